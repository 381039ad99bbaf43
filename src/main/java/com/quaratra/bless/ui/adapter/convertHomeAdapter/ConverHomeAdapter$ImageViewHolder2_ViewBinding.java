/*
 * Connects the second four-image row holder to its layout. The constructor fills two TextViews and
 * four ImageViews from ids tv_1, tv_2 and iv_1 to iv_4, and unbind forgets the holder and nulls
 * the same six fields. The holder needs these fields set before it adds its click listeners right
 * after binding.
 */
package com.quaratra.bless.ui.adapter.convertHomeAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.bless.R;

public class ConverHomeAdapter$ImageViewHolder2_ViewBinding implements Unbinder {
  private ConverHomeAdapter.ImageViewHolder2 target;

  public ConverHomeAdapter$ImageViewHolder2_ViewBinding(
      ConverHomeAdapter.ImageViewHolder2 target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConverHomeAdapter.ImageViewHolder2 target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
  }
}
