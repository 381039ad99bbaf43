/*
 * Connects the category grid row holder to its layout. The constructor finds the page menu, its
 * page indicator and the surrounding RelativeLayout by id and stores them on the holder. Unbind
 * drops the holder reference and nulls those three fields.
 */
package com.quaratra.bless.ui.adapter.convertHomeAdapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.quaratra.praise.view.pageMenu.IndicatorView;
import com.quaratra.praise.view.pageMenu.PageMenuLayout;

public class ConverHomeAdapter$ClassIconGridViewHolder_ViewBinding implements Unbinder {
  private ConverHomeAdapter.ClassIconGridViewHolder target;

  public ConverHomeAdapter$ClassIconGridViewHolder_ViewBinding(
      ConverHomeAdapter.ClassIconGridViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the item view has no view with that id, or if the view found has a
    // different type.
    target.mPageMenuLayout = Utils.findRequiredViewAsType(source, R.id.pagemenu, "field 'mPageMenuLayout'", PageMenuLayout.class);
    target.entranceIndicatorView = Utils.findRequiredViewAsType(source, R.id.main_home_entrance_indicator, "field 'entranceIndicatorView'", IndicatorView.class);
    target.rlViewpage = Utils.findRequiredViewAsType(source, R.id.rl_viewpage, "field 'rlViewpage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConverHomeAdapter.ClassIconGridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageMenuLayout = null;
    target.entranceIndicatorView = null;
    target.rlViewpage = null;
  }
}
