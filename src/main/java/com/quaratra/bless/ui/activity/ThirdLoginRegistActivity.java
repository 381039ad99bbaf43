/*
 * Completes a third-party login by binding a phone number. Sending a code disables the send button
 * at once. A failed or erroring reply enables it again, while success starts a 60-second countdown
 * that restores it when finished. The bind button checks the phone, the code and a password of at
 * least six characters before register posts them with the account details from the launch extras.
 * On success the returned user id is saved and MainActivity replaces this screen.
 */
package com.quaratra.bless.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;
import com.quaratra.bless.base.http.HttpBeanCallback;
import com.quaratra.bless.base.http.HttpUtils;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.UserIdBean;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.utils.MatchUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

/**
 * 第三方登录绑定手机号: an unknown QQ/WeChat account (extras openId, platform, name, icon, gender)
 * binds a phone with an SMS code and a password, and registers through doAsyncRegister.
 */
public class ThirdLoginRegistActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private TextView tvSendCode;
    /**
     * Created once in initData and restarted on each successful send. onDestroy cancels it.
     */
    private CountDownTimer timer;

    @Override
    protected int getContentView() {
        return R.layout.activity_third_login_regist;
    }

    @Override
    protected void initView() {
        setTitleText("绑定手机号");
        ((TextView) findViewById(R.id.tv_third_name)).setText("您好，" + getIntent().getStringExtra("name") + "，请绑定手机号完成登录");
        etPhone = findViewById(R.id.et_third_phone);
        etCode = findViewById(R.id.et_third_code);
        etPwd = findViewById(R.id.et_third_pwd);
        tvSendCode = findViewById(R.id.tv_third_send_code);
        tvSendCode.setOnClickListener(this);
        findViewById(R.id.tv_third_bind).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs 60000 ms in 1000 ms ticks. Integer division shows whole seconds left, so 45999 ms
        // shows "45s".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // After a successful send, only this finish enables the button again, which limits
                // sending to once a minute.
                tvSendCode.setEnabled(true);
                tvSendCode.setText("获取验证码");
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_third_send_code:
                if (validPhone()) {
                    // The raw phone text is sent untrimmed, the same text validPhone just checked.
                    sendCode(etPhone.getText().toString());
                }
                break;
            case R.id.tv_third_bind:
                // The phone is checked first, then the code, then the password. Only the first
                // failing check is reported.
                if (!validPhone()) {
                    return;
                }
                if (etCode.getText().toString().trim().isEmpty()) {
                    ToastUtils.showToast(this, "请输入验证码");
                } else if (etPwd.getText().toString().trim().length() < 6) {
                    ToastUtils.showToast(this, "密码不小于6位");
                } else {
                    register();
                }
                break;
        }
    }

    private boolean validPhone() {
        // Checks the untrimmed text. The matching rule lives in MatchUtils.
        if (!MatchUtils.isValidPhoneNumber(etPhone.getText().toString())) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    private void sendCode(String phone) {
        // Disabled before the request so that a second tap cannot send again while the first is
        // pending.
        tvSendCode.setEnabled(false);
        HttpUtils.getSendMS(phone, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if (code == 200) {
                    ToastUtils.showToast(ThirdLoginRegistActivity.this, "验证码已发送");
                    // The countdown starts only after the server accepts the request.
                    timer.start();
                } else {
                    ToastUtils.showToast(ThirdLoginRegistActivity.this, msg);
                    tvSendCode.setEnabled(true);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.showToast(ThirdLoginRegistActivity.this, "网络故障,请稍后再试");
                tvSendCode.setEnabled(true);
            }
        });
    }

    private void register() {
        Intent in = getIntent();
        // The code and password are trimmed but the phone is not. The account details come
        // straight from the extras, and any missing extra is null.
        HttpUtils.doAsyncRegister(etPhone.getText().toString(), etCode.getText().toString().trim(),
                etPwd.getText().toString().trim(), in.getStringExtra("icon"), in.getStringExtra("name"),
                in.getStringExtra("platform"), in.getStringExtra("openId"), in.getStringExtra("gender"), null,
                new HttpBeanCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        if (code != 200) {
                            ToastUtils.showToast(ThirdLoginRegistActivity.this, msg);
                            return;
                        }
                        // The reply string is parsed as a BaseEntity envelope to reach the new
                        // user's id inside it.
                        BaseEntity<UserIdBean> entity = new Gson().fromJson(data, new TypeToken<BaseEntity<UserIdBean>>() {
                        }.getType());
                        // The uid is stored before MainActivity is started.
                        mUtils.saveUid(entity.getData().getUserId());
                        ToastUtils.showToast(ThirdLoginRegistActivity.this, "绑定成功");
                        startActivity(new Intent(ThirdLoginRegistActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        ToastUtils.showToast(ThirdLoginRegistActivity.this, "网络故障,请稍后再试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks from updating the button after the screen is destroyed.
        timer.cancel();
    }
}
