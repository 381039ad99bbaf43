/*
 * Wires SettlementGoodsActivity to its layout. The constructor looks up sixteen views by id into
 * the activity's fields, and hooks three of them to onViewClicked through debouncing listeners.
 * unbind nulls those fields and detaches the listeners. The three clickable views are also kept
 * here, so unbind can still reach them after the activity's fields are cleared. An instance works
 * only once, because unbind refuses a second call.
 */
package com.quaratra.bless.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.bless.R;

/**
 * Binds SettlementGoodsActivity's fields and its three click targets (all to onViewClicked), and
 * clears them in unbind.
 */
public class SettlementGoodsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SettlementGoodsActivity target;

  /**
   * These views are held apart from the activity's fields so that unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View viewFragCartTvSolve;
  private View viewRlAddressInfo;
  private View viewRlAddressInfos;

  @UiThread
  public SettlementGoodsActivity_ViewBinding(SettlementGoodsActivity target) {
    // Lookups start from the window's whole decor view, so they only succeed once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementGoodsActivity_ViewBinding(final SettlementGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if activity_goods_settlement lacks the id.
    target.goodRecyclerView = Utils.findRequiredViewAsType(source, R.id.goodRecyclerView, "field 'goodRecyclerView'", RecyclerView.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.order_detial_address, "field 'tvOrderAddress'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.order_detial_name, "field 'tvOrderName'", TextView.class);
    target.tvOrdeTel = Utils.findRequiredViewAsType(source, R.id.order_detial_tel, "field 'tvOrdeTel'", TextView.class);
    target.tvfare = Utils.findRequiredViewAsType(source, R.id.order_detia_fare, "field 'tvfare'", TextView.class);
    target.tvTotalCoupon = Utils.findRequiredViewAsType(source, R.id.tv_total_coupon, "field 'tvTotalCoupon'", TextView.class);
    target.tvAltogether = Utils.findRequiredViewAsType(source, R.id.tv_altogether, "field 'tvAltogether'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.totalProductPic = Utils.findRequiredViewAsType(source, R.id.order_detial_deliver_goods_time, "field 'totalProductPic'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.shopping_cat_total, "field 'tvTotal'", TextView.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.order_detial_pic, "field 'tvPic'", TextView.class);
    target.viewHead = Utils.findRequiredView(source, R.id.frag_home_v_head, "field 'viewHead'");
    // The view is looked up as a plain View first. That one reference then serves the typed field,
    // the listener and the copy kept for unbind.
    view = Utils.findRequiredView(source, R.id.frag_cart_tv_solve, "field 'fragCartTvSolve' and method 'onViewClicked'");
    target.fragCartTvSolve = Utils.castView(view, R.id.frag_cart_tv_solve, "field 'fragCartTvSolve'", TextView.class);
    viewFragCartTvSolve = view;
    // All three click targets call the same onViewClicked, which has to tell them apart by the
    // view it receives. The debouncing wrapper filters out rapid repeat taps before that call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_address_info, "field 'rlAddInfo' and method 'onViewClicked'");
    target.rlAddInfo = Utils.castView(view, R.id.rl_address_info, "field 'rlAddInfo'", RelativeLayout.class);
    viewRlAddressInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_infos, "field 'rlAddInfos' and method 'onViewClicked'");
    target.rlAddInfos = Utils.castView(view, R.id.rl_address_infos, "field 'rlAddInfos'", RelativeLayout.class);
    viewRlAddressInfos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementGoodsActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so the binding already counts as spent while
    // the rest of the teardown runs.
    this.target = null;

    target.goodRecyclerView = null;
    target.tvOrderAddress = null;
    target.tvOrderName = null;
    target.tvOrdeTel = null;
    target.tvfare = null;
    target.tvTotalCoupon = null;
    target.tvAltogether = null;
    target.tvTotalNum = null;
    target.totalProductPic = null;
    target.tvTotal = null;
    target.tvPic = null;
    target.viewHead = null;
    target.fragCartTvSolve = null;
    target.etRemarks = null;
    target.rlAddInfo = null;
    target.rlAddInfos = null;

    // Each anonymous listener captures the activity. Setting it to null stops the view from
    // keeping a reference to the activity.
    viewFragCartTvSolve.setOnClickListener(null);
    viewFragCartTvSolve = null;
    viewRlAddressInfo.setOnClickListener(null);
    viewRlAddressInfo = null;
    viewRlAddressInfos.setOnClickListener(null);
    viewRlAddressInfos = null;
  }
}
