/*
 * Wires VipPayActivity to its layout. The constructor looks up each required view in source and
 * stores it in the activity's fields. It also attaches debounced click listeners that forward the
 * two checkboxes and the confirm button to onViewClicked. unbind undoes this once and throws
 * IllegalStateException on a second call. The one-argument constructor uses the window's decor
 * view as source, so the content view must already be set.
 */
package com.quaratra.bless.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.bless.R;

public class VipPayActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private VipPayActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View wechatCartCbView;
  private View alipayCartCbView;
  private View confrimPayView;

  public VipPayActivity_ViewBinding(VipPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipPayActivity_ViewBinding(final VipPayActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is absent from source. The quoted text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.item_wechat_cart_cb, "field 'wechatCartCb' and method 'onViewClicked'");
    target.wechatCartCb = Utils.castView(view, R.id.item_wechat_cart_cb, "field 'wechatCartCb'", CheckBox.class);
    wechatCartCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_alipay_cart_cb, "field 'alipayCartCb' and method 'onViewClicked'");
    target.alipayCartCb = Utils.castView(view, R.id.item_alipay_cart_cb, "field 'alipayCartCb'", CheckBox.class);
    alipayCartCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPic = Utils.findRequiredViewAsType(source, R.id.et_withdraw_pic, "field 'etPic'", EditText.class);
    target.tvWithdrawPic_ = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_pic_, "field 'tvWithdrawPic_'", TextView.class);
    target.ivStoreImg = Utils.findRequiredViewAsType(source, R.id.iv_store_img, "field 'ivStoreImg'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    // The confirm button has no field in the activity; it is looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.confrim_pay, "method 'onViewClicked'");
    confrimPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatCartCb = null;
    target.alipayCartCb = null;
    target.etPic = null;
    target.tvWithdrawPic_ = null;
    target.ivStoreImg = null;
    target.tvStoreName = null;

    wechatCartCbView.setOnClickListener(null);
    wechatCartCbView = null;
    alipayCartCbView.setOnClickListener(null);
    alipayCartCbView = null;
    confrimPayView.setOnClickListener(null);
    confrimPayView = null;
  }
}
