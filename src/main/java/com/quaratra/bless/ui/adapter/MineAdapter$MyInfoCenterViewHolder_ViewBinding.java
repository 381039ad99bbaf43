/*
 * Connects each view field of MineAdapter's center-row holder to the view with the matching id in
 * the inflated row, and later releases those references. ButterKnife.bind in the holder's
 * constructor reaches this constructor by its class name, so every field is filled before that
 * constructor registers its click listeners. unbind then nulls the same fields and refuses a
 * second call.
 */
package com.quaratra.bless.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.quaratra.praise.bannerviewpager.BGABanner;
import com.quaratra.praise.view.UpDownViewSwitcher;

public class MineAdapter$MyInfoCenterViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are being filled. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private MineAdapter.MyInfoCenterViewHolder target;

  /**
   * Looks up each id under source and writes the view into the holder, in declaration order. If
   * any id is absent, the lookup throws IllegalStateException naming the field from the
   * description string. A layout missing one of these views therefore fails when the holder is
   * created, not at first use.
   */
  public MineAdapter$MyInfoCenterViewHolder_ViewBinding(MineAdapter.MyInfoCenterViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view to the given class. A view of another type
    // under one of these ids therefore fails here with an exception that names the field.
    target.tvContentAll = Utils.findRequiredViewAsType(source, R.id.tv_content_all, "field 'tvContentAll'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv5, "field 'tv5'", TextView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv_content_8, "field 'tv8'", TextView.class);
    // The two divider views are bound as plain View with no cast, since the adapter only toggles
    // their visibility.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_null_1, "field 'viewLine1'");
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_null_2, "field 'viewLine2'");
    target.tvCommissions = Utils.findRequiredViewAsType(source, R.id.tv_coupon_commissions, "field 'tvCommissions'", TextView.class);
    target.fragMineTvPayNum = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv_pay_num, "field 'fragMineTvPayNum'", TextView.class);
    target.fragMineTvSendNum = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv_send_num, "field 'fragMineTvSendNum'", TextView.class);
    target.fragMineTvShouHuoNum = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv_shouhu_num, "field 'fragMineTvShouHuoNum'", TextView.class);
    target.fragMineTvJudgeNum = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv_judge_num, "field 'fragMineTvJudgeNum'", TextView.class);
    target.fragMineTvOkNum = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv_ok_num, "field 'fragMineTvOkNum'", TextView.class);
    target.tvContentSY = Utils.findRequiredViewAsType(source, R.id.tv_content_sy, "field 'tvContentSY'", TextView.class);
    target.tvContentZD = Utils.findRequiredViewAsType(source, R.id.tv_content_zd, "field 'tvContentZD'", TextView.class);
    target.tvContentRZ = Utils.findRequiredViewAsType(source, R.id.tv_content_rz, "field 'tvContentRZ'", TextView.class);
    target.tvContentXJQ = Utils.findRequiredViewAsType(source, R.id.tv_content_xjq, "field 'tvContentXJQ'", TextView.class);
    target.tvContentSC1 = Utils.findRequiredViewAsType(source, R.id.tv_content_sc1, "field 'tvContentSC1'", TextView.class);
    target.tvContentSC2 = Utils.findRequiredViewAsType(source, R.id.tv_content_sc2, "field 'tvContentSC2'", TextView.class);
    target.tvContentDZ = Utils.findRequiredViewAsType(source, R.id.tv_content_dz, "field 'tvContentDZ'", TextView.class);
    target.tvContentAbout = Utils.findRequiredViewAsType(source, R.id.tv_content_about, "field 'tvContentAbout'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_content_services, "field 'tvServices'", TextView.class);
    // Banner and view switcher are custom widget classes. The cast requires the layout to declare
    // these types or subclasses of them.
    target.banner = Utils.findRequiredViewAsType(source, R.id.mine_banner, "field 'banner'", BGABanner.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.home_view_switcher, "field 'viewSwitcher'", UpDownViewSwitcher.class);
    target.rlMyCommissions = Utils.findRequiredViewAsType(source, R.id.rl_mine_commissions, "field 'rlMyCommissions'", RelativeLayout.class);
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", ImageView.class);
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recommendRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the field itself can be cleared before the holder's
    // references are dropped.
    MineAdapter.MyInfoCenterViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the row's view tree be released even while the holder object
    // stays reachable. The holder must not touch these fields afterwards.
    target.tvContentAll = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv8 = null;
    target.viewLine1 = null;
    target.viewLine2 = null;
    target.tvCommissions = null;
    target.fragMineTvPayNum = null;
    target.fragMineTvSendNum = null;
    target.fragMineTvShouHuoNum = null;
    target.fragMineTvJudgeNum = null;
    target.fragMineTvOkNum = null;
    target.tvContentSY = null;
    target.tvContentZD = null;
    target.tvContentRZ = null;
    target.tvContentXJQ = null;
    target.tvContentSC1 = null;
    target.tvContentSC2 = null;
    target.tvContentDZ = null;
    target.tvContentAbout = null;
    target.tvServices = null;
    target.banner = null;
    target.viewSwitcher = null;
    target.rlMyCommissions = null;
    target.ivUserImg = null;
    target.recommendRecyclerView = null;
  }
}
