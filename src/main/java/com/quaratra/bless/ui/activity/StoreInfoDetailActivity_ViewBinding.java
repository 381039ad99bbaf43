/*
 * Connects StoreInfoDetailActivity to its layout. The constructor fills eight view fields by id
 * and sends taps on the return row to the activity's onClick through a debouncing listener. unbind
 * nulls those fields and removes that listener. The one-argument constructor searches from the
 * window's decor view, so the layout must already be set, and unbind may be called only once.
 */
package com.quaratra.bless.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds StoreInfoDetailActivity's fields and the return-button click, and releases them in unbind.
 */
public class StoreInfoDetailActivity_ViewBinding implements Unbinder {
  private StoreInfoDetailActivity target;

  /**
   * Kept so that unbind can detach the return row's listener even after the activity's field for
   * that row has been nulled.
   */
  private View viewGoodsDetialRlReturn;

  @UiThread
  public StoreInfoDetailActivity_ViewBinding(StoreInfoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreInfoDetailActivity_ViewBinding(final StoreInfoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not in the layout.
    target.vHead = Utils.findRequiredView(source, R.id.frag_home_v_head, "field 'vHead'");
    target.imReturn = Utils.findRequiredViewAsType(source, R.id.im_return, "field 'imReturn'", ImageView.class);
    // One lookup as a View gives the typed field, the view that hosts the listener and the
    // reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.goods_detial_rl_return, "field 'goodsDetialRlReturn' and method 'onClick'");
    target.goodsDetialRlReturn = Utils.castView(view, R.id.goods_detial_rl_return, "field 'goodsDetialRlReturn'", RelativeLayout.class);
    viewGoodsDetialRlReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvGoodDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_title, "field 'tvGoodDetailTitle'", TextView.class);
    target.rlToolbarAll = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_all, "field 'rlToolbarAll'", RelativeLayout.class);
    // The share row is bound only as a field. No click handler is attached to it here.
    target.goodsDetialRlShare = Utils.findRequiredViewAsType(source, R.id.goods_detial_rl_share, "field 'goodsDetialRlShare'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreInfoDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vHead = null;
    target.imReturn = null;
    target.goodsDetialRlReturn = null;
    target.tvGoodDetailTitle = null;
    target.rlToolbarAll = null;
    target.goodsDetialRlShare = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;

    // The listener captures the activity, so removing it drops the view's hold on the activity.
    viewGoodsDetialRlReturn.setOnClickListener(null);
    viewGoodsDetialRlReturn = null;
  }
}
