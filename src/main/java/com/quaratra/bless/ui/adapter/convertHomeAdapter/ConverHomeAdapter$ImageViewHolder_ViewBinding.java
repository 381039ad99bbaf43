/*
 * Connects the notice-and-image row holder to its layout. The constructor resolves the up-down
 * view switcher, two AppCompatTextViews, the ConstraintLayout around the notice area and four
 * ImageViews, and unbind forgets the holder and nulls all eight fields. A lookup throws at
 * construction if it finds no matching view or a view of another type, so the layout must carry
 * every id used here.
 */
package com.quaratra.bless.ui.adapter.convertHomeAdapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.quaratra.praise.view.UpDownViewSwitcher;

public class ConverHomeAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ConverHomeAdapter.ImageViewHolder target;

  public ConverHomeAdapter$ImageViewHolder_ViewBinding(ConverHomeAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.home_view_switcher, "field 'viewSwitcher'", UpDownViewSwitcher.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", AppCompatTextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", AppCompatTextView.class);
    // include_string is the container that the adapter shows or hides together with the switcher,
    // depending on whether any notice strings exist.
    target.includeString = Utils.findRequiredViewAsType(source, R.id.include_string, "field 'includeString'", ConstraintLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConverHomeAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.viewSwitcher = null;
    target.tv1 = null;
    target.tv2 = null;
    target.includeString = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
  }
}
