/*
 * Binds MainHomeFrag's view fields and click handlers to a layout root. The constructor finds each
 * required view by id, casts it to the field's type and assigns it to the target. It attaches
 * debouncing click listeners to the search, scanning and advisory views, and all three forward to
 * onViewClicked. Those views are kept so unbind can remove their listeners, and unbind also nulls
 * the target's fields and may run only once.
 */
package com.quaratra.bless.ui.mainHomeFrag;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.quaratra.praise.view.ProgressLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MainHomeFrag_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MainHomeFrag target;

  private View searchLayoutView;

  private View scanningLayoutView;

  private View advisoryLayoutView;

  public MainHomeFrag_ViewBinding(final MainHomeFrag target, View source) {
    this.target = target;

    View view;
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    // The search layout is looked up once and serves as both the searchBarLayout field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.main_search_layout, "field 'searchBarLayout' and method 'onViewClicked'");
    target.searchBarLayout = Utils.castView(view, R.id.main_search_layout, "field 'searchBarLayout'", ConstraintLayout.class);
    searchLayoutView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeadRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerView, "field 'mHeadRecyclerView'", XRecyclerView.class);
    target.vHead = Utils.findRequiredView(source, R.id.frag_home_v_head, "field 'vHead'");
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_home_top_tablayout, "field 'llTop'", RelativeLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scanning_layout, "method 'onViewClicked'");
    scanningLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advisory_layout, "method 'onViewClicked'");
    advisoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainHomeFrag target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressLayout = null;
    target.searchBarLayout = null;
    target.mHeadRecyclerView = null;
    target.vHead = null;
    target.llTop = null;
    target.tvLocation = null;

    // Removing the listeners drops the views' references to the captured fragment.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    scanningLayoutView.setOnClickListener(null);
    scanningLayoutView = null;
    advisoryLayoutView.setOnClickListener(null);
    advisoryLayoutView = null;
  }
}
