/*
 * Wires an mBespeakActivity's layout into its fields and click handlers using ButterKnife, then
 * undoes that wiring when unbind is called. Construction looks up each view by id under a source
 * view, casts it and stores it on the activity. Two views get debounced click listeners that both
 * forward to the activity's onViewClicked. Those two views are also kept here so unbind can detach
 * their listeners; unbind may run only once, after which the activity's bound fields are null.
 */
package com.quaratra.bless.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.bless.R;

public class mBespeakActivity_ViewBinding implements Unbinder {
  private mBespeakActivity target;

  /**
   * Kept only so unbind can detach the listener, since the activity's tvChooseDate field is
   * cleared before the listener is removed.
   */
  private View chooseDateView;

  private View withdrawPicView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set or the
   * required lookups fail.
   */
  public mBespeakActivity_ViewBinding(mBespeakActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public mBespeakActivity_ViewBinding(final mBespeakActivity target, View source) {
    this.target = target;

    target.tvHospTitle = Utils.findRequiredViewAsType(source, R.id.tv_hosp_title, "field 'tvHospTitle'", TextView.class);
    target.tvBespeakTitle = Utils.findRequiredViewAsType(source, R.id.frag_homes_tv_info, "field 'tvBespeakTitle'", TextView.class);
    target.tvHospTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_hosp_title_2, "field 'tvHospTitle2'", TextView.class);
    target.rlBespeakHosp = Utils.findRequiredViewAsType(source, R.id.rl_bespeak_hosp, "field 'rlBespeakHosp'", RelativeLayout.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.tvProjectTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_project_title_2, "field 'tvProjectTitle2'", TextView.class);
    target.rlBespeakProject = Utils.findRequiredViewAsType(source, R.id.rl_bespeak_project, "field 'rlBespeakProject'", RelativeLayout.class);
    View view;
    // Fetched uncast first because this one view serves both a field and a click listener.
    view = Utils.findRequiredView(source, R.id.tv_choose_date, "field 'tvChooseDate' and method 'onViewClicked'");
    target.tvChooseDate = Utils.castView(view, R.id.tv_choose_date, "field 'tvChooseDate'", TextView.class);
    chooseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dateRecyclerview = Utils.findRequiredViewAsType(source, R.id.date_recyclerview, "field 'dateRecyclerview'", RecyclerView.class);
    target.doctorRecyclerview = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerview, "field 'doctorRecyclerview'", RecyclerView.class);
    // No field receives this button, only a listener, so onViewClicked must tell the two clicks
    // apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.btn_withdraw_pic, "method 'onViewClicked'");
    withdrawPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    mBespeakActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHospTitle = null;
    target.tvBespeakTitle = null;
    target.tvHospTitle2 = null;
    target.rlBespeakHosp = null;
    target.tvTitle2 = null;
    target.tvProjectTitle2 = null;
    target.rlBespeakProject = null;
    target.tvChooseDate = null;
    target.dateRecyclerview = null;
    target.doctorRecyclerview = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    chooseDateView.setOnClickListener(null);
    chooseDateView = null;
    withdrawPicView.setOnClickListener(null);
    withdrawPicView = null;
  }
}
