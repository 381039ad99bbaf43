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

  /**
   * Must run on the main thread, together with the view lookups it performs.
   */
  @UiThread
  public FeedsListAdapter$GoodsViewHolder_ViewBinding(FeedsListAdapter.GoodsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if item_feeds_product lacks the id or the view has a different type. The
    // quoted field name appears in that error message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.goods_title_tv, "field 'textView'", TextView.class);
    target.textViewPic = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'textViewPic'", TextView.class);
    target.tvShopLocation = Utils.findRequiredViewAsType(source, R.id.tv_shop_location, "field 'tvShopLocation'", TextView.class);
    target.tvGoodHosp = Utils.findRequiredViewAsType(source, R.id.goods_similar_btn, "field 'tvGoodHosp'", ImageView.class);
    target.tvStoreCollet = Utils.findRequiredViewAsType(source, R.id.iv_shop_collet, "field 'tvStoreCollet'", ImageView.class);
    target.tvCollet = Utils.findRequiredViewAsType(source, R.id.tv_collet, "field 'tvCollet'", TextView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.goods_imageview, "field 'roundedImageView'", RoundedImageView.class);
    target.clCollet = Utils.findRequiredViewAsType(source, R.id.cl_shop_collet, "field 'clCollet'", ConstraintLayout.class);
    target.tvDobus = Utils.findRequiredViewAsType(source, R.id.tv_do_business, "field 'tvDobus'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedsListAdapter.GoodsViewHolder target = this.target;
    // Unbinding is allowed only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call sees null and fails rather than
    // clearing anything twice.
    this.target = null;

    // Dropping these references lets the holder stop retaining its row views.
    target.textView = null;
    target.textViewPic = null;
    target.tvShopLocation = null;
    target.tvGoodHosp = null;
    target.tvStoreCollet = null;
    target.tvCollet = null;
    target.roundedImageView = null;
    target.clCollet = null;
    target.tvDobus = null;
    target.tvOpenTime = null;
  }
}
