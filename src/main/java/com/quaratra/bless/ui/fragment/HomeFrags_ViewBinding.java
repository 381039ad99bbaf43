/*
 * Wires HomeFrags to its layout. The constructor finds each required view in source by id, fills
 * the five view fields and attaches debouncing click listeners that send three views to
 * onViewClicked. The clicked views are kept in fields so that unbind can remove their listeners;
 * unbind then clears everything and may run only once.
 */
package com.quaratra.bless.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HomeFrags_ViewBinding implements Unbinder {
  private HomeFrags target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View view7f08062a;

  private View view7f0803d8;

  private View view7f080074;

  public HomeFrags_ViewBinding(final HomeFrags target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. scanning_layout is both the scanningLayout field and
    // a click target.
    view = Utils.findRequiredView(source, R.id.scanning_layout, "field 'scanningLayout' and method 'onViewClicked'");
    // castView fails with a message that names the field when the view is not a LinearLayout.
    target.scanningLayout = Utils.castView(view, R.id.scanning_layout, "field 'scanningLayout'", LinearLayout.class);
    view7f08062a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one call and fails when the id is absent.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.mHeadRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerView, "field 'mHeadRecyclerView'", XRecyclerView.class);
    target.viewPageLayout = Utils.findRequiredViewAsType(source, R.id.home_viewpage_layout, "field 'viewPageLayout'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_search, "method 'onViewClicked'");
    view7f0803d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advisory_layout, "method 'onViewClicked'");
    view7f080074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFrags target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields let HomeFrags detect unbound views, which setRefreshComplete checks for.
    target.scanningLayout = null;
    target.ivBg = null;
    target.mHeadRecyclerView = null;
    target.viewPageLayout = null;
    target.tvLocation = null;

    // Removing the listeners stops these views from holding the fragment.
    view7f08062a.setOnClickListener(null);
    view7f08062a = null;
    view7f0803d8.setOnClickListener(null);
    view7f0803d8 = null;
    view7f080074.setOnClickListener(null);
    view7f080074 = null;
  }
}
