/*
 * Feeds a RecyclerView with exactly two rows for the personal center screen. Position 0 is a
 * header with avatar, nickname or masked phone, and balances. Position 1 is a center block with
 * order badges, a shop entry, menu links, a banner image and a nested list of recommended goods.
 * The owner pushes state through setUserData, setRecomData and setBannerData; each replaces a
 * field and rebinds both rows, and a null user object means logged-out placeholders. Clicks in the
 * holders go through toOtherActivity, toMineOrder or IntentUtils, and the shared map field carries
 * intent extras from a click into toOtherActivity.
 */
package com.quaratra.bless.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beloo.widget.chipslayoutmanager.CustomLinearLayoutManager;
import com.bumptech.glide.Glide;
import com.quaratra.bless.R;
import com.quaratra.bless.base.URLBuilder;
import com.quaratra.bless.base.http.HttpUtils;
import com.quaratra.bless.entity.BaseEntity;
import com.quaratra.bless.entity.MineData;
import com.quaratra.bless.entity.RecomGoodBean;
import com.quaratra.bless.entity.StoreStateBean;
import com.quaratra.bless.entity.SystemConfigBean;
import com.quaratra.bless.ui.activity.CheckWaitActivity;
import com.quaratra.bless.ui.activity.GoodsAddrsActivity;
import com.quaratra.bless.ui.activity.MineCollectionActivity;
import com.quaratra.bless.ui.activity.MineOrderActivity;
import com.quaratra.bless.ui.activity.MyBillListActivity;
import com.quaratra.bless.ui.activity.SettingActivity;
import com.quaratra.bless.ui.activity.StoreInfoActivity;
import com.quaratra.bless.ui.activity.StoreSettleInActivity;
import com.quaratra.bless.ui.activity.TicketGainActivity;
import com.quaratra.bless.ui.activity.VipDialogList2Activity;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.bless.utils.UserUtils;
import com.quaratra.praise.RoundedImageView.RoundedImageView;
import com.quaratra.praise.bannerviewpager.BGABanner;
import com.quaratra.praise.common_util.AuthorUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.dialog.WithdrawDocDialog;
import com.quaratra.praise.itemDecoration.SpacesItemDecoration;
import com.quaratra.praise.view.UpDownViewSwitcher;
import com.quaratra.praise.widget.dialog.CustomNormalContentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 个人中心item的适配器
 */
public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommendListAdapter.ProductDetailClickListener {
    private Context mContext;
    private static final String TAG = "MineAdapter";
    /**
     * Latest user snapshot from setUserData. It is null until then, and both rows and several
     * click handlers treat null as the logged-out state.
     */
    private MineData data = null;
    /**
     * Reused by toOtherActivity for each launch; toMineOrder builds its own local intent instead.
     */
    private Intent intent;
    /**
     * Float value of data.userCash, refreshed on each bind of the center row.
     */
    private float totalPrice;
    /**
     * Extras staged by click handlers for toOtherActivity; the keys used are tag, page and shopId.
     * It is cleared after a successful launch but not when the user is sent to login, so entries
     * can carry over into the next click.
     */
    private Map<String, String> map = new HashMap<>();
    private UserUtils mUtils;
    /**
     * Customer-service call dialog. showCallDialog creates it on demand and dismissDialog resets
     * it to null.
     */
    CustomNormalContentDialog mDialog;
    /**
     * Recommended goods for the center row's nested list; onItemClicks looks positions up in this
     * same list.
     */
    private List<RecomGoodBean> recomData;
    /**
     * Banner configs. Only the first entry's system value is used, as the image of ivUserImg.
     */
    private List<SystemConfigBean> bannerData = new ArrayList<>();

    /**
     * mUtils supplies the login state and user id for the click handlers. recomData starts empty,
     * so the first bind builds an empty nested list.
     */
    public MineAdapter(Context context, UserUtils utils) {
        this.mContext = context;
        this.mUtils = utils;
        recomData = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns the position, so position 0 gets the header. Every other type,
        // which given getItemCount can only be 1, gets the center block.
        if (viewType == 0) {
            return new MyInfoHeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_my_info_head, parent, false));
        }
        return new MyInfoCenterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_my_info_center, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header row. With data it fills avatar, name, phone and balances. Without data it shows
        // zero balances, the alternate nickname view and a login-on-click area.
        if (holder instanceof MyInfoHeadViewHolder) {
            //头部
            if (data != null) {
                // A null avatar URL loads the default avatar resource instead, and the same
                // resource stands in if the URL fails to load.
                if (data.userHeadimg != null) {
                    Glide.with(mContext).load(data.userHeadimg).error(R.mipmap.default_avatar).centerCrop().into(((MyInfoHeadViewHolder) holder).ivHeadImg);
                } else {
                    Glide.with(mContext).load(R.mipmap.default_avatar).error(R.mipmap.default_avatar).centerCrop().into(((MyInfoHeadViewHolder) holder).ivHeadImg);
                }
                // Falls back to the phone number when the nickname is null or empty. userPhone
                // must be non-null whenever data is set, because the phone line below always reads
                // its length.
                if (data.userNickname != null && !data.userNickname.equals("")) {
                    ((MyInfoHeadViewHolder) holder).tvNickname.setText(data.userNickname);
                } else {
                    // Phones longer than 8 characters keep the first four characters and
                    // everything from index 8, with indices 4 to 7 replaced by four stars:
                    // 12345678901 becomes 1234****901. Shorter numbers are shown as is. The phone
                    // line below repeats this masking; its GONE is overridden a few lines later,
                    // so tvMyId ends up visible whenever data is set.
                    if (data.userPhone.length() > 8) {
                        ((MyInfoHeadViewHolder) holder).tvNickname.setText(data.userPhone.substring(0, 4) + "****" + data.userPhone.substring(8));
                    } else {
                        ((MyInfoHeadViewHolder) holder).tvNickname.setText(data.userPhone);
                    }
                }
                //手机号
                if (data.userPhone.length() > 8) {
                    ((MyInfoHeadViewHolder) holder).tvMyId.setText(data.userPhone.substring(0, 4) + "****" + data.userPhone.substring(8));
                    ((MyInfoHeadViewHolder) holder).tvMyId.setVisibility(View.GONE);
                } else {
                    ((MyInfoHeadViewHolder) holder).tvMyId.setText(data.userPhone);
                    ((MyInfoHeadViewHolder) holder).tvMyId.setVisibility(View.GONE);
                }

                ((MyInfoHeadViewHolder) holder).tvPic.setText(data.userCash);
                //优惠券
                ((MyInfoHeadViewHolder) holder).tvCouponNum.setText(data.cash);
                //收益
                ((MyInfoHeadViewHolder) holder).tvCommission.setText(data.coupon);
                ((MyInfoHeadViewHolder) holder).tvNickname.setVisibility(View.VISIBLE);
                ((MyInfoHeadViewHolder) holder).tvNicknames.setVisibility(View.GONE);
                ((MyInfoHeadViewHolder) holder).tvMyId.setVisibility(View.VISIBLE);
                // With a non-null shopState, "2" labels the button "立即查看" and any other value
                // "立即申请". A null shopState leaves whatever label the view already had.
                if (data.shopState != null) {
                    if (data.shopState.equals("2")) {
                        ((MyInfoHeadViewHolder) holder).tvVipLook.setText("立即查看");
                    } else {
                        ((MyInfoHeadViewHolder) holder).tvVipLook.setText("立即申请");
                    }
                }
            } else {

                ((MyInfoHeadViewHolder) holder).tvPic.setText("0.00");
                ((MyInfoHeadViewHolder) holder).tvCouponNum.setText("0.00");
                ((MyInfoHeadViewHolder) holder).tvCommission.setText("0.00");
                ((MyInfoHeadViewHolder) holder).tvVipLook.setText("立即申请");
                ((MyInfoHeadViewHolder) holder).tvNickname.setVisibility(View.GONE);
                ((MyInfoHeadViewHolder) holder).tvNicknames.setVisibility(View.VISIBLE);
                ((MyInfoHeadViewHolder) holder).tvMyId.setVisibility(View.GONE);

                // Logged-out header loads the default avatar. The rlMy listener set next opens
                // login only while there is no session. It is never removed, so it stays attached
                // after user data arrives and then does nothing once a session exists.
                Glide.with(mContext).load(R.mipmap.default_avatar).error(R.mipmap.default_avatar).centerCrop().into(((MyInfoHeadViewHolder) holder).ivHeadImg);

                ((MyInfoHeadViewHolder) holder).rlMy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mUtils.isLogin()) {
                            IntentUtils.IntentToLogin(mContext);
                        }

                    }
                });

            }


        } else if (holder instanceof MyInfoCenterViewHolder) {


            //Banner
            if (bannerData.size() > 0) {
                // Only the first banner entry is used, and URLBuilder.getUrl turns its system
                // value into the load URL. An empty list leaves the image as it was, and a failed
                // load shows the default avatar.
                Glide.with(mContext).load(URLBuilder.getUrl(bannerData.get(0).getSystemValue())).error(R.mipmap.default_avatar).centerCrop().into(((MyInfoCenterViewHolder) holder).ivUserImg);
            }
            if (data != null) {
                // Badge rule shared by the five order counters state0 to state4. Null or empty
                // hides the badge, a count above 99 shows 99+, zero hides it, and anything else
                // shows the raw text: "150" shows 99+ and "7" shows 7. Each string must parse as
                // an int, otherwise Integer.parseInt throws NumberFormatException and the bind
                // stops.
                if (!TextUtils.isEmpty(data.state0)) {
                    if (Integer.parseInt(data.state0) > 99) {
                        ((MyInfoCenterViewHolder) holder).fragMineTvPayNum.setText("99+");
                        ((MyInfoCenterViewHolder) holder).fragMineTvPayNum.setVisibility(View.VISIBLE);
                    } else {
                        if (Integer.parseInt(data.state0) == 0) {
                            ((MyInfoCenterViewHolder) holder).fragMineTvPayNum.setVisibility(View.GONE);
                        } else {
                            ((MyInfoCenterViewHolder) holder).fragMineTvPayNum.setText(data.state0);
                            ((MyInfoCenterViewHolder) holder).fragMineTvPayNum.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    ((MyInfoCenterViewHolder) holder).fragMineTvPayNum.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.state1)) {
                    if (Integer.parseInt(data.state1) > 99) {
                        ((MyInfoCenterViewHolder) holder).fragMineTvSendNum.setText("99+");
                        ((MyInfoCenterViewHolder) holder).fragMineTvSendNum.setVisibility(View.VISIBLE);
                    } else {
                        if (Integer.parseInt(data.state1) == 0) {
                            ((MyInfoCenterViewHolder) holder).fragMineTvSendNum.setVisibility(View.GONE);
                        } else {
                            ((MyInfoCenterViewHolder) holder).fragMineTvSendNum.setText(data.state1);
                            ((MyInfoCenterViewHolder) holder).fragMineTvSendNum.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    ((MyInfoCenterViewHolder) holder).fragMineTvSendNum.setVisibility(View.GONE);
                }
                //收货
                if (!TextUtils.isEmpty(data.state2)) {
                    if (Integer.parseInt(data.state2) > 99) {
                        ((MyInfoCenterViewHolder) holder).fragMineTvShouHuoNum.setText("99+");
                        ((MyInfoCenterViewHolder) holder).fragMineTvShouHuoNum.setVisibility(View.VISIBLE);
                    } else {
                        if (Integer.parseInt(data.state2) == 0) {
                            ((MyInfoCenterViewHolder) holder).fragMineTvShouHuoNum.setVisibility(View.GONE);
                        } else {
                            ((MyInfoCenterViewHolder) holder).fragMineTvShouHuoNum.setVisibility(View.VISIBLE);
                            ((MyInfoCenterViewHolder) holder).fragMineTvShouHuoNum.setText(data.state2);
                        }

                    }
                } else {
                    ((MyInfoCenterViewHolder) holder).fragMineTvShouHuoNum.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.state3)) {
                    if (Integer.parseInt(data.state3) > 99) {
                        ((MyInfoCenterViewHolder) holder).fragMineTvJudgeNum.setText("99+");
                        ((MyInfoCenterViewHolder) holder).fragMineTvJudgeNum.setVisibility(View.VISIBLE);
                    } else {
                        if (Integer.parseInt(data.state3) == 0) {
                            ((MyInfoCenterViewHolder) holder).fragMineTvJudgeNum.setVisibility(View.GONE);
                        } else {
                            ((MyInfoCenterViewHolder) holder).fragMineTvJudgeNum.setVisibility(View.VISIBLE);
                            ((MyInfoCenterViewHolder) holder).fragMineTvJudgeNum.setText(data.state3);
                        }

                    }
                } else {
                    ((MyInfoCenterViewHolder) holder).fragMineTvJudgeNum.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.state4)) {
                    if (Integer.parseInt(data.state4) > 99) {
                        ((MyInfoCenterViewHolder) holder).fragMineTvOkNum.setText("99+");
                        ((MyInfoCenterViewHolder) holder).fragMineTvOkNum.setVisibility(View.VISIBLE);
                    } else {
                        if (Integer.parseInt(data.state4) == 0) {
                            ((MyInfoCenterViewHolder) holder).fragMineTvOkNum.setVisibility(View.GONE);
                        } else {
                            ((MyInfoCenterViewHolder) holder).fragMineTvOkNum.setVisibility(View.VISIBLE);
                            ((MyInfoCenterViewHolder) holder).fragMineTvOkNum.setText(data.state4);
                        }

                    }
                } else {
                    ((MyInfoCenterViewHolder) holder).fragMineTvOkNum.setVisibility(View.GONE);
                }

                // userCash must be a float string. Null throws NullPointerException and other text
                // throws NumberFormatException, which aborts the rest of this bind.
                totalPrice = Float.parseFloat(data.userCash);
                ((MyInfoCenterViewHolder) holder).tvCommissions.setText(data.userIncomeCoupon);

                // Shop state label: "0" settle in, "1" under review, "2" my shop, "3" review
                // failed. Any other value leaves the label unchanged; a logged-in user with no
                // state is not sent to login.
                if (data != null && data.shopState != null) {
                    if (data.shopState.equals("0")) {
                        ((MyInfoCenterViewHolder) holder).tvContentZD.setText("商家入驻");
                    } else if (data.shopState.equals("1")) {
                        ((MyInfoCenterViewHolder) holder).tvContentZD.setText("资料审核");
                    } else if (data.shopState.equals("2")) {
                        ((MyInfoCenterViewHolder) holder).tvContentZD.setText("我的小店");
                    } else if (data.shopState.equals("3")) {
                        ((MyInfoCenterViewHolder) holder).tvContentZD.setText("审核失败");
                    }
                } else if (!mUtils.isLogin()) {
                    IntentUtils.IntentToLogin(mContext);
                }


                // isBackstage "0" hides tv8 and the first divider and shows the second; "1" does
                // the reverse. Null or any other value keeps the visibility left by an earlier
                // bind.
                if (data.isBackstage != null) {
                    if (data.isBackstage.equals("0")) {
                        ((MyInfoCenterViewHolder) holder).tv8.setVisibility(View.GONE);
                        ((MyInfoCenterViewHolder) holder).viewLine1.setVisibility(View.GONE);
                        ((MyInfoCenterViewHolder) holder).viewLine2.setVisibility(View.VISIBLE);
                    } else if (data.isBackstage.equals("1")) {
                        ((MyInfoCenterViewHolder) holder).tv8.setVisibility(View.VISIBLE);
                        ((MyInfoCenterViewHolder) holder).viewLine1.setVisibility(View.VISIBLE);
                        ((MyInfoCenterViewHolder) holder).viewLine2.setVisibility(View.GONE);
                    }
                }


            } else {
                ((MyInfoCenterViewHolder) holder).tvCommissions.setText("0");
                ((MyInfoCenterViewHolder) holder).tv8.setVisibility(View.GONE);
                ((MyInfoCenterViewHolder) holder).viewLine1.setVisibility(View.GONE);
                ((MyInfoCenterViewHolder) holder).viewLine2.setVisibility(View.VISIBLE);
                ((MyInfoCenterViewHolder) holder).fragMineTvPayNum.setVisibility(View.GONE);

                ((MyInfoCenterViewHolder) holder).fragMineTvJudgeNum.setVisibility(View.GONE);
                ((MyInfoCenterViewHolder) holder).fragMineTvShouHuoNum.setVisibility(View.GONE);
                ((MyInfoCenterViewHolder) holder).fragMineTvSendNum.setVisibility(View.GONE);
            }

            // A new CommendListAdapter over the current recomData is built on every bind, so
            // setRecomData takes effect at the next rebind. Item clicks come back to onItemClicks
            // in this adapter.
            CommendListAdapter adapter = new CommendListAdapter(mContext, recomData);
            adapter.setOnItemClickListener(this);
            ((MyInfoCenterViewHolder) holder).recommendRecyclerView.setAdapter(adapter);

        }
    }

    /**
     * Fetches the store state for data.shopId in the background; data must be set first, since
     * shopId is read before the request. A 200 code does nothing, any other code shows the server
     * message as a toast, and errors are only logged.
     */
    public void toStoreState() {
        HttpUtils.doAsyncGetStoreStateInfo(data.shopId, new Observer<BaseEntity<StoreStateBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "onError: " + e.toString());
            }

            @Override
            public void onNext(BaseEntity<StoreStateBean> baseEntity) {
                if (Integer.valueOf(baseEntity.getCode()) == 200) {

                } else {
                    ToastUtils.instant();
                    ToastUtils.init(mContext);
                    ToastUtils.custom(baseEntity.getMsg(), 300);
                }

            }
        });
    }

    /**
     * Launches the activity only when logged in, otherwise opens login. For each key of param, the
     * extra value is read from the map field rather than from param, so callers pass map itself or
     * null; null adds no extras.
     */
    public void toOtherActivity(Class activity, Map<String, String> param) {
        if (mUtils.isLogin()) {
            intent = new Intent(mContext, activity);
            if (param != null) {
                for (String key : param.keySet()) {
                    intent.putExtra(key, map.get(key));
                }
            }
            mContext.startActivity(intent);
            // Clearing after the launch keeps these extras out of the next click, but it happens
            // only on the logged-in path.
            map.clear();
        } else {
            IntentUtils.IntentToLogin(mContext);
        }
    }

    /**
     * Notice dialog, created by the first showDialog call and kept for reuse.
     */
    WithdrawDocDialog withdrawDocDialog;

    /**
     * Shows the dialog if it is not already showing, then sets the description, title and confirm
     * text and hides the close icon. Confirm only dismisses; the instance is kept for the next
     * call.
     */
    private void showDialog(String content) {
        if (withdrawDocDialog == null) {
            withdrawDocDialog = new WithdrawDocDialog(mContext);
        }
        if (!withdrawDocDialog.isShowing()) {
            withdrawDocDialog.show();
        }
        withdrawDocDialog.getDesc().setText(content);
        withdrawDocDialog.getIvClose().setVisibility(View.GONE);
        withdrawDocDialog.getForce().setText("确定");
        withdrawDocDialog.getTitle().setText("温馨提示");
        withdrawDocDialog.getForce().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                withdrawDocDialog.dismiss();

            }
        });

    }


    /**
     * 跳转到订单列表的指定页
     */
    private void toMineOrder(int position) {
        // page carries the order list index: 0 from tv_content_all, and 1 to 4 from tv2 to tv5.
        if (mUtils.isLogin()) {
            Intent intent = new Intent(mContext, MineOrderActivity.class);
            intent.putExtra("page", position);
            mContext.startActivity(intent);
        } else {
            IntentUtils.IntentToLogin(mContext);
        }
    }

    /**
     * Replacing the snapshot rebinds both rows through notifyDataSetChanged. Passing null returns
     * both rows to their logged-out look.
     */
    public void setUserData(MineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The nested adapter receives the new list when the center row is rebound.
     */
    public void setRecomData(List<RecomGoodBean> data) {
        this.recomData = data;
        notifyDataSetChanged();
    }

    /**
     * bind calls size() on this list, so it must not be null.
     */
    public void setBannerData(List<SystemConfigBean> data) {
        this.bannerData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClicks(View view, int pos) {
        // pos indexes recomData; that entry's productId and the clicked view are handed to the
        // goods detail navigation.
        IntentUtils.IntentToGoodsDetial(mContext, recomData.get(pos).productId, view);

    }

    @Override
    public int getItemCount() {
        // Always two rows, header and center, whether or not data has been loaded.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Position doubles as view type: 0 is the header and 1 the center.
        return position;
    }

    /**
     * 跳到商品详情的回调
     */
    public interface setItemClicksListener {
        void onItemClicks(View view, int pos);
    }

    /**
     * Set by setOnItemClickListener. MyInfoItemViewHolder takes its own listener through its
     * constructor instead.
     */
    setItemClicksListener mItemClickListener;

    public void setOnItemClickListener(setItemClicksListener listener) {
        this.mItemClickListener = listener;

    }

    /**
     * A null or empty number shows a toast and returns without a dialog. Otherwise the dialog is
     * created if needed, shown, titled and filled with the number. Both listeners are set again on
     * each call, so they capture the current contactTel.
     */
    private void showCallDialog(final String contactTel) {
        if (TextUtils.isEmpty(contactTel)) {
            ToastUtils.showToast(mContext, "无法获取联系电话，请检查网络稍后再试");
            return;
        }
        if (mDialog == null) {
            mDialog = new CustomNormalContentDialog(mContext);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mDialog.getTvTitle().setText("客服热线");
        if (!TextUtils.isEmpty(contactTel)) {
            mDialog.getTvContent().setText("拨打" + contactTel + "热线，联系官方客服");
        }
        mDialog.getTvConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dialIntent = new Intent();
                dialIntent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                dialIntent.setData(Uri.parse("tel:" + contactTel));
                mContext.startActivity(dialIntent);
                dismissDialog();
            }
        });
        mDialog.getTvCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Nulling mDialog makes the next showCallDialog build a fresh dialog.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    //头部
    class MyInfoHeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_myinfo_head_img)
        RoundedImageView ivHeadImg;

        @BindView(R.id.tv_my_info_nicknames)
        TextView tvNicknames;
        @BindView(R.id.tv_my_info_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_my_info_id)
        TextView tvMyId;
        @BindView(R.id.tv_vip_look)
        TextView tvVipLook;
        @BindView(R.id.rl_mine_vip)
        RelativeLayout rlMineVip;
        @BindView(R.id.rl_my)
        RelativeLayout rlMy;
        //账户
        @BindView(R.id.tv_account_pic)
        TextView tvPic;
        //优惠券
        @BindView(R.id.tv_coupon_num)
        TextView tvCouponNum;
        //收益
        @BindView(R.id.tv_coupon_commission)
        TextView tvCommission;
        //钱包
        @BindView(R.id.rl_mine_wallet)
        RelativeLayout rlMyWallet;
        @BindView(R.id.rl_mine_judge)
        RelativeLayout rlMyJudge;
        @BindView(R.id.rl_mine_commission)
        RelativeLayout rlMyCommission;

        /**
         * ButterKnife.bind fills the annotated fields first; the listener calls below need them
         * non-null. Only these four views are routed to onClick.
         */
        public MyInfoHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            rlMyJudge.setOnClickListener(this);
            rlMyWallet.setOnClickListener(this);
            rlMyCommission.setOnClickListener(this);
            tvVipLook.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Routes header clicks by view id. map carries the extras into toOtherActivity, which
            // does the login check.
            switch (v.getId()) {
                case R.id.rl_mine_commission:

                    //交易账单
                    map.clear();
                    // Tags 0 and 1 open the same bill list with different tag extras. map is
                    // cleared first, so no leftover key goes along.
                    map.put("tag", "0");
                    toOtherActivity(MyBillListActivity.class, map);
                    break;
                case R.id.rl_mine_wallet:
                    //钱包
                    map.put("page", "1");
                    toOtherActivity(VipDialogList2Activity.class, map);
                    break;
                case R.id.rl_mine_judge:
                    map.clear();
                    map.put("tag", "1");
                    toOtherActivity(MyBillListActivity.class, map);
                    break;

                case R.id.tv_vip_look:

                    // Routing by shopState: "0" opens settle-in, "1" and "3" open the review page
                    // with shopId, and "2" opens the store page with shopId when present; other
                    // values do nothing. Null data or a null shopState goes to login without
                    // checking the session.
                    if (data != null && data.shopState != null) {
                        if (data.shopState.equals("0")) {
                            toOtherActivity(StoreSettleInActivity.class, map);
                        } else if (data.shopState.equals("1")) {
                            map.put("shopId", data.shopId);
                            toOtherActivity(CheckWaitActivity.class, map);
                        } else if (data.shopState.equals("2")) {
                            if (data.shopId != null) {
                                map.put("shopId", data.shopId);
                            }
                            toOtherActivity(StoreInfoActivity.class, map);
                        } else if (data.shopState.equals("3")) {
                            map.put("shopId", data.shopId);
                            toOtherActivity(CheckWaitActivity.class, map);
                        }
                    } else {
                        IntentUtils.IntentToLogin(mContext);
                    }

                    break;
                case R.id.tv_my_info_friend:
                    if (mUtils.isLogin()) {
                        // Opens the share page in the common web view, with the user id appended
                        // to the path.
                        IntentUtils.IntentToCommonWebView(mContext, true, false, 3, true, "/app/user/getMyShare?userId=" + mUtils.getUid());
                    } else {
                        IntentUtils.IntentToLogin(mContext);
                    }
                    break;

                default:
                    break;
            }
        }
    }


    //中部
    class MyInfoCenterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_content_all)
        TextView tvContentAll;
        @BindView(R.id.frag_mine_tv1)
        TextView tv1;
        @BindView(R.id.frag_mine_tv2)
        TextView tv2;
        @BindView(R.id.frag_mine_tv3)
        TextView tv3;
        @BindView(R.id.frag_mine_tv4)
        TextView tv4;
        @BindView(R.id.frag_mine_tv5)
        TextView tv5;
        @BindView(R.id.tv_content_8)
        TextView tv8;
        @BindView(R.id.view_null_1)
        View viewLine1;
        @BindView(R.id.view_null_2)
        View viewLine2;
        //收益
        @BindView(R.id.tv_coupon_commissions)
        TextView tvCommissions;
        //角标
        @BindView(R.id.frag_mine_tv_pay_num)
        TextView fragMineTvPayNum;
        @BindView(R.id.frag_mine_tv_send_num)
        TextView fragMineTvSendNum;
        @BindView(R.id.frag_mine_tv_shouhu_num)
        TextView fragMineTvShouHuoNum;
        @BindView(R.id.frag_mine_tv_judge_num)
        TextView fragMineTvJudgeNum;
        @BindView(R.id.frag_mine_tv_ok_num)
        TextView fragMineTvOkNum;

        //收益余额
        @BindView(R.id.tv_content_sy)
        TextView tvContentSY;
        @BindView(R.id.tv_content_zd)
        TextView tvContentZD;
        @BindView(R.id.tv_content_rz)
        TextView tvContentRZ;
        //优惠券
        @BindView(R.id.tv_content_xjq)
        TextView tvContentXJQ;
        //收藏
        @BindView(R.id.tv_content_sc1)
        TextView tvContentSC1;
        @BindView(R.id.tv_content_sc2)
        TextView tvContentSC2;
        //地址
        @BindView(R.id.tv_content_dz)
        TextView tvContentDZ;
        @BindView(R.id.tv_content_about)
        TextView tvContentAbout;
        @BindView(R.id.tv_content_services)
        TextView tvServices;

        @BindView(R.id.mine_banner)
        BGABanner banner;
        @BindView(R.id.home_view_switcher)
        UpDownViewSwitcher viewSwitcher;

        @BindView(R.id.rl_mine_commissions)
        RelativeLayout rlMyCommissions;
        @BindView(R.id.iv_user_img)
        ImageView ivUserImg;
        @BindView(R.id.recyclerView)
        RecyclerView recommendRecyclerView;

        public MyInfoCenterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            //recommendRecyclerView
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext, 2);
            // Scrolling is disabled on the nested list's layout manager, so it does not scroll on
            // its own inside this row.
            layoutManager.setScrollEnabled(false);
            recommendRecyclerView.setLayoutManager(layoutManager);
            // Adds the spacing decoration only when none is present, so spacing is not applied
            // twice. The 10 and 7 dp values are converted to pixels for the current screen
            // density.
            if (recommendRecyclerView.getItemDecorationCount() == 0) {
                SpacesItemDecoration itemDecoration = new SpacesItemDecoration(AuthorUtils.dip2px(mContext, 10), AuthorUtils.dip2px(mContext, 7), Color.TRANSPARENT);
                itemDecoration.setCurrentChildPosition(0);
                recommendRecyclerView.addItemDecoration(itemDecoration);
            }
            // Each entry registered here reaches onClick below, which dispatches by view id.
            rlMyCommissions.setOnClickListener(this);
            tvContentAll.setOnClickListener(this);
            tv2.setOnClickListener(this);
            tv3.setOnClickListener(this);
            tv4.setOnClickListener(this);
            tv5.setOnClickListener(this);
            tv8.setOnClickListener(this);
            tvContentSY.setOnClickListener(this);
            tvContentZD.setOnClickListener(this);
            tvContentRZ.setOnClickListener(this);
            tvContentXJQ.setOnClickListener(this);
            tvContentSC1.setOnClickListener(this);
            tvContentSC2.setOnClickListener(this);
            tvContentDZ.setOnClickListener(this);
            tvContentAbout.setOnClickListener(this);
            tvServices.setOnClickListener(this);
            ivUserImg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Routes center-row clicks by id. Most branches check the session and send logged-out
            // users to login.
            switch (v.getId()) {
                case R.id.tv_content_services:
                    if (data != null) {
                        // data.phone feeds the call dialog, and an empty number yields a toast
                        // instead.
                        showCallDialog(data.phone);
                    } else {
                        IntentUtils.IntentToLogin(mContext);
                    }

                    break;
                case R.id.rl_mine_commissions:
                    if (mUtils.isLogin()) {
                        toOtherActivity(TicketGainActivity.class, null);
                    } else {
                        IntentUtils.IntentToLogin(mContext);
                    }
                    break;
                case R.id.tv_content_all:
                    // The order shortcuts map to page indexes 0 to 4 in MineOrderActivity.
                    toMineOrder(0);
                    break;
                case R.id.frag_mine_tv2:
                    toMineOrder(1);
                    break;
                case R.id.frag_mine_tv3:
                    toMineOrder(2);
                    break;
                case R.id.frag_mine_tv4:
                    toMineOrder(3);
                    break;
                case R.id.frag_mine_tv5:
                    toMineOrder(4);
                    break;
                case R.id.tv_content_sy:
                    if (mUtils.isLogin()) {
                        IntentUtils.IntentToCommonWebView(mContext, true, false, 1, true, "/app/goods/getMyEarnings?userId=" + mUtils.getUid());
                    } else {
                        IntentUtils.IntentToLogin(mContext);
                    }

                    break;
                case R.id.tv_content_8:
                    if (mUtils.isLogin()) {
                        // Loads data.url, so data must be set when a logged-in user taps this
                        // entry.
                        IntentUtils.IntentToCommonWebView(mContext, true, false, R.color.white, true, data.url);
                    } else {
                        IntentUtils.IntentToLogin(mContext);
                    }

                    break;
                case R.id.tv_content_zd:
                    // The label set during bind and this routing both depend on shopState, so the
                    // text and the target page stay in step.
                    if (data != null && data.shopState != null) {
                        if (data.shopState.equals("0")) {
                            toOtherActivity(StoreSettleInActivity.class, map);
                        } else if (data.shopState.equals("1")) {
                            map.put("shopId", data.shopId);
                            toOtherActivity(CheckWaitActivity.class, map);
                        } else if (data.shopState.equals("2")) {
                            if (data.shopId != null) {
                                map.put("shopId", data.shopId);
                            }
                            toOtherActivity(StoreInfoActivity.class, map);
                        } else if (data.shopState.equals("3")) {
                            map.put("shopId", data.shopId);
                            toOtherActivity(CheckWaitActivity.class, map);
                        }
                    } else {
                        IntentUtils.IntentToLogin(mContext);
                    }
                    break;
                case R.id.tv_content_rz:
                    if (mUtils.isLogin()) {
                        toOtherActivity(SettingActivity.class, null);
                    } else {
                        IntentUtils.IntentToLogin(mContext);
                    }

                    break;
                // Both collection entries open the same screen; toOtherActivity does the login
                // check.
                case R.id.tv_content_sc1:
                case R.id.tv_content_sc2:
                    toOtherActivity(MineCollectionActivity.class, null);
                    break;
                case R.id.tv_content_dz:
                    toOtherActivity(GoodsAddrsActivity.class, null);
                    break;
                case R.id.tv_content_about:
                    if (mUtils.isLogin()) {
                        IntentUtils.IntentToCommonWebView(mContext, true, false, R.color.CE8_3C_3C2, true, "/app/user/getMyShare?userId=" + mUtils.getUid());
                    } else {
                        IntentUtils.IntentToLogin(mContext);
                    }

                    break;

                default:
                    break;
            }

        }


    }


    //所有内容
    class MyInfoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_partake_shop_img)
        RoundedImageView itemPartakeShopImg;
        @BindView(R.id.tv_item_info_title)
        TextView tvTitle;

        @BindView(R.id.tv_item_info_heading)
        TextView tvHeading;

        @BindView(R.id.tv_item_recommend_pic)
        TextView tvPic;

        @BindView(R.id.tv_item_recommend_outmoded_pic)
        TextView tvPic2;
        @BindView(R.id.tv_item_buy)
        TextView tvItemBuy;
        private setItemClicksListener listeners;

        /**
         * listeners may be null, in which case clicks are ignored. The whole item view is the
         * click target.
         */
        public MyInfoItemViewHolder(View itemView, setItemClicksListener listeners) {

            super(itemView);
            ButterKnife.bind(this, itemView);

            this.listeners = listeners;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listeners != null) {
                // Reports the clicked view together with the holder's position as returned by
                // getPosition().
                listeners.onItemClicks(v, getPosition());
            }


        }
    }

}
