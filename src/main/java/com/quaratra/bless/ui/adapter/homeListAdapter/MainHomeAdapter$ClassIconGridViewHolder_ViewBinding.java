/*
 * Looks up the page menu, the page indicator and the up-down switcher of a ClassIconGridViewHolder
 * when constructed, and nulls all three on unbind. Every lookup is required, so the source must be
 * the row's own item_home_gridview layout.
 */
package com.quaratra.bless.ui.adapter.homeListAdapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.quaratra.praise.view.UpDownViewSwitcher;
import com.quaratra.praise.view.pageMenu.IndicatorView;
import com.quaratra.praise.view.pageMenu.PageMenuLayout;

public class MainHomeAdapter$ClassIconGridViewHolder_ViewBinding implements Unbinder {
  private MainHomeAdapter.ClassIconGridViewHolder target;

  public MainHomeAdapter$ClassIconGridViewHolder_ViewBinding(
      MainHomeAdapter.ClassIconGridViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has a different type. The
    // layout must therefore hold all three views.
    target.mPageMenuLayout = Utils.findRequiredViewAsType(source, R.id.pagemenu, "field 'mPageMenuLayout'", PageMenuLayout.class);
    target.entranceIndicatorView = Utils.findRequiredViewAsType(source, R.id.main_home_entrance_indicator, "field 'entranceIndicatorView'", IndicatorView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.home_view_switcher, "field 'viewSwitcher'", UpDownViewSwitcher.class);
  }

  @Override
  public void unbind() {
    MainHomeAdapter.ClassIconGridViewHolder target = this.target;
    // The target is dropped before the fields are cleared, so any repeat call throws instead of
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageMenuLayout = null;
    target.entranceIndicatorView = null;
    target.viewSwitcher = null;
  }
}
