/*
 * Takes a shop id from the launching intent, shows that shop's image and name, and lets the user
 * type an amount and pick WeChat or Alipay before confirming. Confirming posts an encrypted order
 * request. Its reply fills qrPayBean and orderNum, then either launches a WeChat mini program with
 * the order id or opens Alipay with a returned URL. Launching a payment app sets a flag, and
 * onResume turns that flag into one encrypted status query for orderNum when the user comes back.
 * Status 0 from that query opens VipPayResultActivity with qrPayBean. payType is shared state:
 * checkbox clicks set it, and both the order request and its reply read it.
 */
package com.quaratra.bless.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;
import com.quaratra.bless.base.Constant;
import com.quaratra.bless.base.PayResult;
import com.quaratra.bless.base.URLBuilder;
import com.quaratra.bless.base.http.HttpUtils;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.PayInfoBean;
import com.quaratra.bless.entity.QRPayBean;
import com.quaratra.bless.entity.StoreDetailBean;
import com.quaratra.bless.entity.payBean;
import com.quaratra.bless.utils.DialogUtil;
import com.quaratra.bless.utils.SecondClickUtils;
import com.quaratra.bless.utils.Utils;
import com.quaratra.bless.utils.WordUtil;
import com.quaratra.praise.common_util.InstallApp;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.EditInputFilter;
import com.quaratra.praise.utils.RSAUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observer;

public class VipPayActivity extends BaseActivity {

    private static final String TAG = "ConfirmOrderActivity";
    @BindView(R.id.item_wechat_cart_cb)
    CheckBox wechatCartCb;
    @BindView(R.id.item_alipay_cart_cb)
    CheckBox alipayCartCb;

    @BindView(R.id.et_withdraw_pic)
    EditText etPic;
    @BindView(R.id.tv_withdraw_pic_)
    TextView tvWithdrawPic_;

    Intent intent;

    /**
     * Selected payment method: 0 for Alipay, which is also the value before any checkbox click,
     * and 1 for WeChat. It is read when the order parameters are built and again when the reply
     * picks which app to open.
     */
    private int payType = 0;
    private Dialog mLoading;
    /**
     * One instance is reused for every order and filled from the order reply. It is handed to
     * VipPayResultActivity as a Parcelable extra, so a second confirm overwrites the first order's
     * fields.
     */
    QRPayBean qrPayBean = new QRPayBean();
    /**
     * Order number from the latest order reply, sent as originalMerOrderId by the status query. It
     * stays null until an order reply arrives.
     */
    private String orderNum;
    /**
     * Set just before Alipay or WeChat is launched so that the next onResume runs one status
     * query. onResume clears it again.
     */
    private boolean isAliPay = false;
    private boolean isWXPay = false;
    private IWXAPI api;
    private StoreDetailBean data;

    @BindView(R.id.iv_store_img)
    ImageView ivStoreImg;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    private String shopId;


    @Override
    protected int getContentView() {
        return R.layout.activity_vip_pay;
    }

    @Override
    protected void initView() {
        String resultString = getIntent().getStringExtra("resultString");
        // The extra must be non-null and contain '='; the piece after the first '=' becomes the
        // shop id. For "shop?id=42", split gives ["shop?id", "42"], so shopId is "42". For "a=b=c"
        // it is "b".
        String[] split = resultString.split("=");
        shopId = split[1];
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID);
        setTitleText("支付订单");
        setTitleColor(getResources().getColor(R.color.white));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void initData() {
        // Created before any request because both request callbacks show and dismiss this dialog.
        mLoading = DialogUtil.loadingDialog(this, WordUtil.getString(R.string.video_pub_ing));
        // 限制金额输入格式
        etPic.setFilters(new InputFilter[]{new EditInputFilter()});
        etPic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // tvWithdrawPic_ acts as a placeholder over the amount field. It is hidden once
                // any character is typed and shown again when the field becomes empty.
                if (s.length() > 0) {
                    if (tvWithdrawPic_.getVisibility() == View.VISIBLE) {
                        tvWithdrawPic_.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tvWithdrawPic_.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Started last because its reply writes into ivStoreImg and tvStoreName, which must
        // already be bound.
        doAsyncGetPayPic();
    }

    /**
     * Converts sp to pixels with the display metrics, so the font scale applies. For example, 14
     * sp at density 2.0 and font scale 1.0 gives 28 px.
     */
    public float convertSpToPixels(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag triggers one query and is then cleared, so later resumes send nothing. Only
        // the order reply sets these flags, so coming back from the launched payment app is what
        // fires the query.
        if (isAliPay) {
            doAsyncPayQuery();
            isAliPay = false;
        }
        if (isWXPay) {
            doAsyncPayQuery();
            isWXPay = false;
        }

    }

    private void doAsyncGetPayPic() {
        // On success the shop is stored in data and shown. On error the failure is only logged,
        // and the image and name stay empty.
        HttpUtils.doAsyncGetStoreInfo(shopId, new Observer<BaseEntity<StoreDetailBean>>() {
            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "onError: " + e.toString());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseEntity<StoreDetailBean> storeDetailEntity) {
                Log.i(TAG, "onNext: " + storeDetailEntity);
                data = storeDetailEntity.getData();
                setPayPic(data);
            }
        });
    }

    private void setPayPic(StoreDetailBean data) {
        // Loads the doorway URL as a bitmap into the header image, then shows the shop name.
        Glide.with(this).load(data.doorway).asBitmap().into(ivStoreImg);
        tvStoreName.setText(data.shopName);

    }

    /**
     * The two checkboxes act as a pair. A click that checks one box unchecks the other and sets
     * payType: 1 for WeChat, 0 for Alipay. A click that leaves the box unchecked changes nothing
     * else.
     */
    @OnClick({R.id.item_wechat_cart_cb, R.id.confrim_pay, R.id.item_alipay_cart_cb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_wechat_cart_cb:
                if (!wechatCartCb.isChecked())
                    return;
                alipayCartCb.setChecked(false);
                wechatCartCb.setChecked(true);
                payType = 1;
                break;
            case R.id.item_alipay_cart_cb:
                if (!alipayCartCb.isChecked())
                    return;
                wechatCartCb.setChecked(false);
                alipayCartCb.setChecked(true);
                payType = 0;
                break;
            case R.id.confrim_pay:
                // An empty amount shows a toast asking for one, and nothing is sent.
                if (TextUtils.isEmpty(etPic.getText()) || etPic.getText().toString().equals("")) {
                    ToastUtils.instant();
                    ToastUtils.init(this);
                    ToastUtils.custom("请输入支付金额", 250);
                    return;
                }

                // The order request goes out only when SecondClickUtils.isFastClick returns true,
                // which gates repeated taps.
                if (SecondClickUtils.isFastClick()) {
                    doAsyncGetData(etPic.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    private void doAsyncGetData(String text) {
        Map<String, String> map = new HashMap<>();
        // shopId is left out when null. userId comes from mUtils. The map is serialized with
        // URLBuilder.format before it is encrypted.
        if (shopId != null) {
            map.put("shopId", shopId);
        }
        map.put("userId", mUtils.getUid());
        map.put("orderPayment", text);
        map.put("isAndroid", "android");
        // orderPayType follows payType, which also decides which app is opened: "0" Alipay,
        // otherwise "1".
        if (payType == 0) {
            map.put("orderPayType", "0");
        } else {
            map.put("orderPayType", "1");
        }
        LogUtils.i("我传输的值" + URLBuilder.format(map));
        // The map string is AES-encrypted and sent as "data", and the RSA-encrypted AES key is
        // sent as "key". Both encryptions run while the request is built, so if either throws, the
        // outer catch prints the error and no request is sent.
        try {
            OkHttpUtils.post()
                    .url("https://api.pay-demo.example/app/home/payQrCodeOrder")
                    .addParams("data", AESUtils.encryptData("YOUR_AES_KEY", URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey("YOUR_AES_KEY"))
                    .tag(this)
                    .build()
                    .execute(new Utils.MyResultCallback<PayInfoBean>() {
                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                            // Shown before the request goes out; onResponse and onError both
                            // dismiss it.
                            mLoading.show();
                        }

                        @Override
                        public PayInfoBean parseNetworkResponse(Response response) throws Exception {
                            // Reads the whole body as text, trims it and maps it onto PayInfoBean
                            // with Gson before onResponse receives the result.
                            String json = response.body().string().trim();
                            LogUtils.i("newCartsOrder json的值" + json);
                            return new Gson().fromJson(json, PayInfoBean.class);
                        }

                        @Override
                        public void onResponse(PayInfoBean response) {
                            mLoading.dismiss();
                            // A null result ends here with the dialog already dismissed and no app
                            // launched.
                            if (response == null)
                                return;
                            if (response != null) {
                                // qrPayBean is filled before any payment app opens, so the result
                                // screen can show the order number, time, total and method. The
                                // total is turned into text with String.valueOf.
                                qrPayBean.orderPayNum = response.orderNum;
                                qrPayBean.orderpayTime = response.insertTime;
                                qrPayBean.orderPayPic = String.valueOf(response.orderPaymentAll);
                                qrPayBean.orderPayType = payType == 0 ? "0" : "1";
                                orderNum = response.getOrderNum();
                                // Each flag is set before its app is launched so that onResume
                                // queries on return. WeChat gets the order id and Alipay gets
                                // qrcode_url from the payment data. If reading that URL or opening
                                // Alipay throws, the error is printed and isAliPay stays set.
                                if (payType == 1) {
                                    isWXPay = true;
                                    payWXHui(response.getOrderId());
                                } else if (payType == 0) {
                                    isAliPay = true;
                                    try {
                                        payAliPay(response.getPaymentDate().expend.qrcode_url);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                ToastUtils.showToast(VipPayActivity.this, "支付参数异常，支付失败");
                            }

                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            mLoading.dismiss();
                            // A cancelled call shows no toast; any other failure shows a
                            // network-error toast.
                            if (call.isCanceled())
                                call.cancel();
                            else
                                ToastUtils.showToast(VipPayActivity.this, "网络故障,请稍后再试 ");

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 银联支付
     *
     * @param payData
     */
    private void payWX(String payData) {
        // Wraps the caller's payData in a UnifyPayRequest with payChannel "01" and hands it to the
        // plugin instance for this activity.
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "01";
        msg.payData = payData;
        //调用银联支付插件，启动支付流程,支付结果通过异步方式通知，这里不处理支付结果
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }


    /**
     * 拉起微信小程序支付
     *
     * @param response 订单id
     */
    private void payWXHui(String response) {
        // Opens the released mini program at its login page with the order id as userOrderId. For
        // order id 88, the path is pages/login/login?userOrderId=88. api must already have been
        // created in initView.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "pages/login/login?userOrderId=" + response;      //拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 打开支付宝支付页面
     *
     * @param qrCodeUrl
     */
    private void payAliPay(String qrCodeUrl) {
        // The URL is opened with an ACTION_VIEW intent only when InstallApp reports the app as
        // installed. Otherwise a toast is shown and nothing opens, although the caller has already
        // set isAliPay.
        if (InstallApp.isAliPayInstalled(getBaseContext())) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(qrCodeUrl));
            startActivity(intent);
        } else {
            ToastUtils.showToast(VipPayActivity.this, "您还未安装支付宝哦~");
        }
    }


    private void doAsyncPayQuery() {
        // Asks for the status of the order saved from the last order reply, with queryType "1".
        // The parameters are encoded as AES "data" plus an RSA "key", the same way as the order
        // request.
        Map<String, String> map = new HashMap<>();
        map.put("originalMerOrderId", orderNum);
        map.put("queryType", "1");
        LogUtils.i("params的值" + URLBuilder.format(map));
        try {
            OkHttpUtils.post()
                    .url("https://api.pay-demo.example/app/home/payQuery")
                    .tag(this)
                    .addParams("data", AESUtils.encryptData("YOUR_AES_KEY", URLBuilder.format(map)))
                    .addParams("key", RSAUtils.encryptByPublicKey("YOUR_AES_KEY"))
                    .build()
                    .execute(new Utils.MyResultCallback<payBean>() {
                        @Override
                        public void inProgress(float progress) {
                            super.inProgress(progress);
                            // The dialog is shown from inProgress rather than onBefore, so it
                            // appears only when the library reports progress. onResponse and
                            // onError both dismiss it.
                            mLoading.show();
                        }

                        @Override
                        public payBean parseNetworkResponse(Response response) throws Exception {
                            String json = response.body().string().trim();
                            LogUtils.i("doAsyncLogin --- json的值" + json);
                            // Gson parses into payBean through a TypeToken. For a non-generic
                            // class this gives the same result as passing payBean.class.
                            return new Gson().fromJson(json, new TypeToken<payBean>() {
                            }.getType());
                        }

                        @Override
                        public void onResponse(payBean response) {
                            LogUtils.i("我在response中" + response.toString());
                            // A reply that arrives after the activity has started finishing is
                            // ignored.
                            if (VipPayActivity.this.isFinishing()) {
                                return;
                            }
                            // Status 0 counts as paid: the result screen opens with qrPayBean and
                            // this activity finishes. Any other status shows a failure toast and
                            // the screen stays open.
                            if (response.getStatus() == 0) {
                                intent = new Intent(VipPayActivity.this, VipPayResultActivity.class);
                                intent.putExtra("vipPayBean", qrPayBean);
                                startActivity(intent);
                                finish();
                                ToastUtils.instant();
                                ToastUtils.init(VipPayActivity.this);
                                ToastUtils.custom("支付成功", 250);
                            } else {
                                ToastUtils.instant();
                                ToastUtils.init(VipPayActivity.this);
                                ToastUtils.custom("支付失败", 250);
                            }
                            mLoading.dismiss();
                        }


                        @Override
                        public void onError(Call call, Exception e) {
                            // Only a call that was not cancelled shows the network toast; every
                            // failure is logged and dismisses the dialog.
                            if (call.isCanceled())
                                call.cancel();
                            else
                                ToastUtils.showToast(VipPayActivity.this, "网络故障,请稍后再试");
                            LogUtils.i("网络故障" + e);
                            mLoading.dismiss();
                            super.onError(call, e);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "doAsyncLogin: " + e.toString());
        }
    }

    /**
     * what value for payment results delivered to mHandler. Their obj must be a Map of result
     * fields, which PayResult wraps.
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("Pay", "Pay:" + payResult.getResult());
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success toast shows at once, while the move to the result screen
                        // waits 400 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                intent = new Intent(VipPayActivity.this, VipPayResultActivity.class);
                                intent.putExtra("vipPayBean", qrPayBean);
                                startActivity(intent);
                                finish();
                            }
                        }, 400);
                        ToastUtils.instant();
                        ToastUtils.init(VipPayActivity.this);
                        ToastUtils.custom("支付成功", 250);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUtils.instant();
                        ToastUtils.init(VipPayActivity.this);
                        ToastUtils.custom("支付失败", 250);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
