/*
 * Binds VipPayResultActivity's four text views and forwards debounced clicks on the home button to
 * onClick. unbind clears those fields, removes the listener and nulls target, so a second call
 * throws IllegalStateException. The one-argument constructor takes views from the window's decor
 * view, which needs the content view already set.
 */
package com.quaratra.bless.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.bless.R;

public class VipPayResultActivity_ViewBinding implements Unbinder {
  private VipPayResultActivity target;

  /**
   * Kept only so unbind can detach the home button's listener, since the activity has no field for
   * that button.
   */
  private View toHomeView;

  public VipPayResultActivity_ViewBinding(VipPayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipPayResultActivity_ViewBinding(final VipPayResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.pay_result_tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.pay_result_tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPayType = Utils.findRequiredViewAsType(source, R.id.pay_result_tv_order_pay_type, "field 'tvOrderPayType'", TextView.class);
    // The home button must exist in the layout; the lookup fails otherwise, and the quoted text
    // names onClick in that error.
    view = Utils.findRequiredView(source, R.id.tv_to_home, "method 'onClick'");
    toHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipPayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPic = null;
    target.tvOrderNum = null;
    target.tvOrderTime = null;
    target.tvOrderPayType = null;

    toHomeView.setOnClickListener(null);
    toHomeView = null;
  }
}
