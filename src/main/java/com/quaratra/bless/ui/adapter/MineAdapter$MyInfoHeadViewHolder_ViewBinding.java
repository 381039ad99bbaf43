/*
 * Binds the header row holder's thirteen view fields to their ids in the inflated header layout,
 * and clears them again on unbind. ButterKnife.bind in the holder's constructor reaches this
 * constructor, so the fields are set before that constructor registers click listeners on four of
 * them.
 */
package com.quaratra.bless.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.quaratra.praise.RoundedImageView.RoundedImageView;

public class MineAdapter$MyInfoHeadViewHolder_ViewBinding implements Unbinder {
  private MineAdapter.MyInfoHeadViewHolder target;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is missing from source or
   * the view is not of the requested class. The header layout must therefore contain all thirteen
   * views.
   */
  public MineAdapter$MyInfoHeadViewHolder_ViewBinding(MineAdapter.MyInfoHeadViewHolder target, View source) {
    this.target = target;

    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_myinfo_head_img, "field 'ivHeadImg'", RoundedImageView.class);
    target.tvNicknames = Utils.findRequiredViewAsType(source, R.id.tv_my_info_nicknames, "field 'tvNicknames'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_my_info_nickname, "field 'tvNickname'", TextView.class);
    target.tvMyId = Utils.findRequiredViewAsType(source, R.id.tv_my_info_id, "field 'tvMyId'", TextView.class);
    target.tvVipLook = Utils.findRequiredViewAsType(source, R.id.tv_vip_look, "field 'tvVipLook'", TextView.class);
    // Both RelativeLayout rows here are click targets. rlMy only gets a listener from the adapter
    // while no user data is bound.
    target.rlMineVip = Utils.findRequiredViewAsType(source, R.id.rl_mine_vip, "field 'rlMineVip'", RelativeLayout.class);
    target.rlMy = Utils.findRequiredViewAsType(source, R.id.rl_my, "field 'rlMy'", RelativeLayout.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_account_pic, "field 'tvPic'", TextView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tv_coupon_commission, "field 'tvCommission'", TextView.class);
    target.rlMyWallet = Utils.findRequiredViewAsType(source, R.id.rl_mine_wallet, "field 'rlMyWallet'", RelativeLayout.class);
    target.rlMyJudge = Utils.findRequiredViewAsType(source, R.id.rl_mine_judge, "field 'rlMyJudge'", RelativeLayout.class);
    target.rlMyCommission = Utils.findRequiredViewAsType(source, R.id.rl_mine_commission, "field 'rlMyCommission'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineAdapter.MyInfoHeadViewHolder target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the header's view tree can be collected. The holder's fields
    // are null afterwards.
    target.ivHeadImg = null;
    target.tvNicknames = null;
    target.tvNickname = null;
    target.tvMyId = null;
    target.tvVipLook = null;
    target.rlMineVip = null;
    target.rlMy = null;
    target.tvPic = null;
    target.tvCouponNum = null;
    target.tvCommission = null;
    target.rlMyWallet = null;
    target.rlMyJudge = null;
    target.rlMyCommission = null;
  }
}
