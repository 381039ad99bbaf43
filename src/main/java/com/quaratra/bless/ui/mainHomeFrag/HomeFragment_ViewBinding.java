/*
 * Binds HomeFragment's views from the inflated layout and sends clicks on the location label, the
 * search bar and the advisory area to onViewClicked; unbind undoes all of it. The constructor
 * fails if a required id is missing or has the wrong view type. DebouncingOnClickListener drops
 * taps that come in quick succession.
 */
package com.quaratra.bless.ui.mainHomeFrag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.quaratra.praise.view.customrecyclerview.ParentRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can detach the click listeners. tvLocation is both a field and a click target,
   * while the other two only take clicks.
   */
  private View viewTvLocation;
  private View viewSearchLayout;
  private View viewAdvisoryLayout;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.ivBannerHeadBg = Utils.findRequiredViewAsType(source, R.id.main_back_img1, "field 'ivBannerHeadBg'", ImageView.class);
    // One lookup serves both the field cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    viewTvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainToolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mainToolbar'", ConstraintLayout.class);
    target.mainRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler_view, "field 'mainRecyclerView'", ParentRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.main_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.main_search_layout, "method 'onViewClicked'");
    viewSearchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advisory_layout, "method 'onViewClicked'");
    viewAdvisoryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's bound view fields stay null until a new binding is made.
    target.ivBannerHeadBg = null;
    target.tvLocation = null;
    target.mainToolbar = null;
    target.mainRecyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from pointing back at the fragment.
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;
    viewAdvisoryLayout.setOnClickListener(null);
    viewAdvisoryLayout = null;
  }
}
