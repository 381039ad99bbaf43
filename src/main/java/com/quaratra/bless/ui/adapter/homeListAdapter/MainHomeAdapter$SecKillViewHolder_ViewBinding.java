/*
 * Binds SecKillViewHolder's shop list and top image to the seckill row layout, and releases both
 * on unbind.
 */
package com.quaratra.bless.ui.adapter.homeListAdapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.bless.R;

public class MainHomeAdapter$SecKillViewHolder_ViewBinding implements Unbinder {
  private MainHomeAdapter.SecKillViewHolder target;

  public MainHomeAdapter$SecKillViewHolder_ViewBinding(MainHomeAdapter.SecKillViewHolder target,
      View source) {
    this.target = target;

    // Both views must exist in the source. SecKillViewHolder's constructor uses them straight
    // after binding to set the layout manager and the click listener.
    target.recommRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recommRecyclerView'", RecyclerView.class);
    target.ivClassTopImg = Utils.findRequiredViewAsType(source, R.id.iv_class_top_img, "field 'ivClassTopImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainHomeAdapter.SecKillViewHolder target = this.target;
    // A second call throws because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommRecyclerView = null;
    target.ivClassTopImg = null;
  }
}
