/*
 * Binds the three image views and the text view of an ImageViewHolder to their views, and releases
 * them once on unbind.
 */
package com.quaratra.bless.ui.adapter.homeListAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.bless.R;

public class MainHomeAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private MainHomeAdapter.ImageViewHolder target;

  public MainHomeAdapter$ImageViewHolder_ViewBinding(MainHomeAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    // ImageViewHolder's constructor reads the three image fields right after binding, to build its
    // list and attach click listeners. All of them must be found here or construction fails.
    target.ivSeckill = Utils.findRequiredViewAsType(source, R.id.iv_seckill, "field 'ivSeckill'", ImageView.class);
    target.ivSignIn = Utils.findRequiredViewAsType(source, R.id.iv_sign_in, "field 'ivSignIn'", ImageView.class);
    target.ivNeckTicket = Utils.findRequiredViewAsType(source, R.id.iv_neck_ticket, "field 'ivNeckTicket'", ImageView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change_, "field 'tvChange'", TextView.class);
  }

  @Override
  public void unbind() {
    MainHomeAdapter.ImageViewHolder target = this.target;
    // A repeat call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSeckill = null;
    target.ivSignIn = null;
    target.ivNeckTicket = null;
    target.tvChange = null;
  }
}
