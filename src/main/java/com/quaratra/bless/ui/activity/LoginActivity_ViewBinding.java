/*
 * Connects LoginActivity's view fields to the views under a given root and routes taps on them to
 * the activity's onClick. The one-argument constructor uses the activity window's decor view as
 * that root. Views that take taps are also kept in this object's own fields, because unbind needs
 * them to detach the listeners after the activity's fields are nulled. Call unbind only once;
 * after it, the activity's bound fields are null.
 */
package com.quaratra.bless.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.bless.R;

/**
 * Binds LoginActivity's fields and its nine click targets (all to onClick), and clears them in
 * unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as a once-only flag.
   */
  private LoginActivity target;

  /**
   * Listener holders for unbind, one per click target, set in the constructor's order.
   */
  private View viewTvFrightPassword;
  private View viewIvPwdOpenClose;
  private View viewBtnRegister;
  private View viewIvQqLogin;
  private View viewIvWechatLogin;
  private View viewTvFrightRegister;
  private View viewTitleLlBack;
  private View viewTvPoli;
  private View viewTvPolicy;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if activity_login lacks the id.
    view = Utils.findRequiredView(source, R.id.tv_fright_password, "field 'tvFrightPwd' and method 'onClick'");
    target.tvFrightPwd = Utils.castView(view, R.id.tv_fright_password, "field 'tvFrightPwd'", TextView.class);
    // Kept apart from target.tvFrightPwd, which unbind nulls before it needs this view again.
    viewTvFrightPassword = view;
    // The debouncing listener drops further taps until its posted reset runs on the main thread,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every target passes the tapped view, so onClick must tell the targets apart by the
        // view's id.
        target.onClick(p0);
      }
    });
    // Views bound only as fields get no listener and no holder, so unbind just nulls them.
    target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_open_close, "field 'ivChange' and method 'onClick'");
    target.ivChange = Utils.castView(view, R.id.iv_pwd_open_close, "field 'ivChange'", ImageView.class);
    viewIvPwdOpenClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.btn_register, "field 'loginBtn'", TextView.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOtherLogin = Utils.findRequiredViewAsType(source, R.id.ll_other_login, "field 'llOtherLogin'", LinearLayout.class);
    target.llAgainment = Utils.findRequiredViewAsType(source, R.id.ll_againment, "field 'llAgainment'", LinearLayout.class);
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.check_protoro, "field 'cbProtocol'", CheckBox.class);
    // These click targets have no field in the activity, only a holder here.
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onClick'");
    viewIvQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onClick'");
    viewIvWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fright_register, "method 'onClick'");
    viewTvFrightRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_ll_back, "method 'onClick'");
    viewTitleLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_poli, "method 'onClick'");
    viewTvPoli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onClick'");
    viewTvPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    LoginActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so a later call stops at the check above.
    this.target = null;

    // From here on these activity fields read as null, so code that runs after unbind must not use
    // them.
    target.tvFrightPwd = null;
    target.account = null;
    target.ivChange = null;
    target.etPwd = null;
    target.loginBtn = null;
    target.llOtherLogin = null;
    target.llAgainment = null;
    target.cbProtocol = null;

    // Removing the listeners keeps taps on views that are still attached from reaching the unbound
    // activity.
    viewTvFrightPassword.setOnClickListener(null);
    viewTvFrightPassword = null;
    viewIvPwdOpenClose.setOnClickListener(null);
    viewIvPwdOpenClose = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewIvQqLogin.setOnClickListener(null);
    viewIvQqLogin = null;
    viewIvWechatLogin.setOnClickListener(null);
    viewIvWechatLogin = null;
    viewTvFrightRegister.setOnClickListener(null);
    viewTvFrightRegister = null;
    viewTitleLlBack.setOnClickListener(null);
    viewTitleLlBack = null;
    viewTvPoli.setOnClickListener(null);
    viewTvPoli = null;
    viewTvPolicy.setOnClickListener(null);
    viewTvPolicy = null;
  }
}
