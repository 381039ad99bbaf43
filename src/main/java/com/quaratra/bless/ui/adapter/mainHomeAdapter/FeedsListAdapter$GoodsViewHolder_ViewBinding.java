/*
 * Binds and releases the ten view fields of a FeedsListAdapter.GoodsViewHolder. The constructor
 * looks up each view by resource id inside the row view and assigns it, and unbind drops the
 * holder reference and clears every field. The field is chosen by id, not by name: goods_price_tv
 * fills tvDistance and goods_similar_btn fills ivNav.
 */
package com.quaratra.bless.ui.adapter.mainHomeAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FeedsListAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private FeedsListAdapter.GoodsViewHolder target;

  @UiThread
  public FeedsListAdapter$GoodsViewHolder_ViewBinding(FeedsListAdapter.GoodsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from the row layout or the view
    // is not of the given class; the quoted field text is used only in that error message.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.goods_title_tv, "field 'tvShopName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'tvDistance'", TextView.class);
    target.tvShopLocation = Utils.findRequiredViewAsType(source, R.id.tv_shop_location, "field 'tvShopLocation'", TextView.class);
    target.ivNav = Utils.findRequiredViewAsType(source, R.id.goods_similar_btn, "field 'ivNav'", ImageView.class);
    target.tvStoreCollet = Utils.findRequiredViewAsType(source, R.id.iv_shop_collet, "field 'tvStoreCollet'", ImageView.class);
    target.tvCollet = Utils.findRequiredViewAsType(source, R.id.tv_collet, "field 'tvCollet'", TextView.class);
    target.ivShopImg = Utils.findRequiredViewAsType(source, R.id.goods_imageview, "field 'ivShopImg'", RoundedImageView.class);
    target.clCollet = Utils.findRequiredViewAsType(source, R.id.cl_shop_collet, "field 'clCollet'", ConstraintLayout.class);
    target.tvBusinessState = Utils.findRequiredViewAsType(source, R.id.tv_do_business, "field 'tvBusinessState'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedsListAdapter.GoodsViewHolder target = this.target;
    // A second unbind finds the reference already cleared and throws, so unbind may run only once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder object outlive its views without keeping them reachable.
    target.tvShopName = null;
    target.tvDistance = null;
    target.tvShopLocation = null;
    target.ivNav = null;
    target.tvStoreCollet = null;
    target.tvCollet = null;
    target.ivShopImg = null;
    target.clCollet = null;
    target.tvBusinessState = null;
    target.tvOpenTime = null;
  }
}
