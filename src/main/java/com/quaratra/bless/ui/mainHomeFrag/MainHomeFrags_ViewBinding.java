/*
 * Finds fourteen views in the given layout and writes each into a field of MainHomeFrags, checking
 * its type; unbind later nulls the same fourteen fields. No click listeners are attached, so
 * clearing the fields is all unbind has to undo.
 */
package com.quaratra.bless.ui.mainHomeFrag;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.quaratra.praise.view.customrecyclerview.ParentRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MainHomeFrags' fields to fragment_main_homes and clears them in unbind.
 */
public class MainHomeFrags_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses its null value to reject a second
   * call.
   */
  private MainHomeFrags target;

  @UiThread
  public MainHomeFrags_ViewBinding(MainHomeFrags target, View source) {
    this.target = target;

    // Each required lookup throws if fragment_main_homes lacks the id.
    target.mainSearchLayout = Utils.findRequiredViewAsType(source, R.id.main_search_layout, "field 'mainSearchLayout'", ConstraintLayout.class);
    target.mainBackImg1 = Utils.findRequiredViewAsType(source, R.id.main_back_img1, "field 'mainBackImg1'", ImageView.class);
    target.mainBackImg2 = Utils.findRequiredViewAsType(source, R.id.main_back_img2, "field 'mainBackImg2'", ImageView.class);
    target.mainTopLogo = Utils.findRequiredViewAsType(source, R.id.main_top_logo, "field 'mainTopLogo'", ImageView.class);
    target.mainSearchIcon = Utils.findRequiredViewAsType(source, R.id.main_search_icon, "field 'mainSearchIcon'", ImageView.class);
    // Looked up as a plain View with no type check, so a view of any type under this id binds.
    target.mainSearchBack = Utils.findRequiredView(source, R.id.main_search_back, "field 'mainSearchBack'");
    target.mainSearchCamera = Utils.findRequiredViewAsType(source, R.id.main_search_camera, "field 'mainSearchCamera'", ImageView.class);
    target.mainMessage = Utils.findRequiredViewAsType(source, R.id.main_message, "field 'mainMessage'", TextView.class);
    target.mainScan = Utils.findRequiredViewAsType(source, R.id.main_scan, "field 'mainScan'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.main_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The field's type is ParentRecyclerView, so a plain RecyclerView under this id fails the type
    // check.
    target.parentRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler_view, "field 'parentRecyclerView'", ParentRecyclerView.class);
    target.mainToolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mainToolbar'", ConstraintLayout.class);
    target.homeFloatLayout = Utils.findRequiredViewAsType(source, R.id.home_float_layout, "field 'homeFloatLayout'", FrameLayout.class);
    target.homeFloatCloseBtn = Utils.findRequiredViewAsType(source, R.id.home_float_close_btn, "field 'homeFloatCloseBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first.
    MainHomeFrags target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the views so they can be collected after the fragment's layout is
    // destroyed, while the fragment may still exist.
    target.mainSearchLayout = null;
    target.mainBackImg1 = null;
    target.mainBackImg2 = null;
    target.mainTopLogo = null;
    target.mainSearchIcon = null;
    target.mainSearchBack = null;
    target.mainSearchCamera = null;
    target.mainMessage = null;
    target.mainScan = null;
    target.smartRefreshLayout = null;
    target.parentRecyclerView = null;
    target.mainToolbar = null;
    target.homeFloatLayout = null;
    target.homeFloatCloseBtn = null;
  }
}
