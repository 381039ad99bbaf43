/*
 * Wires StoreInfoActivity's views and click handling to its layout and detaches them again. The
 * constructor looks up each view by resource id and stores it in the matching activity field,
 * failing at once if a required view is missing or has the wrong type. Fifteen of those views also
 * get a click listener that forwards to the activity's single onViewClicked handler. Each
 * clickable view is also kept in a field here so unbind can remove its listener. unbind must run
 * at most once, after construction, and it clears both the activity fields and these listeners.
 */
package com.quaratra.bless.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.quaratra.bless.view.CommonTextView;
import com.quaratra.praise.bannerviewpager.BGABanner;

/**
 * Implements ButterKnife's Unbinder contract: one instance per activity, and one unbind call ends
 * its use.
 */
public class StoreInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind; unbind treats null here as the sign
   * that bindings were already cleared.
   */
  private StoreInfoActivity target;

  /**
   * The View that received the listener is kept separately from the activity field, so unbind can
   * still reach it after it has set the activity's fields to null.
   */
  private View titleRlNextClickView;

  private View tvDividendYsetPicClickView;

  private View tvDividendYsetPicTextClickView;

  private View tvDividendTotalPicClickView;

  private View tvDividendTotalPicTextClickView;

  private View tvDividendFreezePicTextClickView;

  private View tvDividendFreezePicClickView;

  private View tvQrClickView;

  private View ivDividendYsetPicTextClickView;

  private View tvOrderClickView;

  private View ivDividendTotalPicTextClickView;

  private View ivDividendFreezePicTextClickView;

  private View tvSyClickView;

  private View ivDividendFreezePicZkClickView;

  private View tvZkClickView;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window;
   * setContentView must already have run, or every required lookup fails.
   */
  public StoreInfoActivity_ViewBinding(StoreInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, so the same code also works when the layout is inflated elsewhere
   * and passed in.
   */
  public StoreInfoActivity_ViewBinding(final StoreInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // the given type; the quoted description string only shapes that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.titleLlWhiteIv = Utils.findRequiredViewAsType(source, R.id.title_ll_white_iv, "field 'titleLlWhiteIv'", ImageView.class);
    target.titleLlBlackIv = Utils.findRequiredViewAsType(source, R.id.title_ll_black_iv, "field 'titleLlBlackIv'", ImageView.class);
    target.titleLeftTv = Utils.findRequiredViewAsType(source, R.id.title_left_tv_, "field 'titleLeftTv'", TextView.class);
    target.titleLlBack = Utils.findRequiredViewAsType(source, R.id.title_ll_back, "field 'titleLlBack'", RelativeLayout.class);
    target.titleTvNext = Utils.findRequiredViewAsType(source, R.id.title_tv_next, "field 'titleTvNext'", TextView.class);
    target.titleTopRightIv = Utils.findRequiredViewAsType(source, R.id.title_top_right_iv, "field 'titleTopRightIv'", ImageView.class);
    // A single temporary is reused for every clickable view: it is found once, cast into the
    // activity field, and also kept for unbinding, so all three refer to the same instance.
    View view;
    // The description names both the field and onViewClicked, so a missing view fails the binding
    // for the field and the listener together.
    view = Utils.findRequiredView(source, R.id.title_rl_next, "field 'titleRlNext' and method 'onViewClicked'");
    target.titleRlNext = Utils.castView(view, R.id.title_rl_next, "field 'titleRlNext'", RelativeLayout.class);
    titleRlNextClickView = view;
    // Every listener calls the same target.onViewClicked and passes the clicked view, so the
    // activity must tell the views apart by that argument. DebouncingOnClickListener drops a
    // repeat click that arrives before the main thread has finished handling the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleFm = Utils.findRequiredViewAsType(source, R.id.title_fm, "field 'titleFm'", RelativeLayout.class);
    // This one is stored as a plain View, with no cast, so any view type under title_view
    // satisfies it.
    target.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.tvWithdrawTitle = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_title, "field 'tvWithdrawTitle'", TextView.class);
    // Bound as the app's CommonTextView type; if the layout used a plain TextView here, the
    // binding would throw.
    target.tvDividendPic = Utils.findRequiredViewAsType(source, R.id.tv_dividend_pic, "field 'tvDividendPic'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dividend_yset_pic, "field 'tvDividendYsetPic' and method 'onViewClicked'");
    target.tvDividendYsetPic = Utils.castView(view, R.id.tv_dividend_yset_pic, "field 'tvDividendYsetPic'", CommonTextView.class);
    tvDividendYsetPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dividend_yset_pic_text, "field 'tvDividendYsetPicText' and method 'onViewClicked'");
    target.tvDividendYsetPicText = Utils.castView(view, R.id.tv_dividend_yset_pic_text, "field 'tvDividendYsetPicText'", TextView.class);
    tvDividendYsetPicTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The dividend rows bind the value view and its label view separately, and both forward to
    // onViewClicked, so a tap on either one reaches the handler.
    view = Utils.findRequiredView(source, R.id.tv_dividend_total_pic, "field 'tvDividendTotalPic' and method 'onViewClicked'");
    target.tvDividendTotalPic = Utils.castView(view, R.id.tv_dividend_total_pic, "field 'tvDividendTotalPic'", CommonTextView.class);
    tvDividendTotalPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dividend_total_pic_text, "field 'tvDividendTotalPicText' and method 'onViewClicked'");
    target.tvDividendTotalPicText = Utils.castView(view, R.id.tv_dividend_total_pic_text, "field 'tvDividendTotalPicText'", TextView.class);
    tvDividendTotalPicTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The freeze label is bound before the freeze value, which is the reverse of the yset and
    // total pairs; the order has no effect because each lookup is independent.
    view = Utils.findRequiredView(source, R.id.tv_dividend_freeze_pic_text, "field 'tvDividendFreezePicText' and method 'onViewClicked'");
    target.tvDividendFreezePicText = Utils.castView(view, R.id.tv_dividend_freeze_pic_text, "field 'tvDividendFreezePicText'", TextView.class);
    tvDividendFreezePicTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dividend_freeze_pic, "field 'tvDividendFreezePic' and method 'onViewClicked'");
    target.tvDividendFreezePic = Utils.castView(view, R.id.tv_dividend_freeze_pic, "field 'tvDividendFreezePic'", CommonTextView.class);
    tvDividendFreezePicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name differs from the resource id mine_banner; the binding goes by the id.
    target.banner = Utils.findRequiredViewAsType(source, R.id.mine_banner, "field 'banner'", BGABanner.class);
    view = Utils.findRequiredView(source, R.id.tv_qr, "field 'tvQr' and method 'onViewClicked'");
    target.tvQr = Utils.castView(view, R.id.tv_qr, "field 'tvQr'", TextView.class);
    tvQrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The iv_* views are ImageViews next to the tv_* text views with similar names, and each has
    // its own id and listener.
    view = Utils.findRequiredView(source, R.id.iv_dividend_yset_pic_text, "field 'ivDividendYsetPicText' and method 'onViewClicked'");
    target.ivDividendYsetPicText = Utils.castView(view, R.id.iv_dividend_yset_pic_text, "field 'ivDividendYsetPicText'", ImageView.class);
    ivDividendYsetPicTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    tvOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dividend_total_pic_text, "field 'ivDividendTotalPicText' and method 'onViewClicked'");
    target.ivDividendTotalPicText = Utils.castView(view, R.id.iv_dividend_total_pic_text, "field 'ivDividendTotalPicText'", ImageView.class);
    ivDividendTotalPicTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dividend_freeze_pic_text, "field 'ivDividendFreezePicText' and method 'onViewClicked'");
    target.ivDividendFreezePicText = Utils.castView(view, R.id.iv_dividend_freeze_pic_text, "field 'ivDividendFreezePicText'", ImageView.class);
    ivDividendFreezePicTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy, "field 'tvSy' and method 'onViewClicked'");
    target.tvSy = Utils.castView(view, R.id.tv_sy, "field 'tvSy'", TextView.class);
    tvSyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dividend_freeze_pic_zk, "field 'ivDividendFreezePicZk' and method 'onViewClicked'");
    target.ivDividendFreezePicZk = Utils.castView(view, R.id.iv_dividend_freeze_pic_zk, "field 'ivDividendFreezePicZk'", ImageView.class);
    ivDividendFreezePicZkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zk, "field 'tvZk' and method 'onViewClicked'");
    target.tvZk = Utils.castView(view, R.id.tv_zk, "field 'tvZk'", TextView.class);
    tvZkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The recycler view is bound last and gets no click listener, so it has no matching field for
    // unbind.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Clears every reference this binding created, so the destroyed activity's views and listeners
   * are no longer held through it.
   */
  @Override
  public void unbind() {
    StoreInfoActivity target = this.target;
    // A second call throws instead of doing nothing, which exposes a double unbind at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is set to null before the cleanup, so even if a later step throws, a retry is
    // still rejected by the check above.
    this.target = null;

    // Nulling the activity fields means any use of these views after unbind fails with a
    // NullPointerException instead of touching views that are gone.
    target.tvTitle = null;
    target.titleLlWhiteIv = null;
    target.titleLlBlackIv = null;
    target.titleLeftTv = null;
    target.titleLlBack = null;
    target.titleTvNext = null;
    target.titleTopRightIv = null;
    target.titleRlNext = null;
    target.titleFm = null;
    target.titleView = null;
    target.titleLayout = null;
    target.tvWithdrawTitle = null;
    target.tvDividendPic = null;
    target.tvDividendYsetPic = null;
    target.tvDividendYsetPicText = null;
    target.tvDividendTotalPic = null;
    target.tvDividendTotalPicText = null;
    target.tvDividendFreezePicText = null;
    target.tvDividendFreezePic = null;
    target.banner = null;
    target.tvQr = null;
    target.ivDividendYsetPicText = null;
    target.tvOrder = null;
    target.ivDividendTotalPicText = null;
    target.ivDividendFreezePicText = null;
    target.tvSy = null;
    target.ivDividendFreezePicZk = null;
    target.tvZk = null;
    target.mRecyclerView = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners hold the
    // activity, so a view that outlives the activity would otherwise keep it reachable.
    titleRlNextClickView.setOnClickListener(null);
    titleRlNextClickView = null;
    tvDividendYsetPicClickView.setOnClickListener(null);
    tvDividendYsetPicClickView = null;
    tvDividendYsetPicTextClickView.setOnClickListener(null);
    tvDividendYsetPicTextClickView = null;
    tvDividendTotalPicClickView.setOnClickListener(null);
    tvDividendTotalPicClickView = null;
    tvDividendTotalPicTextClickView.setOnClickListener(null);
    tvDividendTotalPicTextClickView = null;
    tvDividendFreezePicTextClickView.setOnClickListener(null);
    tvDividendFreezePicTextClickView = null;
    tvDividendFreezePicClickView.setOnClickListener(null);
    tvDividendFreezePicClickView = null;
    tvQrClickView.setOnClickListener(null);
    tvQrClickView = null;
    ivDividendYsetPicTextClickView.setOnClickListener(null);
    ivDividendYsetPicTextClickView = null;
    tvOrderClickView.setOnClickListener(null);
    tvOrderClickView = null;
    ivDividendTotalPicTextClickView.setOnClickListener(null);
    ivDividendTotalPicTextClickView = null;
    ivDividendFreezePicTextClickView.setOnClickListener(null);
    ivDividendFreezePicTextClickView = null;
    tvSyClickView.setOnClickListener(null);
    tvSyClickView = null;
    ivDividendFreezePicZkClickView.setOnClickListener(null);
    ivDividendFreezePicZkClickView = null;
    tvZkClickView.setOnClickListener(null);
    tvZkClickView = null;
  }
}
