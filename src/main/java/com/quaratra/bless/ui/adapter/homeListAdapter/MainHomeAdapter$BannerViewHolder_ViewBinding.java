/*
 * Binds BannerViewHolder's banner field to its BGABanner view when constructed, and clears it
 * again on unbind.
 */
package com.quaratra.bless.ui.adapter.homeListAdapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.quaratra.praise.bannerviewpager.BGABanner;

public class MainHomeAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private MainHomeAdapter.BannerViewHolder target;

  public MainHomeAdapter$BannerViewHolder_ViewBinding(MainHomeAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    // Throws if the source has no banner view or that view is not a BGABanner. The quoted field
    // name labels that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
  }

  @Override
  public void unbind() {
    MainHomeAdapter.BannerViewHolder target = this.target;
    // A second unbind fails here, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
