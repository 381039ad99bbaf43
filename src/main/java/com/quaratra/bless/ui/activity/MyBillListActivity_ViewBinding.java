/*
 * Connects MyBillListActivity's view fields, among them the bill list, the progress layout and the
 * total texts, to the views under a given root. Taps on four of those views go to the activity's
 * onViewClicked. The one-argument constructor uses the window's decor view as the root. The four
 * tappable views are also kept here, so unbind can detach their listeners after nulling the
 * thirteen activity fields.
 */
package com.quaratra.bless.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.quaratra.praise.view.ProgressLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds MyBillListActivity's fields and its four click targets (all to onViewClicked), and clears
 * them in unbind.
 */
public class MyBillListActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks the bindings as cleared.
   */
  private MyBillListActivity target;

  /**
   * Holders for unbind, one per tappable view.
   */
  private View viewRlFilterTitle;
  private View viewTvDateChoose;
  private View viewTvMyInfoFriend;
  private View viewTvMyInfoFriends;

  @UiThread
  public MyBillListActivity_ViewBinding(MyBillListActivity target) {
    // Needs the content view already set, since every lookup here is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBillListActivity_ViewBinding(final MyBillListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if activity_bill_list lacks the id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and cast separately.
    view = Utils.findRequiredView(source, R.id.rl_filter_title, "field 'rlFilterTitle' and method 'onViewClicked'");
    target.rlFilterTitle = Utils.castView(view, R.id.rl_filter_title, "field 'rlFilterTitle'", RelativeLayout.class);
    viewRlFilterTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four targets share onViewClicked, which must branch on the tapped view's id.
        target.onViewClicked(p0);
      }
    });
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_, "field 'mArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_date_choose, "field 'tvDateChoose' and method 'onViewClicked'");
    target.tvDateChoose = Utils.castView(view, R.id.tv_date_choose, "field 'tvDateChoose'", TextView.class);
    viewTvDateChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDivPic = Utils.findRequiredViewAsType(source, R.id.tv_dividend_pic, "field 'tvDivPic'", TextView.class);
    target.tvYsetPic = Utils.findRequiredViewAsType(source, R.id.tv_dividend_yset_pic, "field 'tvYsetPic'", TextView.class);
    target.tvWithdrawTitle = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_title, "field 'tvWithdrawTitle'", TextView.class);
    // tvTo and tvToOther come from ids tv_my_info_friend and tv_my_info_friends; the ids differ by
    // one letter, so keep them apart when editing the layout.
    view = Utils.findRequiredView(source, R.id.tv_my_info_friend, "field 'tvTo' and method 'onViewClicked'");
    target.tvTo = Utils.castView(view, R.id.tv_my_info_friend, "field 'tvTo'", TextView.class);
    viewTvMyInfoFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_info_friends, "field 'tvToOther' and method 'onViewClicked'");
    target.tvToOther = Utils.castView(view, R.id.tv_my_info_friends, "field 'tvToOther'", TextView.class);
    viewTvMyInfoFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExpenses = Utils.findRequiredViewAsType(source, R.id.tv_expenses, "field 'tvExpenses'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is cleared.
    MyBillListActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so any second call fails at the check above.
    this.target = null;

    // The activity's fields are null from here on, so code that runs after unbind must not use
    // them.
    target.mRecyclerView = null;
    target.mProgressLayout = null;
    target.tvFilter = null;
    target.rlFilterTitle = null;
    target.mArrowIv = null;
    target.tvDateChoose = null;
    target.tvDivPic = null;
    target.tvYsetPic = null;
    target.tvWithdrawTitle = null;
    target.tvTo = null;
    target.tvToOther = null;
    target.tvExpenses = null;
    target.tvIncome = null;

    // Detaching the listeners keeps taps on views still on screen from reaching the unbound
    // activity.
    viewRlFilterTitle.setOnClickListener(null);
    viewRlFilterTitle = null;
    viewTvDateChoose.setOnClickListener(null);
    viewTvDateChoose = null;
    viewTvMyInfoFriend.setOnClickListener(null);
    viewTvMyInfoFriend = null;
    viewTvMyInfoFriends.setOnClickListener(null);
    viewTvMyInfoFriends = null;
  }
}
