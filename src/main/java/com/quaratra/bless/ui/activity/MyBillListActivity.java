/*
 * Shows a paged list of the user's bills for either cash or points subsidies, chosen by the "tag"
 * intent extra, with month and income/expense/bill-type filters sent through
 * HttpUtils.getUserBill. initView sets the shared filter fields (billType, type, billState,
 * cashTime, toType) from tag and the current month. initData wires the XRecyclerView so
 * pull-to-refresh reloads page 1 through doRefreshData and scrolling appends pages through
 * loadMoreData, both reading those same fields. The month picker and the filter popup change the
 * fields and then call refresh. In points mode a dialog transfers points to a phone number after
 * an SMS code, where doAsyncSendMS starts SMSThread, which ticks mHandler about once a second to
 * run a countdown on the dialog's send-code button.
 */
package com.quaratra.bless.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;
import com.quaratra.bless.base.http.HttpBeanCallback;
import com.quaratra.bless.base.http.HttpUtils;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.MineData;
import com.quaratra.bless.entity.myBillListBean;
import com.quaratra.bless.ui.adapter.MineBillListAdapter;
import com.quaratra.bless.widget.controller.dialog.CustomDialog;
import com.quaratra.praise.common_util.KeyBoardUtils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.popwindow.PopWindow;
import com.quaratra.praise.utils.EditInputFilter;
import com.quaratra.praise.view.ProgressLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import rx.Observer;

/**
 * Holds the bill rows in mList, which the adapter shares, so every reload changes that list in
 * place and then notifies the adapter instead of replacing it.
 */
public class MyBillListActivity extends BaseActivity {

    /**
     * Transfer dialog, null while closed. Cancel and submit set it back to null, so mHandler and
     * the click listeners check it before each use.
     */
    CustomDialog customDialog;

    @BindView(R.id.xrecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.rl_filter_title)
    RelativeLayout rlFilterTitle;
    @BindView(R.id.iv_)
    ImageView mArrowIv;
    @BindView(R.id.tv_date_choose)
    TextView tvDateChoose;
    MineBillListAdapter mAdapter;
    /**
     * Passed by reference to MineBillListAdapter in initData; doRefreshData clears it and
     * loadMoreData appends to it.
     */
    List<myBillListBean.UserBillsBean> mList = new ArrayList<>();

    //筛选界面
    private TimePickerView pvTime;
    /**
     * simpleDateFormat gives the "yyyy-MM" month sent as cashTime, and monthLabelFormat gives the
     * "yyyy年MM月" label shown on tvDateChoose, so one picked Date feeds both.
     */
    private SimpleDateFormat simpleDateFormat, monthLabelFormat;
    @BindView(R.id.tv_dividend_pic)
    TextView tvDivPic;
    @BindView(R.id.tv_dividend_yset_pic)
    TextView tvYsetPic;
    @BindView(R.id.tv_withdraw_title)
    TextView tvWithdrawTitle;
    @BindView(R.id.tv_my_info_friend)
    TextView tvTo;
    @BindView(R.id.tv_my_info_friends)
    TextView tvToOther;

    @BindView(R.id.tv_expenses)
    TextView tvExpenses;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    /**
     * Empty string means no filter. billType is "0" for cash and "1" for points; type becomes "0"
     * when the income button is chosen and "1" for expense.
     */
    private String billType = "";
    private String type = "";
    private String billState = "";
    /**
     * Set to the current month in initView before the first refresh, so the list starts filtered
     * to this month.
     */
    private String cashTime = null;
    // tag=1是现金补贴    tag=0是积分补贴
    private String tag;

    /**
     * The only message code SMSThread posts; handleMessage ignores any other.
     */
    final int TAG_SMS = 0x0011;
    /**
     * One-based page index. onRefresh resets it to 1, onLoadMore raises it first, and loadMoreData
     * steps it back on an empty or failed page so it points at the last page actually shown.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    //筛选弹窗
    TextView tvIncomes, tvExpense, tvCash, tvCoupons, tvReset, tvDetermine;
    /**
     * True means the button is not selected. Each pair (isIncomes/isExpense, isCash/isCoupons) is
     * kept so at most one of the two is false, and the Determine button turns them into type and
     * billType.
     */
    boolean isIncomes, isExpense, isCash, isCoupons;
    /**
     * Sent to getUserBill; the shown code only ever sets it to 0.
     */
    private int toType;
    /**
     * Last bill response from doRefreshData, read by showCustomDialog for the available points.
     */
    private myBillListBean data;
    private SMSThread mThread;
    private Intent intent;
    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and all
     * countdown changes happen on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == TAG_SMS) {
                // isNetError is set by a failed send or by the transfer callback; the button text
                // resets at once and isSend false stops SMSThread from posting more ticks.
                if (isNetError) {
                    isSend = false;
                    if (customDialog != null) {
                        customDialog.getTitle().setText("发送验证码");
                    }
                } else {
                    // Trace: after a send countTime is 60, the first tick shows "60s" and sets 59,
                    // and so on until the tick showing "1s" sets 0. The next tick takes the zero
                    // branch, so the button comes back after about 61 ticks.
                    if (countTime == 60) {
                        if (customDialog != null) {
                            customDialog.getTitle().setText(countTime + "s");
                        }
                        countTime--;
                    } else if (countTime < 60 & countTime > 0) {
                        if (customDialog != null) {
                            customDialog.getTitle().setText(countTime + "s");
                        }
                        countTime--;
                    } else if (countTime == 0) {
                        // Stops the ticker from posting; countTime stays at 0 until the next
                        // onBefore sets it back to 60.
                        isSend = false;
                        if (customDialog != null) {
                            customDialog.getTitle().setEnabled(true);
                            customDialog.getTitle().setText("发送验证码");
                        }
                    }
                }
            }
        }
    };
    private MineData mineData;
    /**
     * Volatile because SMSThread polls it from its own thread while the main thread writes it.
     */
    volatile boolean isSend = false;
    boolean isNetError = false;
    /**
     * Seconds left in the send-code countdown.
     */
    int countTime = 60;

    @Override
    protected int getContentView() {
        return R.layout.activity_bill_list;
    }

    @Override
    protected void initView() {
        // 初始化标题
        setTitleText(getIntent().getStringExtra("tag").equals("1") ? "现金补贴" : "积分补贴");
        tag = getIntent().getStringExtra("tag");
        // Cash mode lists cash bills with a withdraw button. Points mode lists points bills with
        // billState "1", shows the second button for transfers, and creates SMSThread without
        // starting it.
        if (tag != null && tag.equals("1")) {
            billType = "0";   // 0:现金 1:积分
            toType = 0;
            tvTo.setText("去提现");
            tvToOther.setVisibility(View.GONE);
        } else if (tag != null && tag.equals("0")) {
            billType = "1";   // 0:现金 1:积分
            toType = 0;
            billState = "1";
            tvTo.setText("去使用");
            tvToOther.setVisibility(View.VISIBLE);
            // Only points mode creates the thread, and only points mode shows the transfer button
            // that leads to doAsyncSendMS.
            mThread = new SMSThread();
        }
        simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        monthLabelFormat = new SimpleDateFormat("yyyy年MM月");
        Date date = new Date(System.currentTimeMillis());
        cashTime = simpleDateFormat.format(date);
        Log.i("MyBillListActivity", "Date获取当前日期时间" + simpleDateFormat.format(date));
        tvDateChoose.setText(monthLabelFormat.format(date));
        initTimePicker();

        // Fetches the user's profile; its userPhone is the number the verification code is sent
        // to.
        doAsyncGetMyInfo();
    }

    private void doAsyncGetMyInfo() {
        HttpUtils.doAsyncGetMyInfos(new Observer<BaseEntity<MineData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(MyBillListActivity.this, "网络故障,请稍后再试");
            }

            @Override
            public void onNext(BaseEntity<MineData> baseEntity) {
                // The response code is a string parsed to int. A network error is toasted, and
                // mineData stays null until a 200 arrives.
                int code = Integer.valueOf(baseEntity.getCode());
                if (code == 200) {
                    mineData = baseEntity.getData();
                }
            }
        });
    }

    @OnClick({R.id.rl_filter_title, R.id.tv_date_choose, R.id.tv_my_info_friend, R.id.tv_my_info_friends})
    public void onViewClicked(View view) {
        // Dispatches the four bound click targets.
        switch (view.getId()) {
            case R.id.rl_filter_title:
                showPopView();
                break;
            case R.id.tv_date_choose:
                pvTime.show();
                break;
            case R.id.tv_my_info_friend:
                // Cash mode opens the withdraw screen with type "1" and finishes this activity;
                // points mode opens MainActivity on page "1" and keeps this one. Once the filter
                // popup has set tag to null, neither branch runs.
                if (tag != null && tag.equals("1")) {
                    intent = new Intent(MyBillListActivity.this, myWithdraws2Activity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    finish();
                } else if (tag != null && tag.equals("0")) {
                    intent = new Intent(MyBillListActivity.this, MainActivity.class);
                    intent.putExtra("page", "1");
                    startActivity(intent);
                }
                break;

            case R.id.tv_my_info_friends:
                showCustomDialog();
                break;
        }
    }

    private void showCustomDialog() {

        // The dialog is reused while it stays open, and every call sets its listeners again, so
        // they always act on the current instance.
        if (customDialog == null) {
            customDialog = new CustomDialog(this);
        }
        if (!customDialog.isShowing()) {
            customDialog.show();
        }
        // data holds the last bill response stored by doRefreshData. It is set only when a refresh
        // returned 200 with non-null data, so it is null until then.
        if (data != null && data.userCoupon != null && !data.userCoupon.equals("")) {
            customDialog.getCurrentIntegral().setText("当前可用积分 " + data.userCoupon);
        }
        // The dialog title works as the send-code button. It needs the phone (desc) and amount
        // fields filled, then sends the code to mineData.userPhone, the logged-in user's own
        // number, not the number typed in desc.
        customDialog.getTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No new code while the countdown of the last one runs.
                if (isSend) {
                    return;
                }
                if (!TextUtils.isEmpty(customDialog.getDesc().getText()) && !customDialog.getDesc().getText().toString().equals("")) {
                    if (!TextUtils.isEmpty(customDialog.getEtInputNum().getText()) && !customDialog.getEtInputNum().getText().toString().equals("")) {
                        // mineData is still null if the profile request has not yet answered with
                        // 200.
                        if (mineData == null) {
                            ToastUtils.showToast(MyBillListActivity.this, "网络故障,请稍后再试");
                            return;
                        }
                        doAsyncSendMS(mineData.userPhone);
                    } else {
                        ToastUtils.showToast(MyBillListActivity.this, "请输入转赠数量");
                    }
                } else {
                    ToastUtils.showToast(MyBillListActivity.this, "请输入转赠的手机号");
                }
            }
        });
        customDialog.getllCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the field to null makes the next open build a new dialog. A countdown
                // still running keeps ticking and updates whichever dialog the field points to at
                // each tick.
                customDialog.dismiss();
                customDialog = null;
                KeyBoardUtils.hideSoftKeyBoard(getWindow());
            }
        });

        // The amount field gets EditInputFilter again on every open.
        InputFilter[] filters = {new EditInputFilter()};
        customDialog.getEtInputNum().setFilters(filters);

        customDialog.getUpdate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks phone, then verification code (held in the nickName field), then amount,
                // and toasts the first one missing.
                if (!TextUtils.isEmpty(customDialog.getDesc().getText()) && !customDialog.getDesc().getText().toString().equals("")) {
                    if (!TextUtils.isEmpty(customDialog.getNickName().getText()) && !customDialog.getNickName().getText().toString().equals("")) {
                        if (!TextUtils.isEmpty(customDialog.getEtInputNum().getText()) && !customDialog.getEtInputNum().getText().toString().equals("")) {
                            doAsyncGiveCoupon(customDialog.getDesc().getText().toString(), customDialog.getNickName().getText().toString(), customDialog.getEtInputNum().getText().toString());
                            // The dialog closes as soon as the request is sent, before its result
                            // is known; the outcome is shown as a toast by the callback.
                            customDialog.dismiss();
                            customDialog = null;
                            KeyBoardUtils.hideSoftKeyBoard(getWindow());
                        } else {
                            ToastUtils.showToast(MyBillListActivity.this, "请输入转赠数量");
                        }
                    } else {
                        ToastUtils.showToast(MyBillListActivity.this, "请输入验证码");
                    }
                } else {
                    ToastUtils.showToast(MyBillListActivity.this, "请输入转赠的手机号");
                }
            }
        });
    }

    /**
     * userPhone comes from the desc field, userCode from the nickName field and money is the
     * amount. giveCoupon takes them in a different order (amount first). Both flags are set
     * whatever the result, which stops the countdown.
     */
    private void doAsyncGiveCoupon(String userPhone, String userCode, String money) {
        HttpUtils.giveCoupon(money, userPhone, userCode, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String s) {
                if (code == 200) {
                    ToastUtils.showToast(MyBillListActivity.this, msg);
                    // A successful transfer reloads page 1, which also refreshes the balance
                    // header through setData.
                    mRecyclerView.refresh();
                } else {
                    ToastUtils.showToast(MyBillListActivity.this, msg);
                }
                isSend = false;
                isNetError = true;
            }
        });
    }

    private void doAsyncSendMS(String mobile) {
        HttpUtils.getSendMS(mobile, new HttpBeanCallback() {
            @Override
            public void onBefore(Request request) {
                // onBefore runs before the request goes out, so the countdown starts whatever the
                // server later answers.
                LogUtils.i("我onBefore了");
                super.onBefore(request);
                isSend = true;
                isNetError = false;
                countTime = 60;
                // A Thread may be started only once, and start on a started one throws
                // IllegalThreadStateException. After the first send SMSThread stays alive in its
                // loop, so later sends skip this and only reset isSend and countTime.
                if (!mThread.isAlive() && !mThread.isInterrupted()) {
                    mThread.start();
                }
            }

            @Override
            public void onSuccess(int code, String msg, String s) {
                // On success the countdown keeps running; on failure isNetError makes the next
                // tick reset the button.
                if (code == 200) {
                    ToastUtils.showToast(MyBillListActivity.this, "验证码已发送");
                    isNetError = false;
                } else {
                    ToastUtils.showToast(MyBillListActivity.this, msg);
                    isNetError = true;
                    isSend = false;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // A cancelled call ends without a toast; in both cases the countdown is stopped.
                if (call.isCanceled()) {
                    call.cancel();
                } else {
                    ToastUtils.showToast(MyBillListActivity.this, "网络故障,请稍后再试");
                }
                isSend = false;
                isNetError = true;
            }
        });
    }

    private void initTimePicker() {//Dialog 模式下，在底部弹出
        // Picking a month updates cashTime and the label, then refresh reloads from page 1 with
        // the new month.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                cashTime = simpleDateFormat.format(date);
                tvDateChoose.setText(getTime(date));
                mRecyclerView.refresh();
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setSubmitColor(getResources().getColor(R.color.CE8_3C_3C))
                .setCancelColor(getResources().getColor(R.color.CE8_3C_3C))
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        // The picker dialog is laid out full width at the bottom, with a slide animation and a 0.3
        // dim behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    private String getTime(Date date) {
        return monthLabelFormat.format(date);
    }

    private void showPopView() {
        // Each opening starts with all four buttons unselected; the popup does not restore the
        // current type and billType.
        isIncomes = true;
        isExpense = true;
        isCash = true;
        isCoupons = true;
        View rootView = View.inflate(this, R.layout.popup_list, null);
        PopWindow mPopWindow = new PopWindow.Builder(this)
                .setStyle(PopWindow.PopWindowStyle.PopDown)
                .setView(rootView)
                .setControlViewAnim(mArrowIv, R.anim.btn_rotate_anim_1, R.anim.btn_rotate_anim_2, true)
                .show(rlFilterTitle);
        tvIncomes = rootView.findViewById(R.id.tv_income_btn);
        tvExpense = rootView.findViewById(R.id.tv_expenses_btn);
        tvCash = rootView.findViewById(R.id.tv_cash_btn);
        tvCoupons = rootView.findViewById(R.id.tv_cash_coupons_btns);
        tvReset = rootView.findViewById(R.id.tv_reset_btn);
        tvDetermine = rootView.findViewById(R.id.tv_determine_btn);
        // Cleared on every opening, so after the popup has been opened once, points mode no longer
        // sends billState "1", even if Determine is never pressed.
        billState = "";
        // Cash mode preselects income and cash and locks the income/expense pair. type and
        // billType are set right here, so they apply to the next refresh even without Determine.
        if (tag != null && tag.equals("1")) {
            tvIncomes.setClickable(false);
            tvExpense.setClickable(false);
            billType = "0";   // 0:现金 1:积分
            type = "0";
            tvIncomes.setBackgroundColor(getResources().getColor(R.color.rgbFA597E));
            tvIncomes.setTextColor(getResources().getColor(R.color.white));
            tvExpense.setBackgroundColor(getResources().getColor(R.color.CFF_F7_F7_F7));
            tvExpense.setTextColor(getResources().getColor(R.color.black));
            tvCash.setBackgroundColor(getResources().getColor(R.color.rgbFA597E));
            tvCash.setTextColor(getResources().getColor(R.color.white));
            tvCoupons.setBackgroundColor(getResources().getColor(R.color.CFF_F7_F7_F7));
            tvCoupons.setTextColor(getResources().getColor(R.color.black));
            isCash = false;
            isIncomes = false;
            isExpense = true;
            isCoupons = true;
        } else if (tag != null && tag.equals("0")) {

        }
        // Selecting income deselects expense; tapping a selected income button deselects it.
        tvIncomes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isIncomes) {
                    tvIncomes.setBackgroundColor(getResources().getColor(R.color.rgbFA597E));
                    tvIncomes.setTextColor(getResources().getColor(R.color.white));
                    tvExpense.setBackgroundColor(getResources().getColor(R.color.CFF_F7_F7_F7));
                    tvExpense.setTextColor(getResources().getColor(R.color.black));
                    isIncomes = false;
                    isExpense = true;
                } else {
                    tvIncomes.setBackgroundColor(getResources().getColor(R.color.CFF_F7_F7_F7));
                    tvIncomes.setTextColor(getResources().getColor(R.color.black));
                    isIncomes = true;
                }
            }
        });
        // Mirror of the income button: selecting expense deselects income.
        tvExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpense) {
                    tvExpense.setBackgroundColor(getResources().getColor(R.color.rgbFA597E));
                    tvExpense.setTextColor(getResources().getColor(R.color.white));
                    tvIncomes.setBackgroundColor(getResources().getColor(R.color.CFF_F7_F7_F7));
                    tvIncomes.setTextColor(getResources().getColor(R.color.black));
                    isExpense = false;
                    isIncomes = true;
                } else {
                    tvExpense.setBackgroundColor(getResources().getColor(R.color.CFF_F7_F7_F7));
                    tvExpense.setTextColor(getResources().getColor(R.color.black));
                    isExpense = true;
                }
            }
        });
        // Tapping points or cash clears tag and unlocks income/expense. With tag null, setData
        // then shows the cash fields and the tv_my_info_friend click does nothing.
        tvCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag = null;
                tvIncomes.setClickable(true);
                tvExpense.setClickable(true);
                // Same exclusive toggle as income/expense, here for the points/cash pair.
                if (isCoupons) {
                    tvCoupons.setBackgroundColor(getResources().getColor(R.color.rgbFA597E));
                    tvCoupons.setTextColor(getResources().getColor(R.color.white));
                    tvCash.setBackgroundColor(getResources().getColor(R.color.CFF_F7_F7_F7));
                    tvCash.setTextColor(getResources().getColor(R.color.black));
                    isCoupons = false;
                    isCash = true;
                } else {
                    tvCoupons.setBackgroundColor(getResources().getColor(R.color.CFF_F7_F7_F7));
                    tvCoupons.setTextColor(getResources().getColor(R.color.black));
                    isCoupons = true;
                }
            }
        });

        tvCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag = null;
                tvIncomes.setClickable(true);
                tvExpense.setClickable(true);
                if (isCash) {
                    tvCash.setBackgroundColor(getResources().getColor(R.color.rgbFA597E));
                    tvCash.setTextColor(getResources().getColor(R.color.white));
                    tvCoupons.setBackgroundColor(getResources().getColor(R.color.CFF_F7_F7_F7));
                    tvCoupons.setTextColor(getResources().getColor(R.color.black));
                    isCash = false;
                    isCoupons = true;
                } else {
                    tvCash.setBackgroundColor(getResources().getColor(R.color.CFF_F7_F7_F7));
                    tvCash.setTextColor(getResources().getColor(R.color.black));
                    isCash = true;
                }
            }
        });
        // Resets buttons, flags and tag only; type and billType keep their old values until
        // Determine is pressed.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isIncomes = true;
                isExpense = true;
                isCoupons = true;
                isCash = true;
                tag = null;
                tvIncomes.setClickable(true);
                tvExpense.setClickable(true);
                tvIncomes.setBackgroundColor(getResources().getColor(R.color.CFF_F7_F7_F7));
                tvIncomes.setTextColor(getResources().getColor(R.color.black));
                tvExpense.setBackgroundColor(getResources().getColor(R.color.CFF_F7_F7_F7));
                tvExpense.setTextColor(getResources().getColor(R.color.black));
                tvCash.setBackgroundColor(getResources().getColor(R.color.CFF_F7_F7_F7));
                tvCash.setTextColor(getResources().getColor(R.color.black));
                tvCoupons.setBackgroundColor(getResources().getColor(R.color.CFF_F7_F7_F7));
                tvCoupons.setTextColor(getResources().getColor(R.color.black));
            }
        });

        // Maps flags to query values. Example: income and cash chosen gives isIncomes and isCash
        // false, so type "0" and billType "0"; nothing chosen gives "" for both. Then refresh
        // reloads page 1.
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                if (isIncomes && isExpense) {
                    type = "";
                } else if (!isIncomes) {
                    type = "0";
                } else if (!isExpense) {
                    type = "1";
                }
                if (isCoupons && isCash) {
                    billType = "";
                } else if (!isCash) {
                    billType = "0";
                } else if (!isCoupons) {
                    billType = "1";
                }
                mRecyclerView.refresh();
                Log.i("MyBillListActivity", "billType: " + billType + " ===== type: " + type);
            }
        });
    }

    @Override
    protected void initData() {
        // Vertical list; the refresh and load-more callbacks below feed it through mList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);

        mAdapter = new MineBillListAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MineBillListAdapter.OnItemsClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page before the delayed doRefreshData reads pageNum.
                pageNum = 1;
                Handler handler = new Handler();


                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        doRefreshData();
                    }
                };
                handler.postDelayed(runnable, 500);//延迟500毫秒后刷新
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; loadMoreData undoes this on an empty page or on
                // failure.
                pageNum++;
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        loadMoreData();
                        // Pull-to-refresh stays off until loadMoreData's callback turns it back
                        // on, so a refresh cannot reset pageNum while a page is loading.
                        mRecyclerView.setPullRefreshEnabled(false);
                    }
                };
                handler.postDelayed(runnable, 500);//延迟500毫秒后加载
            }
        });
        // Triggers onRefresh, which makes the first request for page 1.
        mRecyclerView.refresh();
    }

    /**
     * Sends the current filters for pageNum. On 200 it clears mList, stores data, updates the
     * header through setData, and fills the list or shows the empty view. On another code it
     * toasts and shows the error view with a retry.
     */
    private void doRefreshData() {
        mProgressLayout.showContent();
        HttpUtils.getUserBill(String.valueOf(pageNum), billType, type, cashTime, billState, toType, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String s) {

                // The body is parsed before the code is checked, and its data is used only when
                // the code is 200.
                BaseEntity<myBillListBean> baseEntity =
                        new Gson().fromJson(s, new TypeToken<BaseEntity<myBillListBean>>() {
                        }.getType());
                if (code == 200) {
                    // Cleared even when data is null, so old rows disappear once the adapter is
                    // next notified.
                    mList.clear();
                    if (baseEntity.getData() != null) {
                        data = baseEntity.getData();
                        setData(baseEntity.getData());
                        if (baseEntity.getData().userBills.size() != 0) {
                            mList.addAll(baseEntity.getData().userBills);
                            mAdapter.notifyDataSetChanged();
                            mProgressLayout.showContent();
                        } else if (baseEntity.getData().userBills.size() == 0) {
                            mAdapter.notifyDataSetChanged();
                            mProgressLayout.showNone(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                    }
                } else {
                    ToastUtils.showToast(MyBillListActivity.this, msg);
                    mProgressLayout.showNetError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry drops old rows first, then reloads from page 1.
                            if (mList != null && !mList.isEmpty()) {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            mRecyclerView.refresh();
                        }
                    });
                }
                // Ends the pull-to-refresh spinner on both the success and the error-code path.
                mRecyclerView.refreshComplete();

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // A cancelled call keeps the current view and shows no error screen.
                if (call.isCanceled()) {
                    call.cancel();
                } else {
                    mProgressLayout.showNetError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mList != null && !mList.isEmpty()) {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            mRecyclerView.refresh();
                        }
                    });
                }
                mRecyclerView.refreshComplete();
                LogUtils.i("故障" + e);
            }
        });
    }

    /**
     * Points mode (tag "0") shows userCoupon and couponMoney; any other tag, including null after
     * the filter cleared it, shows userCash and incomeMoney. A null or empty value shows "0.00".
     */
    private void setData(myBillListBean data) {
        Log.i("MyBillListActivity", "setData: "+data.userCash);
        if (tag != null && tag.equals("0")) {
            tvWithdrawTitle.setText("可使用（积分）");
            if (data.userCoupon != null && !data.userCoupon.equals("")) {
                tvDivPic.setText(data.userCoupon);
            } else {
                tvDivPic.setText("0.00");
            }
            if (data.couponMoney != null && !data.couponMoney.equals("")) {
                tvYsetPic.setText(data.couponMoney);
            } else {
                tvYsetPic.setText("0.00");
            }
        } else {
            tvWithdrawTitle.setText("可使用（现金）");
            if (data.userCash != null && !data.userCash.equals("")) {
                tvDivPic.setText(data.userCash);
            } else {
                tvDivPic.setText("0.00");
            }

            if (data.incomeMoney != null && !data.incomeMoney.equals("")) {
                tvYsetPic.setText(data.incomeMoney);
            } else {
                tvYsetPic.setText("0.00");
            }
        }
    }

    /**
     * Same query as doRefreshData but for the raised pageNum, appending rows instead of replacing
     * them.
     */
    private void loadMoreData() {
        HttpUtils.getUserBill(String.valueOf(pageNum), billType, type, cashTime, billState, toType, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String s) {
                BaseEntity<myBillListBean> baseEntity =
                        new Gson()
                                .fromJson(s, new TypeToken<BaseEntity<myBillListBean>>() {
                                }.getType());
                if (code == 200) {
                    if (baseEntity.getData() != null) {
                        // Example: pages 1 to 3 are shown and pageNum is 4; an empty reply marks
                        // no more data and puts pageNum back to 3.
                        if (baseEntity.getData().userBills.size() != 0) {
                            mList.addAll(baseEntity.getData().userBills);
                            mAdapter.notifyDataSetChanged();
                            mRecyclerView.loadMoreComplete();
                        } else if (baseEntity.getData().userBills.size() == 0) {
                            mRecyclerView.setNoMore(true);
                            pageNum--;
                        }
                    }
                    mProgressLayout.showContent();

                } else {
                    ToastUtils.showToast(MyBillListActivity.this, msg);
                    // Undo of onLoadMore's increment, so a later scroll asks for the same page
                    // again.
                    pageNum--;
                    mRecyclerView.loadMoreComplete();
                }
                // Turns back on the pull-to-refresh that onLoadMore turned off.
                mRecyclerView.setPullRefreshEnabled(true);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                mRecyclerView.loadMoreComplete();
                mRecyclerView.setPullRefreshEnabled(true);
                if (call.isCanceled()) {
                    LogUtils.i("我进入到加载更多cancel了");
                    call.cancel();
                } else {
                    // Steps back only past page 1, so pageNum never drops below 1 here.
                    if (pageNum != 1) {
                        LogUtils.i("加载更多的Log");
                        ToastUtils.showToast(MyBillListActivity.this, "网络故障,请稍后再试");
                        pageNum--;
                    }
                }
            }
        });
    }

    /**
     * Public way to reload from page 1 through the same onRefresh path; does nothing if the list
     * view is null.
     */
    public void doRefresh() {
        if (mRecyclerView != null) {
            mRecyclerView.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mThread is null in cash mode. Interrupting ends the ticker through either its sleep or
        // its loop check.
        if (mThread != null) {
            mThread.interrupt();
        }
    }

    /**
     * Background ticker for the SMS countdown. While isSend is true it posts TAG_SMS to mHandler
     * about once a second, and all countdown state is changed on the main thread in handleMessage.
     * While isSend is false the loop keeps running but posts nothing, so a later send only has to
     * set isSend again. onDestroy interrupts it, which ends it.
     */
    private class SMSThread extends Thread {
        @Override
        public void run() {
            // The interrupt flag is the only exit besides the catch below.
            while (!Thread.currentThread().isInterrupted()) {
                if (isSend) {
                    try {
                        // Sleeping before each post means the first tick, showing "60s", comes
                        // about a second after the send.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Catching InterruptedException clears the interrupt flag, so the loop
                        // check would not see it; returning here is what ends the thread.
                        return;
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = TAG_SMS;
                    msg.sendToTarget();
                }
            }
        }
    }
}
