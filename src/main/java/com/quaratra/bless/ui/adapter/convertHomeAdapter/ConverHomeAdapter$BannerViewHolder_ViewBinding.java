/*
 * Wires the banner row holder to its layout: the constructor looks up R.id.banner inside the item
 * view and stores it on the holder as a BGABanner, and unbind later clears that field again.
 */
package com.quaratra.bless.ui.adapter.convertHomeAdapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.quaratra.praise.bannerviewpager.BGABanner;

public class ConverHomeAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private ConverHomeAdapter.BannerViewHolder target;

  public ConverHomeAdapter$BannerViewHolder_ViewBinding(
      ConverHomeAdapter.BannerViewHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
  }

  @Override
  public void unbind() {
    ConverHomeAdapter.BannerViewHolder target = this.target;
    // Unbinding twice throws, because the first call has already cleared the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
