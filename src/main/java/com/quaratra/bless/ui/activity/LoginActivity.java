/*
 * Runs a phone-and-password screen that logs in or, when started with a "resultString" extra,
 * registers, and it also offers QQ and WeChat sign-in through ShareSDK. The submit click validates
 * the fields and then calls doAsyncLogin or doAsyncRegister through HttpUtils. On a 200 code,
 * saveInfo replaces the stored session and moves on to MainActivity. The third-party flows copy
 * the profile into the openId, name, icon and gender fields, then doRequestOpenId asks the server
 * whether that id is already bound. A main-thread Handler receives messages from the ShareSDK
 * callbacks and from a background countdown thread.
 */
package com.quaratra.bless.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;
import com.quaratra.bless.base.MyApplication;
import com.quaratra.bless.base.URLBuilder;
import com.quaratra.bless.base.http.HttpBeanCallback;
import com.quaratra.bless.base.http.HttpUtils;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.NormalEntity;
import com.quaratra.bless.entity.UserIdBean;
import com.quaratra.bless.entity.UserInfoEntity;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.bless.utils.SecondClickUtils;
import com.quaratra.bless.utils.Utils;
import com.quaratra.bless.wxapi.WXEntryActivity;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.MatchUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.quaratra.praise.widget.CustomProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * mUtils, used in saveInfo and saveInfoThird, is not declared in this class, so it is inherited
 * from BaseActivity.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";

    /**
     * The view fields below are filled by ButterKnife binding against the layout from
     * getContentView, and they stay null until that binding has run.
     */
    @BindView(R.id.tv_fright_password)
    TextView tvFrightPwd;
    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.iv_pwd_open_close)
    ImageView ivChange;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_register)
    TextView loginBtn;
    @BindView(R.id.ll_other_login)
    LinearLayout llOtherLogin;
    @BindView(R.id.ll_againment)
    LinearLayout llAgainment;
    /**
     * cbProtocol is the agreement checkbox; it is shown only in registration mode, and its
     * listener in initData ties loginBtn's enabled state to it.
     */
    @BindView(R.id.check_protoro)
    CheckBox cbProtocol;

    /**
     * mThread is created in initData but started only from doAsyncSendMS's onBefore.
     */
    private SMSThread mThread;
    /**
     * mDialog is created lazily by the login progress callback and reset to null by dismissDialog.
     */
    private CustomProgressDialog mDialog;

    /**
     * isSend gates the countdown: SMSThread posts ticks only while it is true, and the network
     * callbacks and the tick handler set it back to false.
     */
    boolean isSend = false;
    boolean isNetError = false;
    /**
     * type is "0" for login and "1" for registration; only toRegister changes it, and it selects
     * both the password rule and the request that btn_register sends.
     */
    private String type = "0";
    /**
     * countTime holds the seconds left in the code countdown; onBefore resets it to 60 and each
     * TAG_SMS tick lowers it by one.
     */
    int countTime = 60;
    private String jump;

    /**
     * These are the what codes for mHandler; TAG_SMS_SUC is sent by both third-party onComplete
     * callbacks but has no case in handleMessage, so it has no effect.
     */
    final int TAG_SMS = 0x11;
    final int TAG_SMS_SUC = 0x12;
    final int TAG_SMS_CANCEL = 0x13;
    final int NET_ERROR = 0x88;
    final int TAG_ERROR = 0x89;
    /**
     * The profile fields are filled by the third-party onComplete callbacks; doAsyncRegister sends
     * them, and the bind-phone screen receives them as extras.
     */
    private String openId;
    private String name;
    private String icon;
    private String gender;
    private PlatformDb platDB;
    private String platforms;
    /**
     * A non-null resultString puts the screen into registration mode and is passed through to the
     * register request.
     */
    private String resultString;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {

        String tel = getIntent().getStringExtra("tel");
        String pass = getIntent().getStringExtra("pass");
        resultString = getIntent().getStringExtra("resultString");
        if (!TextUtils.isEmpty(tel)){
            account.setText(tel);
        }
        if (!TextUtils.isEmpty(pass)){

            etPwd.setText(pass);
        }

        // Calling toRegister clears the password that was just prefilled. The button stays
        // disabled until the agreement box is checked, and the agreement line is hidden.
        if (resultString != null) {
            toRegister(getString(R.string.register_btn));
            loginBtn.setEnabled(false);
            cbProtocol.setVisibility(View.VISIBLE);
            cbProtocol.setChecked(false);
            llAgainment.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.iv_qq_login, R.id.iv_wechat_login, R.id.btn_register, R.id.tv_fright_register, R.id.tv_fright_password,
            R.id.title_ll_back, R.id.iv_pwd_open_close,R.id.tv_poli,R.id.tv_policy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // TextUtils.isEmpty already covers both null and empty text; the equals check
                // repeats the empty case.
                if (TextUtils.isEmpty(account.getText()) || account.getText().toString().equals("")) {
                    ToastUtils.showToast(this, "请输入您的手机号");
                    return;
                }
                // In registration the password must be non-empty and at least 6 characters, while
                // login needs only non-empty, so "12345" is refused for register but sent for
                // login.
                if (type.equals("1")) {
                    if (TextUtils.isEmpty(etPwd.getText()) || etPwd.getText().toString().equals("")) {
                        ToastUtils.showToast(this, "请输入您的密码");
                        return;

                    }

                    // The length is counted on the untrimmed text, while the request receives the
                    // trimmed text.
                    if(etPwd.getText().toString().length()<6){
                        ToastUtils.showToast(this, "密码不小于6位");
                        return;
                    }

                } else {
                    if (TextUtils.isEmpty(etPwd.getText()) || etPwd.getText().toString().equals("")) {
                        ToastUtils.showToast(this, "请输入您的密码");
                        return;
                    }
                }


                // isValidPhone shows its own toast on failure; a request goes out only when
                // SecondClickUtils.isFastClick also returns true.
                if (isValidPhone(account.getText().toString())) {
                    if (SecondClickUtils.isFastClick()) {
                        if (type.equals("0")) {
                            doAsyncLogin(account.getText().toString(), etPwd.getText().toString().trim());
                        } else {
                            // Registration from this screen passes null as the SMS code argument.
                            doAsyncRegister(account.getText().toString(), null, etPwd.getText().toString().trim());
                        }
                    }
                }

                break;
            case R.id.title_ll_back:
                onBackPressed();
                break;
            case R.id.iv_qq_login:
                qqLogin();
                break;
            case R.id.iv_wechat_login:
                wechatLogin();
                break;
            case R.id.tv_fright_password:
                startActivity(new Intent(this, UserForgotActivity.class));
                break;
            case R.id.tv_poli:
                IntentUtils.IntentToCommonWebView(LoginActivity.this, true, false, R.color.CE8_3C_3C2, true, "/yszc-new.html");
                break;
            case R.id.tv_policy:
                IntentUtils.IntentToCommonWebView(LoginActivity.this, true, false, R.color.CE8_3C_3C2, true, "/page/agreement.html");
                break;
            case R.id.iv_pwd_open_close:
                // isChanged false means the password is masked, so the first tap reveals it and
                // the next tap masks it again. setSelection keeps the cursor at the end after the
                // display changes.
                if (!isChanged) {
                    ivChange.setImageDrawable(getResources().getDrawable(R.mipmap.icon_eye_open));
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivChange.setImageDrawable(getResources().getDrawable(R.mipmap.icon_eye_close));
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isChanged = !isChanged;
                etPwd.setSelection(etPwd.length());
                break;
            case R.id.tv_fright_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;

        }
    }

    /**
     * Switches the screen to registration: it sets type to "1", empties the password field,
     * relabels the button, and hides the forgot-password and third-party rows.
     */
    private void toRegister(String s) {
        this.type = "1";
        etPwd.setText("");
        loginBtn.setText(s);
        tvFrightPwd.setVisibility(View.GONE);
        llOtherLogin.setVisibility(View.GONE);
    }

    /**
     * Returns false and shows a toast when MatchUtils rejects the number, so the caller needs no
     * message of its own.
     */
    private boolean isValidPhone(String account) {
        if (!MatchUtils.isValidPhoneNumber(account)) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return false;
        }

        return true;
    }

    //请求验证码
    private void doAsyncSendMS(String account) {

        // onBefore runs before the request is sent. It resets the flags and countdown, and starts
        // the countdown thread unless that thread is already alive, since a Thread object can be
        // started only once.
        HttpUtils.getSendMS(account, new HttpBeanCallback() {
            @Override
            public void onBefore(Request request) {
                LogUtils.i("我onBefore了");
                super.onBefore(request);
                isSend = true;
                isNetError = false;
                countTime = 60;
                if (!mThread.isAlive() && !mThread.isInterrupted()) {
                    mThread.start();
                }
            }

            @Override
            public void onSuccess(int code, String msg, String data) {
                // A non-200 reply shows the server message, and setting isNetError and clearing
                // isSend stops the countdown on the next tick.
                if (code == 200) {
                    ToastUtils.showToast(LoginActivity.this, "验证码已发送");
                    isNetError = false;
                } else {
                    ToastUtils.showToast(LoginActivity.this, msg);
                    isNetError = true;
                    isSend = false;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);

                // A cancelled call is cancelled again without a toast; any other failure shows a
                // network toast, and both paths stop the countdown.
                if (call.isCanceled()) {
                    call.cancel();
                } else {
                    ToastUtils.showToast(LoginActivity.this, "网络故障,请稍后再试");
                }
                isSend = false;
                isNetError = true;

            }
        });

    }

    /**
     * Sends the third-party profile fields along with the phone and password; these fields stay
     * null unless a QQ or WeChat authorization completed earlier on this activity instance.
     */
    private void doAsyncRegister(String phone, String code, String password) {
        HttpUtils.doAsyncRegister(phone, code, password,icon,name,platforms,openId,gender,resultString,new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // The data string is parsed before the code is checked, but only the 200 branch
                // reads the parsed value.
                BaseEntity<UserIdBean> userIdBeanBaseEntity = new Gson().fromJson(data, new TypeToken<BaseEntity<UserIdBean>>() {
                }.getType());
                if (code == 200) {
                    ToastUtils.showToast(LoginActivity.this, "注册成功");
                    saveInfo(userIdBeanBaseEntity.getData());
                } else {
                    ToastUtils.showToast(LoginActivity.this, msg);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (call.isCanceled()) {
                    call.cancel();
                } else {
                    ToastUtils.showToast(LoginActivity.this, "网络故障,请稍后再试");
                }
                LogUtils.i("我进入onError了" + e);
            }
        });
    }

    /**
     * Shows a progress dialog while the request runs and always dismisses it in both onSuccess and
     * onError.
     */
    private void doAsyncLogin(String account, String pwd) {

        HttpUtils.doAsyncLogin(account,pwd, new HttpBeanCallback(){
            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                // inProgress can fire repeatedly, so the dialog is created once and only shown
                // again afterwards. The isFinishing check avoids showing a window for an activity
                // that is closing.
                if (mDialog == null) {
                    mDialog = new CustomProgressDialog(LoginActivity.this);
                    if (!isFinishing())
                        mDialog.show();
                } else if (!isFinishing()) {
                    mDialog.show();
                }
            }

            @Override
            public void onSuccess(int code, String msg, String data) {

                BaseEntity<UserIdBean> userIdBeanBaseEntity = new Gson().fromJson(data, new TypeToken<BaseEntity<UserIdBean>>() {
                }.getType());

                if (code == 200) {
                    ToastUtils.showToast(LoginActivity.this, "登录成功");
                    saveInfo(userIdBeanBaseEntity.getData());
                } else {
                    ToastUtils.showToast(LoginActivity.this, msg);
                }

                dismissDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (call.isCanceled()) {
                    call.cancel();
                } else {
                    ToastUtils.showToast(LoginActivity.this, "网络故障,请稍后再试");
                }
                LogUtils.i("网络故障" + e);
                dismissDialog();
            }
        });

    }

    /**
     * logOut runs first, so any previous session is cleared even when the new user id turns out to
     * be empty and nothing is saved.
     */
    private void saveInfo(UserIdBean data) {


        mUtils.logOut();
        Log.i(TAG, "saveInfo: " + data.getUserId());

        if (!TextUtils.isEmpty(data.getUserId())) {
            mUtils.saveUid(data.getUserId());
        }

        // After 400 ms on the button's handler, MainActivity is opened, then every LoginActivity
        // found on MyApplication.atyStack is finished, and then this one is.
        loginBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);

                if (MyApplication.atyStack != null) {
                    for (int i = 0; i < MyApplication.atyStack.size(); i++) {
                        if (MyApplication.atyStack.get(i) instanceof LoginActivity) {
                            LogUtils.i("我进入到有UserLoginActivity了");
                            MyApplication.atyStack.get(i).finish();
                        }
                    }
                }

                finish();
            }
        }, 400);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so these cases run on the UI thread even when SMSThread or a ShareSDK callback posts
     * the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick lowers countTime while it is between 1 and 60, and at 0 it clears
                // isSend. For example, from 60 the first 60 ticks reach 0 and the 61st tick stops
                // the countdown; a network error stops it at once.
                case TAG_SMS:
                    if (isNetError) {
                        isSend = false;
                    } else if (countTime == 60) {
                        countTime--;
                    } else if (countTime < 60 & countTime > 0) {
                        countTime--;
                    } else if (countTime == 0) {
                        isSend = false;
                    }
                    break;
                case TAG_ERROR:

                    // Both third-party onError callbacks put an "error" entry in the bundle, so
                    // the toast appears for them; a message with an empty bundle is ignored.
                    if (!msg.getData().isEmpty()) {

                        String error = msg.getData().getString("error");
                        Log.i(TAG, "handleMessage:++++ " + error);

                        ToastUtils.showToast(LoginActivity.this, "授权失败");

                    }

                    break;
                case NET_ERROR:
                    ToastUtils.showToast(LoginActivity.this, "网络故障,请检查网络后再试");
                    break;
                // A cancelled authorization needs no feedback, so this case is deliberately empty.
                case TAG_SMS_CANCEL:

                    break;
            }
        }
    };

    /**
     * Loops until the thread is interrupted. On each pass with isSend true it sleeps one second
     * and then posts TAG_SMS, which produces roughly one tick per second.
     */
    private class SMSThread extends Thread {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                if (isSend) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = TAG_SMS;
                    msg.sendToTarget();
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Only creates the countdown thread here; it starts later, from doAsyncSendMS.
        mThread = new SMSThread();
        if (!mThread.isInterrupted()) {
            isSend = false;
        }


        // Enables the submit button only while the agreement box is checked, which pairs with the
        // disabled state set in initView's registration mode.
        cbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    loginBtn.setEnabled(true);

                } else {

                    loginBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * isChanged records whether the password is currently shown in plain text.
     */
    boolean isChanged = false;
    private boolean isScroll = false;
    private boolean canSee = true;

    //    第三方登录
    private void qqLogin() {

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i("我onError了" + throwable + " ++++  arg1 +++ " + i);
                throwable.printStackTrace();


                platform.getDb().getTokenSecret();

                Bundle bundle = new Bundle();
                bundle.putString("error", throwable + "");
                Message message = mHandler.obtainMessage();
                message.setData(bundle);
                message.what = TAG_ERROR;
                mHandler.sendMessage(message);

            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = mHandler.obtainMessage();
                msg.what = TAG_SMS_SUC;

                mHandler.sendMessage(msg);
                //输出所有授权信息
                platform.getDb().exportData();
                PlatformDb db = platform.getDb();
                gender = db.getUserGender();
                icon = db.getUserIcon();
                String id = db.getUserId();
                name = db.getUserName();
                openId = platform.getDb().getUserId();
                LogUtils.i(platform.getDb().getUserId()+"userid........................");
                LogUtils.i("对象值" + db);
                LogUtils.i("gender" + gender + "....." + "icon" + icon + "....." + "id" + id + "....." + "name" + name);
                LogUtils.i( ".icon的值" + icon + "..........");

                if (openId != null) {
                    LogUtils.i(  "." + openId + "..........");
                    doRequestOpenId("QQ");
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.i("我onCancell ");
                Message msg = mHandler.obtainMessage();
                msg.what = TAG_SMS_CANCEL;
                mHandler.sendMessage(msg);
            }
        });

        // Any stored authorization is removed first, so showUser goes through authorization again
        // and returns a fresh profile.
        if (qq.isAuthValid()) {
            qq.removeAccount(true);
        }
        qq.showUser(null);//授权并获取用户信息
        LogUtils.i("userid........................"+qq.getDb().getUserId());
    }


    /**
     * Stops with a toast when the WeChat client is not installed; otherwise it follows the same
     * flow as qqLogin.
     */
    private void wechatLogin() {

        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            ToastUtils.showToast(this, "您还未安装微信客户端");
            return;
        }

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i("我onError了" + throwable);
                throwable.printStackTrace();
                Bundle bundle = new Bundle();
                bundle.putString("error", throwable + "");
                Message message = mHandler.obtainMessage();
                message.setData(bundle);
                message.what = TAG_ERROR;
                mHandler.sendMessage(message);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = mHandler.obtainMessage();
                msg.what = TAG_SMS_SUC;
                mHandler.sendMessage(msg);
                //输出所有授权信息
                platform.getDb().exportData();
                PlatformDb db = platform.getDb();
                gender = db.getUserGender();
                icon = db.getUserIcon();
                String id = db.getUserId();
                name = db.getUserName();
                // For WeChat, openId is the "unionid" entry of the result map rather than the
                // PlatformDb user id, and it is null when that entry is absent.
                openId = hashMap.get("unionid") == null ? null : hashMap.get("unionid").toString();
                LogUtils.i("全部返回值"+hashMap);
                Log.e(TAG, "openId." + openId + "..........");
                LogUtils.i("gender-----" + gender + "....." + "icon-----" + icon + "....." + "id-----" + id + "....." + "name----" + name);
                LogUtils.i( ".icon的值" + icon + "..........");
                LogUtils.i( "weixin  UnionId>>>>> "+openId);
                if (openId != null) {
                    doRequestOpenId("weChat");
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = mHandler.obtainMessage();
                msg.what = TAG_SMS_CANCEL;
                mHandler.sendMessage(msg);
            }
        });
        if (wechat.isAuthValid()) {
            wechat.removeAccount(true);
        }
        wechat.showUser(null);//授权并获取用户信息


    }


    /**
     * Finishes each WXEntryActivity found on MyApplication.atyStack.
     */
    private void finishAty() {

        for (int i = 0; i < MyApplication.atyStack.size(); i++) {
            if (MyApplication.atyStack.get(i) instanceof WXEntryActivity) {
                LogUtils.i("我remove了");
                MyApplication.atyStack.get(i).finish();
                Log.i(TAG, "finishAty: " + MyApplication.atyStack.size());
            }
        }

    }


    /**
     * Builds a one-entry map keyed by platform: "QQ" maps to userQq and "weChat" maps to
     * userWechat, and any other value leaves the map empty. The map is formatted, AES-encrypted
     * under a fixed key, and sent with that key RSA-encrypted by the public key.
     */
    private void doRequestOpenId(String platform) {

        Map<String, String> params = new HashMap<>();
        if (platform.equals("QQ")) {
            params.put("userQq", openId);
        } else if (platform.equals("weChat")) {
            params.put("userWechat", openId);
        }

        LogUtils.i("传输的值" + URLBuilder.format(params));

        try {
            // tag(this) lets onDestroy cancel this post through cancelTag; any exception raised
            // while building or encrypting is caught below and only printed.
            OkHttpUtils
                    .post()//
                    .url("https://www.app-service.example/app/user/checkLogin")//
                    .tag(this)//
                    .addParams("data", AESUtils.encryptData("YOUR_AES_KEY_16B", URLBuilder.format(params)))//
                    .addParams("key", RSAUtils.encryptByPublicKey("YOUR_AES_KEY_16B"))//
                    .build()//
                    .execute(new Utils.MyResultCallback<UserInfoEntity>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            if (call.isCanceled()) {
                                call.cancel();
                            } else {
                                ToastUtils.showToast(LoginActivity.this, "网络故障,请稍后再试");
                            }
                            LogUtils.i("网络故障" + e);

                        }

                        @Override
                        public UserInfoEntity parseNetworkResponse(Response response) throws Exception {
                            // The response body can be read only once, so the trimmed string is
                            // kept and parsed twice: first as NormalEntity and then, if needed, as
                            // UserInfoEntity.
                            String json = response.body().string().trim();
                            LogUtils.i("json的值" + json);
                            NormalEntity entity = new Gson().fromJson(json, NormalEntity.class);
                            // When data is an empty string and the code is not "200", the result
                            // carries only the code and message. Otherwise the full JSON is parsed
                            // as UserInfoEntity.
                            if (entity.getData().equals("") && !entity.getCode().equals("200")) {
                                return new UserInfoEntity(entity.getCode(), entity.getMsg());
                            } else {
                                return new Gson().fromJson(json, UserInfoEntity.class);
                            }
                        }

                        @Override
                        public void onResponse(UserInfoEntity response) {

                            // Results that arrive while the activity is finishing are dropped,
                            // which avoids toasts and navigation from a closing screen.
                            if (isFinishing()) {
                                return;
                            }

                            // On "200", the user id is saved, and after 400 ms MainActivity is
                            // opened only if jump is non-empty, then this activity finishes.
                            if (response != null && response.getCode().equals("200")) {

                                saveInfoThird(response);
                                ToastUtils.showToast(LoginActivity.this, "验证成功,正在登录");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(jump)) {
                                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                }, 400);

                            } else {
                                // Any other result asks the user to bind a phone. After 400 ms it
                                // opens ThirdLoginRegistActivity with the id, platform and profile
                                // fields, and this activity stays open.
                                ToastUtils.showToast(LoginActivity.this, "请绑定手机号");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(LoginActivity.this, ThirdLoginRegistActivity.class);
                                        intent.putExtra("openId", openId);
                                        // platform is the method parameter captured by the inner
                                        // class, so it is "QQ" or "weChat" as chosen by the
                                        // caller.
                                        intent.putExtra("platform", platform);
                                        intent.putExtra("name", name);
                                        intent.putExtra("icon", icon);
                                        intent.putExtra("gender", gender);
                                        startActivity(intent);
                                    }
                                }, 400);

                            }


                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Stores the server's user id directly; unlike saveInfo, it does not call logOut first.
     */
    private void saveInfoThird(UserInfoEntity response) {

        mUtils.saveUid(response.getData().getUserId());

    }

    /**
     * Resets mDialog to null so the next login's inProgress builds a new dialog, and it does
     * nothing when no dialog exists.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Cancels the OkHttp requests tagged with this activity, such as the check-login post, and
     * closes any open progress dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        dismissDialog();
    }
}
