/*
 * Shows a paid order from the QRPayBean passed under "vipPayBean". initView reads the bean, and
 * initData uses it to fill the amount, order number, time and method, so initData needs initView
 * to have run first. Payment type "0" is shown as Alipay and any other value as WeChat. The home
 * button opens MainActivity with page "0" and closes this screen.
 */
package com.quaratra.bless.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;
import com.quaratra.bless.entity.QRPayBean;

public class VipPayResultActivity extends BaseActivity {
    private static final String TAG = "vipPayResultActivity";
    @BindView(R.id.tv_pic)
    TextView tvPic;
    @BindView(R.id.pay_result_tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.pay_result_tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.pay_result_tv_order_pay_type)
    TextView tvOrderPayType;
    private QRPayBean qrPayBean;


    @Override
    protected int getContentView() {
        return R.layout.activity_vip_pay_result;
    }

    @Override
    protected void initView() {
        setTitleText("支付成功");
        // The extra is required: without it qrPayBean is null and the log line below throws.
        qrPayBean = getIntent().getParcelableExtra("vipPayBean");
        Log.i(TAG, "initView: "+qrPayBean.orderPayNum);
        setTabLineGone();
    }

    @Override
    protected void initData() {
        tvPic.setText(qrPayBean.orderPayPic);
        tvOrderNum.setText(qrPayBean.orderPayNum);
        tvOrderTime.setText(qrPayBean.orderpayTime);
        tvOrderPayType.setText(qrPayBean.orderPayType.equals("0") ? "支付宝支付" : "微信支付");
    }

    @OnClick(R.id.tv_to_home)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_to_home:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("page", "0");
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
