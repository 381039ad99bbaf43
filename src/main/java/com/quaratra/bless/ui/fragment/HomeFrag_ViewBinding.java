/*
 * Looks up each view HomeFrag needs in the inflated layout, stores it in the fragment's fields,
 * and attaches to eleven of them a debouncing click listener that forwards the tapped view to
 * onViewClicked. The views that carry listeners are also kept in this object's own fields, because
 * five of them have no fragment field and unbind needs all eleven to remove the listeners. unbind
 * nulls the fragment's fields and the listeners once; the target field doubles as the flag for
 * that.
 */
package com.quaratra.bless.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.quaratra.praise.view.InterceptScrollView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binds HomeFrag's fields and its eleven click targets (all to onViewClicked), and clears them in
 * unbind.
 */
public class HomeFrag_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as cleared.
   */
  private HomeFrag target;

  /**
   * Held only so unbind can detach the listener; the six tab views are also in target fields,
   * while the other five are reachable only through these.
   */
  private View viewTvHomeTablayoutChosen;
  private View viewTvHomeTablayoutLike;
  private View viewTvHomeTablayoutBigShot;
  private View viewTvHomeTablayoutGoodStore;
  private View viewTvHomeTablayoutDoctor;
  private View viewTvHomeTablayoutHospital;
  private View viewGoodsListLlCount;
  private View viewGoodsListLlAllProject;
  private View viewGoodsListLlSort;
  private View viewGoodsListLlFilter;
  private View viewLlHomeSearch;

  @UiThread
  public HomeFrag_ViewBinding(final HomeFrag target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener, so the cast and the listener
    // apply to the same lookup.
    View view;
    // Each required lookup throws if fragment_homes lacks the id.
    target.container_top = Utils.findRequiredViewAsType(source, R.id.container_top, "field 'container_top'", LinearLayout.class);
    target.container_normal = Utils.findRequiredViewAsType(source, R.id.container_normal, "field 'container_normal'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.interceptScrollView, "field 'mScrollView'", InterceptScrollView.class);
    target.homeTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.ll_home_top_tablayout, "field 'homeTitleBarLayout'", LinearLayout.class);
    target.vHead = Utils.findRequiredView(source, R.id.frag_home_v_head, "field 'vHead'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.ll_tablayout_all, "field 'tabLayout'", LinearLayout.class);
    target.viewPlace = Utils.findRequiredView(source, R.id.view_place, "field 'viewPlace'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // The description names both the field and the method and shows up in the error when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_home_tablayout_chosen, "field 'tvChosen' and method 'onViewClicked'");
    // castView checks that the view found is a TextView and fails with the field's name otherwise.
    target.tvChosen = Utils.castView(view, R.id.tv_home_tablayout_chosen, "field 'tvChosen'", TextView.class);
    viewTvHomeTablayoutChosen = view;
    // DebouncingOnClickListener drops taps that follow another before the main thread has run
    // again, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view, so one method serves all eleven targets and has
        // to tell them apart by that view.
        target.onViewClicked(p0);
      }
    });
    // The remaining five tabs take the same steps: find the view, cast it into the field, keep it,
    // and attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_home_tablayout_like, "field 'tvLike' and method 'onViewClicked'");
    target.tvLike = Utils.castView(view, R.id.tv_home_tablayout_like, "field 'tvLike'", TextView.class);
    viewTvHomeTablayoutLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tablayout_big_shot, "field 'tvBigShot' and method 'onViewClicked'");
    target.tvBigShot = Utils.castView(view, R.id.tv_home_tablayout_big_shot, "field 'tvBigShot'", TextView.class);
    viewTvHomeTablayoutBigShot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tablayout_good_store, "field 'tvGoodStore' and method 'onViewClicked'");
    target.tvGoodStore = Utils.castView(view, R.id.tv_home_tablayout_good_store, "field 'tvGoodStore'", TextView.class);
    viewTvHomeTablayoutGoodStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tablayout_doctor, "field 'tvDoctor' and method 'onViewClicked'");
    target.tvDoctor = Utils.castView(view, R.id.tv_home_tablayout_doctor, "field 'tvDoctor'", TextView.class);
    viewTvHomeTablayoutDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tablayout_hospital, "field 'tvHospital' and method 'onViewClicked'");
    target.tvHospital = Utils.castView(view, R.id.tv_home_tablayout_hospital, "field 'tvHospital'", TextView.class);
    viewTvHomeTablayoutHospital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These eight text and image views are bound as fields only and get no listener here.
    target.tvCommCircle = Utils.findRequiredViewAsType(source, R.id.goods_list_tv_comm_circle, "field 'tvCommCircle'", TextView.class);
    target.tvAllProject = Utils.findRequiredViewAsType(source, R.id.goods_list_tv_all_project, "field 'tvAllProject'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.goods_list_tv_sort, "field 'tvSort'", TextView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.goods_list_tv_filter, "field 'tvFilter'", TextView.class);
    target.ivCommCircle = Utils.findRequiredViewAsType(source, R.id.goods_list_iv_comm_circle, "field 'ivCommCircle'", ImageView.class);
    target.ivAllProject = Utils.findRequiredViewAsType(source, R.id.goods_list_iv_all_project, "field 'ivAllProject'", ImageView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.goods_list_iv_sort, "field 'ivSort'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.goods_list_iv_filter, "field 'ivFilter'", ImageView.class);
    // No field for this view: the description names just the method, and viewGoodsListLlCount is
    // the only reference kept.
    view = Utils.findRequiredView(source, R.id.goods_list_ll_count, "method 'onViewClicked'");
    viewGoodsListLlCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_list_ll_all_project, "method 'onViewClicked'");
    viewGoodsListLlAllProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_list_ll_sort, "method 'onViewClicked'");
    viewGoodsListLlSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_list_ll_filter, "method 'onViewClicked'");
    viewGoodsListLlFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the eleven listeners; since every lookup is required, construction either binds all
    // of them or throws partway, leaving the earlier fields set.
    view = Utils.findRequiredView(source, R.id.ll_home_search, "method 'onViewClicked'");
    viewLlHomeSearch = view;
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
    // Copied to a local so the field can be cleared before the fragment's fields are.
    HomeFrag target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind reaches the throw above.
    this.target = null;

    // Nulling the fragment's view fields lets the views be collected once the layout is gone, even
    // while the fragment object itself lives on.
    target.container_top = null;
    target.container_normal = null;
    target.viewPager = null;
    target.mScrollView = null;
    target.homeTitleBarLayout = null;
    target.vHead = null;
    target.tabLayout = null;
    target.viewPlace = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.tvChosen = null;
    target.tvLike = null;
    target.tvBigShot = null;
    target.tvGoodStore = null;
    target.tvDoctor = null;
    target.tvHospital = null;
    target.tvCommCircle = null;
    target.tvAllProject = null;
    target.tvSort = null;
    target.tvFilter = null;
    target.ivCommCircle = null;
    target.ivAllProject = null;
    target.ivSort = null;
    target.ivFilter = null;

    // Each listener is removed before its reference is dropped; the fields are non-null here
    // because the constructor set all eleven.
    viewTvHomeTablayoutChosen.setOnClickListener(null);
    viewTvHomeTablayoutChosen = null;
    viewTvHomeTablayoutLike.setOnClickListener(null);
    viewTvHomeTablayoutLike = null;
    viewTvHomeTablayoutBigShot.setOnClickListener(null);
    viewTvHomeTablayoutBigShot = null;
    viewTvHomeTablayoutGoodStore.setOnClickListener(null);
    viewTvHomeTablayoutGoodStore = null;
    viewTvHomeTablayoutDoctor.setOnClickListener(null);
    viewTvHomeTablayoutDoctor = null;
    viewTvHomeTablayoutHospital.setOnClickListener(null);
    viewTvHomeTablayoutHospital = null;
    viewGoodsListLlCount.setOnClickListener(null);
    viewGoodsListLlCount = null;
    viewGoodsListLlAllProject.setOnClickListener(null);
    viewGoodsListLlAllProject = null;
    viewGoodsListLlSort.setOnClickListener(null);
    viewGoodsListLlSort = null;
    viewGoodsListLlFilter.setOnClickListener(null);
    viewGoodsListLlFilter = null;
    // The search view's listener is cleared like the others, though it has no fragment field to
    // null.
    viewLlHomeSearch.setOnClickListener(null);
    viewLlHomeSearch = null;
  }
}
