/*
 * Drives an order confirmation screen. It reads product, quantity, SKU and cart ids from the
 * launching intent, and on each resume posts them to getOrderView to fetch a preview that fills
 * the address block, price fields and product list. The list's quantity buttons change goodsNum
 * and refetch, so the totals shown always come from the server's reply. The submit button needs a
 * loaded preview with an address, then posts the same selection to payOrder to create the order,
 * and a 200 reply leads to the result screen after 400 ms. Separate helpers send payments through
 * the UnifyPay plugin, the WeChat SDK or the Alipay SDK, and Alipay results come back to the main
 * thread through mHandler.
 */
package com.quaratra.bless.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;
import com.quaratra.bless.base.MyApplication;
import com.quaratra.bless.base.PayResult;
import com.quaratra.bless.base.URLBuilder;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.PayInfoBean;
import com.quaratra.bless.entity.SettlementGoodsBean;
import com.quaratra.bless.ui.adapter.SettlementCartAdapter;
import com.quaratra.bless.utils.DialogUtil;
import com.quaratra.bless.utils.SecondClickUtils;
import com.quaratra.bless.utils.Utils;
import com.quaratra.bless.utils.WordUtil;
import com.quaratra.praise.common_util.InstallApp;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.quaratra.praise.widget.dialog.CalendarviewDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

//goodsIds:(当购物车描点进来包括，即是直接购买后去往支付页的字符串组)  goodsNum :(描点为一件，可默认传递)
//                    cartIds : (购物车进来，传递要购物车，多件商品就可以以逗号隔开)
//                    skuId:(描点可传可不传)
public class SettlementGoodsActivity extends BaseActivity implements SettlementCartAdapter.ModifyCountInterface {
    /**
     * ButterKnife fills these views from activity_goods_settlement; they are read and written only
     * after binding, in initData, onViewClicked and showUserInfo.
     */
    @BindView(R.id.goodRecyclerView)
    RecyclerView goodRecyclerView;
    @BindView(R.id.order_detial_address)
    TextView tvOrderAddress;
    @BindView(R.id.order_detial_name)
    TextView tvOrderName;
    @BindView(R.id.order_detial_tel)
    TextView tvOrdeTel;
    @BindView(R.id.order_detia_fare)
    TextView tvfare;
    @BindView(R.id.tv_total_coupon)
    TextView tvTotalCoupon;
    @BindView(R.id.tv_altogether)
    TextView tvAltogether;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    /**
     * Despite its id, showUserInfo writes totalPrice into this view, the same value as tvTotal.
     */
    @BindView(R.id.order_detial_deliver_goods_time)
    TextView totalProductPic;
    @BindView(R.id.shopping_cat_total)
    TextView tvTotal;
    @BindView(R.id.order_detial_pic)
    TextView tvPic;
    @BindView(R.id.frag_home_v_head)
    View viewHead;
    @BindView(R.id.frag_cart_tv_solve)
    TextView fragCartTvSolve;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.rl_address_info)
    RelativeLayout rlAddInfo;
    @BindView(R.id.rl_address_infos)
    RelativeLayout rlAddInfos;

    private static final String TAG = "SettlementGoodsActivity";
    SettlementCartAdapter mAdapter;
    private List<SettlementGoodsBean.ProductsBean> mList;
    private LinearLayoutManager layoutManager;
    private Dialog mLoading;
    /**
     * Latest order preview from getOrderView. It stays null until the first successful reply, and
     * the submit button does nothing while it is null. doIncrease and doDecrease read row
     * quantities from it.
     */
    private SettlementGoodsBean data;
    private Intent intent;
    private CalendarviewDialog myCalendarviewDialog;
    private String orderNum;
    private String remarksInfo;
    private IWXAPI api;
    private String goodsIds;
    /**
     * Quantity sent as productNum. It is parsed from the goodsNum extra, or 1 when that extra is
     * absent; a non-numeric extra makes Integer.parseInt throw in initView. The quantity buttons
     * overwrite it with the tapped row's count plus or minus one.
     */
    int goodsNum;
    private String skuId;
    private String cartIds;
    private boolean isAliPay = false;
    private int payType = 1;


    @Override
    protected void initView() {
        hideTitle();
        // A null or empty goodsIds puts doAsyncGetData into cart mode, where only cartIds
        // identifies the goods.
        goodsIds = getIntent().getStringExtra("goodsIds");
        if (getIntent().getStringExtra("goodsNum") != null) {
            goodsNum = Integer.parseInt(getIntent().getStringExtra("goodsNum"));
        } else {
            goodsNum = 1;
        }
        skuId = getIntent().getStringExtra("skuId");
        cartIds = getIntent().getStringExtra("cartIds");
        Log.i(TAG, "onSubmit: " + goodsIds + " goodsNum : " + goodsNum + " skuId : " + skuId + cartIds);
        setTitleText("填写订单");
        setTitleColor(getResources().getColor(R.color.black));
        showShadow(viewHead);
        setBlackVisibility();
        setToolBarColor(this, false);
        setTablayoutColor(getResources().getColor(R.color.white));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means the preview is loaded again after returning from the
        // address screens that onViewClicked starts, as well as on the first start.
        getAsyncData();

    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        // This dialog is shown only around order creation in doAsyncGetData, not around preview
        // loading.
        mLoading = DialogUtil.loadingDialog(this, WordUtil.getString(R.string.video_pub_ing));
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        layoutManager.setAutoMeasureEnabled(true);
        goodRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SettlementCartAdapter(this, mList, goodsIds);
        goodRecyclerView.setAdapter(mAdapter);
        goodRecyclerView.setNestedScrollingEnabled(false);

        // The adapter calls back into doIncrease, doDecrease and childDelete through this
        // interface.
        mAdapter.setModifyCountInterface(this);
        // payWithWechat sends its PayReq through this api object.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    @OnClick({R.id.frag_cart_tv_solve, R.id.rl_address_info, R.id.rl_address_infos})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.frag_cart_tv_solve:
                //创建订单
                remarksInfo = etRemarks.getText().toString();
                if (data != null) {
                    // A null or empty address id blocks submission with a toast. showUserInfo
                    // checks only for null, so an empty id still shows the address block, but
                    // submission is still refused here.
                    if (data.userAddress.getUser_address_id() == null || data.userAddress.getUser_address_id().equals("")) {
                        ToastUtils.showToast(SettlementGoodsActivity.this, "您还没有地址，请先去添加地址！");

                    } else {
                        // Order creation goes ahead only when SecondClickUtils.isFastClick()
                        // returns true; otherwise the tap is ignored.
                        if (SecondClickUtils.isFastClick()) {
                            doAsyncGetData();
                        }
                    }

                }


                break;

            case R.id.rl_address_info:
                //选择地址

                Intent intent = new Intent(SettlementGoodsActivity.this, GoodsAddrsActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("state", "choose");
                // Both address screens are started with request code 6537.
                startActivityForResult(intent, 6537);
                break;
            case R.id.rl_address_infos:
                //添加地址
                Intent intents = new Intent(SettlementGoodsActivity.this, EditAddAddressActivity.class);
                intents.putExtra("type", "0");
                intents.putExtra("state", "add");
                startActivityForResult(intents, 6537);
                break;
        }

    }

    /**
     * Creates the order. When goodsIds is null or empty only cartIds is sent; otherwise productId
     * and productNum are sent, plus skuId when it is non-empty. For example, goodsIds "12" with
     * goodsNum 2 and no skuId sends productId=12 and productNum=2. A non-empty remark is added in
     * either mode.
     */
    private void doAsyncGetData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mUtils.getUid());
        // data is non-null here because onViewClicked checks it before calling.
        params.put("userAddressId", data.userAddress.getUser_address_id());


        if (goodsIds == null || "".equals(goodsIds)) {
            params.put("cartIds", cartIds);
        } else {
            params.put("productId", goodsIds);
            params.put("productNum", String.valueOf(goodsNum));
            if (skuId != null && !"".equals(skuId)) {
                params.put("skuId", skuId);
            }
        }

        if (remarksInfo != null && !"".equals(remarksInfo)) {
            params.put("remark", remarksInfo);
        }
        LogUtils.i("我传输的值" + URLBuilder.format(params));
        try {
            // The parameters are joined by URLBuilder.format, AES-encrypted into the "data" field,
            // and the AES key is RSA-encrypted into the "key" field. getAsyncData uses the same
            // scheme.
            OkHttpUtils.post()
                    .url("https://api.shop.example/app/home/payOrder")
                    .addParams("data", AESUtils.encryptData("YOUR_16_CHAR_KEY", URLBuilder.format(params)))
                    .addParams("key", RSAUtils.encryptByPublicKey("YOUR_16_CHAR_KEY"))
                    .tag(this)
                    .build()
                    .execute(new Utils.MyResultCallback<PayInfoBean>() {
                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                            // The loading dialog opens before the request is sent and is dismissed
                            // in both onResponse and onError.
                            mLoading.show();
                        }

                        @Override
                        public PayInfoBean parseNetworkResponse(Response response) throws Exception {
                            String json = response.body().string().trim();
                            LogUtils.i("newCartsOrder json的值" + json);
                            return new Gson().fromJson(json, PayInfoBean.class);
                        }

                        @Override
                        public void onResponse(PayInfoBean entity) {
                            if (entity != null) {
                                if (entity.getCode().equals("200")) {
                                    // A 200 reply stores orderPaymentAll as a string through
                                    // mUtils.savePayType, then goes straight to PaySuccess without
                                    // calling any of the pay helpers below.
                                    mUtils.savePayType(String.valueOf(entity.orderPaymentAll));
                                    PaySuccess();
                                } else {
                                    ToastUtils.showToast(SettlementGoodsActivity.this, entity.getMsg());
                                }
                            } else {
                                ToastUtils.showToast(SettlementGoodsActivity.this, "网络故障,请稍后再试 ");
                            }
                            mLoading.dismiss();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            LogUtils.i("网络请求失败 获取轮播图错误" + e);
                            // A cancelled call is closed without a toast; any other failure shows
                            // the network error toast. The dialog is dismissed in both cases.
                            if (call.isCanceled()) {
                                call.cancel();
                            } else {
                                ToastUtils.showToast(SettlementGoodsActivity.this, "网络故障,请稍后再试 ");
                            }
                            mLoading.dismiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps the server-supplied pay data in a UnifyPayRequest on channel "01" and hands it to the
     * plugin instance for this activity.
     */
    private void payWX(String data) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "01";
        msg.payData = data;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }
    private void payAliPay(String s) {
        // Same as payWX but on channel "02", and it checks first that Alipay is installed; if not,
        // it only shows a toast.
        boolean alipayInstalled = InstallApp.isAliPayInstalled(getBaseContext());
        if (alipayInstalled) {
            UnifyPayRequest msg = new UnifyPayRequest();
            msg.payChannel = "02";
            msg.payData = s;
            UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
        } else {
            ToastUtils.showToast(this, "您还未安装支付宝哦~");
        }

    }


    /**
     * Copies each AppPayJson field from the server reply into a WeChat PayReq, with the fixed
     * package value "Sign=WXPay", and sends it through the api created in initData.
     */
    private void payWithWechat(PayInfoBean entity) {
        PayReq req = new PayReq();
        req.appId = entity.getAppPayJson().getAppid();
        req.partnerId = entity.getAppPayJson().getPartnerid();
        req.prepayId = entity.getAppPayJson().getPrepayid();
        req.nonceStr = entity.getAppPayJson().getNoncestr();
        req.timeStamp = entity.getAppPayJson().getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = entity.getAppPayJson().getSign();
        req.extData = "app data"; // optional
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        api.sendReq(req);
    }
    /**
     * PayTask.payV2 blocks until the user finishes, so it runs on a new thread. Its result map is
     * posted to mHandler as SDK_PAY_FLAG so that all UI work happens on the main thread.
     */
    private void alipay(final String OrderString) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SettlementGoodsActivity.this);
                Map<String, String> result = alipay.payV2(OrderString, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * A Handler built without a looper binds to the thread creating it. This field is initialised
     * while the activity is constructed on the main thread, so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    Log.i("Pay", "Pay:" + payResult.getResult());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(SettlementGoodsActivity.this, PayResultActivity.class);
                                startActivity(intent);
                                if (MyApplication.orderDetial) {
                                    finishAty();
                                }
                                finish();
                            }
                        }, 400);

                        Toast.makeText(SettlementGoodsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();


                    } else {

                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        Toast.makeText(SettlementGoodsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // Any status other than "9000", including "8000", is treated as failure
                        // and opens MineOrderActivity with page 0.
                        Intent intent = new Intent(SettlementGoodsActivity.this, MineOrderActivity.class);
                        intent.putExtra("page", 0);
                        if (MyApplication.orderDetial) {
                            finishAty();
                        }
                        startActivity(intent);
                        finish();


                    }
                    break;
                }

                default:
                    break;
            }
        }

    };

    /**
     * Shows the success toast at once, then after 400 ms opens PayResultActivity. Unlike the
     * Alipay handler path, it always calls finishAty before finishing.
     */
    private void PaySuccess() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                intent = new Intent(SettlementGoodsActivity.this, PayResultActivity.class);
                startActivity(intent);
                finishAty();
                finish();
            }
        }, 400);

        Toast.makeText(SettlementGoodsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

    }

    /**
     * Walks MyApplication.atyStack and finishes each entry that is a SettlementGoodsActivity,
     * which can include this one, so stacked settlement screens close together. Entries are
     * finished but not removed by this loop.
     */
    private void finishAty() {
        for (int i = 0; i < MyApplication.atyStack.size(); i++) {

            if (MyApplication.atyStack.get(i) instanceof SettlementGoodsActivity) {
                LogUtils.i("我remove了");
                MyApplication.atyStack.get(i).finish();
            }
        }

    }

    /**
     * The calendar dialog is created once and reused. It is shown only when it is not already
     * showing, and its date listener is set again on every call.
     */
    private void showDialogs() {
        if (myCalendarviewDialog == null) {
            myCalendarviewDialog = new CalendarviewDialog(this);
            myCalendarviewDialog.setCustomDialog();
        }

        if (!myCalendarviewDialog.isShowing()) {
            myCalendarviewDialog.show();
        }

        myCalendarviewDialog.setDateClickLister(new CalendarviewDialog.dateClickLister() {

            @Override
            public void dataClick(String data) {
                String info[] = data.split("-");

            }

            @Override
            public void CurrentDate(String data) {

            }
        });

    }

    /**
     * Loads the order preview. Unlike doAsyncGetData, it adds every value that is present:
     * productId whenever goodsIds is non-null, even if empty, and productNum whenever goodsNum is
     * non-zero. In cart mode with no goodsNum extra, the request therefore carries cartIds plus
     * productNum=1.
     */
    public void getAsyncData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mUtils.getUid());
        if (goodsIds != null) {
            params.put("productId", goodsIds);
        }
        if (goodsNum != 0) {
            params.put("productNum", String.valueOf(goodsNum));
        }
        if (skuId != null && !skuId.equals("")) {
            params.put("skuId", skuId);
        }
        if (cartIds != null && !cartIds.equals("")) {
            params.put("cartIds", cartIds);
        }
        LogUtils.i("传输的值hi++=" + URLBuilder.format(params));
        try {
            OkHttpUtils.post()
                    .url("https://api.shop.example/app/product/getOrderView")
                    .addParams("data", AESUtils.encryptData("YOUR_16_CHAR_KEY", URLBuilder.format(params)))
                    .addParams("key", RSAUtils.encryptByPublicKey("YOUR_16_CHAR_KEY"))
                    .tag(this)
                    .build()
                    .execute(new Utils.MyResultCallback<BaseEntity<SettlementGoodsBean>>() {

                        @Override
                        public BaseEntity<SettlementGoodsBean> parseNetworkResponse(Response response) throws Exception {
                            String json = response.body().string().trim();
                            LogUtils.i("doAsyncGetContent json的值" + json);
                            // A TypeToken keeps the generic type, so Gson builds
                            // BaseEntity<SettlementGoodsBean> instead of an entity with an untyped
                            // map for data.
                            return new Gson().fromJson(json, new TypeToken<BaseEntity<SettlementGoodsBean>>() {
                            }.getType());
                        }

                        @Override
                        public void onResponse(BaseEntity<SettlementGoodsBean> response) {
                            if (response != null) {
                                if (response.getCode().equals("200")) {
                                    // Only a non-null payload replaces data and refreshes the list
                                    // and labels; a 200 reply with null data leaves the screen as
                                    // it was.
                                    if (response.getData() != null) {

                                        data = response.getData();
                                        mAdapter.setData(response.getData().getGoods());
                                        try {
                                            // showUserInfo declares IllegalAccessException, so it
                                            // is caught here and only printed.
                                            showUserInfo(response.getData());
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    ToastUtils.showToast(SettlementGoodsActivity.this, response.getMsg());
                                    LogUtils.i("我挂了" + response.getMsg());

                                }
                            } else {
                                ToastUtils.showToast(SettlementGoodsActivity.this, "网络故障,请稍后再试 ");
                                LogUtils.i("我挂了");

                            }

                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            LogUtils.i("我故障了" + e);
                            // Preview failures are only logged: no toast is shown, and no dialog
                            // is open to dismiss.
                            if (call.isCanceled()) {
                                call.cancel();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "doAsyncGetContent: " + e);
        }

    }

    /**
     * A null address id shows the add-address layout in place of the address details. Otherwise
     * name and phone are filled in, and the area and detail strings are joined with no separator.
     * Price values are shown exactly as the server sent them.
     */
    private void showUserInfo(SettlementGoodsBean data) throws IllegalAccessException {
        Log.i(TAG, "doAsyncGetContent: " + data.userAddress.getUser_name());
        if (data.userAddress.getUser_address_id() != null) {
            rlAddInfos.setVisibility(View.GONE);
            rlAddInfo.setVisibility(View.VISIBLE);
            tvOrderName.setText(data.userAddress.getUser_name());
            tvOrdeTel.setText(data.userAddress.getUser_phone());
            tvOrderAddress.setText(data.userAddress.getAddress_area() + data.userAddress.getAddress_detail());
        } else {
            rlAddInfos.setVisibility(View.VISIBLE);
            rlAddInfo.setVisibility(View.GONE);
        }

        tvTotalCoupon.setText(data.userCoupon);
        tvfare.setText(data.postage);
        tvPic.setText(data.productTotalPrice);
        tvTotal.setText(data.totalPrice);
        // Both count labels use getGoodsSize from the preview.
        tvAltogether.setText("共" + data.getGoodsSize() + "个");
        tvTotalNum.setText("共 " + data.getGoodsSize() + " 件商品  实付：");
        totalProductPic.setText(data.totalPrice);


    }

    @Override
    public void doIncrease(int position, View showCountView) {

        // The new count comes from the tapped row's productNum string plus one, e.g. "3" becomes
        // 4, and is then sent as the single productNum of the refetched preview. The server's
        // reply decides what the row actually shows.
        goodsNum = Integer.parseInt(data.getGoods().get(position).productNum);
        goodsNum += 1;
        getAsyncData();

    }

    @Override
    public void doDecrease(int position, View showCountView) {
        goodsNum = Integer.parseInt(data.getGoods().get(position).productNum);
        // A count of 1 is refused with a toast and sends no request; for example, "2" becomes 1
        // and the preview is refetched.
        if (goodsNum == 1) {
            ToastUtils.showToast(this, "库存不能在减了");
        } else {
            goodsNum -= 1;
            getAsyncData();

        }


    }

    @Override
    public void childDelete(int groupPosition, int childPosition) {

    }


    @Override
    protected int getContentView() {
        // Layout inflated for this screen, holding the views bound above.
        return R.layout.activity_goods_settlement;
    }


}
