/*
 * Looks up the views of the store settle-in screen by resource ID, stores them in the activity's
 * fields and routes their clicks to one shared handler, using ButterKnife. One of the two
 * constructors does all the binding: it looks up the required views in the source hierarchy,
 * writes them into the activity's fields and puts a debouncing click listener on sixteen of them,
 * each of which calls target.onViewClicked(View). References to those sixteen clickable views are
 * kept here so that unbind() can later take off their listeners. unbind() clears the activity's
 * fields and the listeners, and may run only once per instance.
 */
package com.quaratra.bless.ui.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.quaratra.praise.view.SwitchView;
import com.makeramen.roundedimageview.RoundedImageView;

public class StoreSettleInActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind(), so a null value here means the bindings
   * have already been cleared.
   */
  private StoreSettleInActivity target;

  /**
   * Each clickable view is kept in its own field only so that unbind() can take off its listener.
   * Eight of them have no matching field on the activity, so this class holds the only reference
   * to them.
   */
  private View etMyinfoIdNumView;
  private View tvCityView;
  private View tvShopTypeView;
  private View tvBankOtherView;
  private View tvBankCityOtherView;
  private View switchBtnView;
  private View minePersonalPwdBtnView;
  private View titleLlWhiteIvView;
  private View judgeOffer1Rl1View;
  private View judgeOffer2Rl2View;
  private View judgeOffer3Rl3View;
  private View judgeOffer4Rl4View;
  private View judgeOffer5Rl5View;
  private View judgeOffer6Rl6View;
  private View judgeOffer7Rl7View;
  private View judgeOffer8Rl8View;

  /**
   * Binds against the activity's window decor view, so all the IDs below are searched across the
   * whole window. The window must already hold the inflated layout, or the first required lookup
   * throws.
   */
  public StoreSettleInActivity_ViewBinding(StoreSettleInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The binding order follows the layout fields and has no dependencies between steps. A lookup
   * that fails throws before the fields after it are set, which leaves the activity partly bound.
   */
  public StoreSettleInActivity_ViewBinding(final StoreSettleInActivity target, View source) {
    this.target = target;

    View view;
    // Clickable fields are bound in two steps: findRequiredView fails with the given description
    // if the ID is absent, then castView checks the type. A view that is only a field is bound
    // with findRequiredViewAsType in a single call instead.
    view = Utils.findRequiredView(source, R.id.et_myinfo_id_num, "field 'etMyinfoIdNum' and method 'onViewClicked'");
    target.etMyinfoIdNum = Utils.castView(view, R.id.et_myinfo_id_num, "field 'etMyinfoIdNum'", EditText.class);
    etMyinfoIdNumView = view;
    // Every listener in this constructor passes the tapped view to the same onViewClicked method,
    // so the activity must tell the cases apart by the view's ID. The debouncing listener filters
    // rapid repeat taps, so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view bound this way gets no listener here, so any clicks on it are handled elsewhere or
    // not at all.
    target.tvStorePhone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'tvStorePhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_city_, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city_, "field 'tvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // The shop type text view is looked up by the et_myinfo_id_num_ resource, which is a separate
    // ID from et_myinfo_id_num, the ID-number field bound above.
    view = Utils.findRequiredView(source, R.id.et_myinfo_id_num_, "field 'tvShopType' and method 'onViewClicked'");
    target.tvShopType = Utils.castView(view, R.id.et_myinfo_id_num_, "field 'tvShopType'", TextView.class);
    tvShopTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_other, "field 'tvBankOther' and method 'onViewClicked'");
    target.tvBankOther = Utils.castView(view, R.id.tv_bank_other, "field 'tvBankOther'", TextView.class);
    tvBankOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_city_other, "field 'tvBankCityOther' and method 'onViewClicked'");
    target.tvBankCityOther = Utils.castView(view, R.id.tv_bank_city_other, "field 'tvBankCityOther'", TextView.class);
    tvBankCityOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The eight image views are bound only as fields. Taps are caught by the judge_offer
    // containers further down, not by the images themselves.
    target.showImg1 = Utils.findRequiredViewAsType(source, R.id.judge_show_offer1, "field 'showImg1'", RoundedImageView.class);
    target.showImg2 = Utils.findRequiredViewAsType(source, R.id.judge_show_offer2, "field 'showImg2'", RoundedImageView.class);
    target.showImg3 = Utils.findRequiredViewAsType(source, R.id.judge_show_offer3, "field 'showImg3'", RoundedImageView.class);
    target.showImg4 = Utils.findRequiredViewAsType(source, R.id.judge_show_offer4, "field 'showImg4'", RoundedImageView.class);
    target.showImg5 = Utils.findRequiredViewAsType(source, R.id.judge_show_offer5, "field 'showImg5'", RoundedImageView.class);
    target.showImg6 = Utils.findRequiredViewAsType(source, R.id.judge_show_offer6, "field 'showImg6'", RoundedImageView.class);
    target.showImg7 = Utils.findRequiredViewAsType(source, R.id.judge_show_offer7, "field 'showImg7'", RoundedImageView.class);
    target.showImg8 = Utils.findRequiredViewAsType(source, R.id.judge_show_offer8, "field 'showImg8'", RoundedImageView.class);
    // The city detail field is typed as AutoCompleteTextView, so the layout must hold that class
    // or a subclass there, or castView fails.
    target.tvCityDetail = Utils.findRequiredViewAsType(source, R.id.tv_city_detail, "field 'tvCityDetail'", AutoCompleteTextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", EditText.class);
    target.tvStoreTel = Utils.findRequiredViewAsType(source, R.id.tv_store_tel, "field 'tvStoreTel'", EditText.class);
    target.evBankCardNum = Utils.findRequiredViewAsType(source, R.id.ev_bank_cardnum, "field 'evBankCardNum'", EditText.class);
    target.tvStoreState = Utils.findRequiredViewAsType(source, R.id.tv_store_state, "field 'tvStoreState'", TextView.class);
    // The custom SwitchView takes the same click route as the text fields, so toggling it also
    // reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.settlement_cart_switch_btn, "field 'switchBtn' and method 'onViewClicked'");
    target.switchBtn = Utils.castView(view, R.id.settlement_cart_switch_btn, "field 'switchBtn'", SwitchView.class);
    switchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evBankBranch = Utils.findRequiredViewAsType(source, R.id.tv_bank_branch, "field 'evBankBranch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mine_personal_pwd_btn, "field 'minePersonalPwdBtn' and method 'onViewClicked'");
    target.minePersonalPwdBtn = Utils.castView(view, R.id.mine_personal_pwd_btn, "field 'minePersonalPwdBtn'", TextView.class);
    minePersonalPwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The verify view is bound without a listener, so any click handling for it is not set up
    // here.
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.mine_personal_tel_verify, "field 'tvSend'", TextView.class);
    // Bound only for its click (the description names no field), so nothing on the activity is set
    // and only titleLlWhiteIvView keeps the view.
    view = Utils.findRequiredView(source, R.id.title_ll_white_iv, "method 'onViewClicked'");
    titleLlWhiteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The eight judge_offer containers are bound for clicks only, one for each of the eight image
    // slots above, and all of them share the one handler.
    view = Utils.findRequiredView(source, R.id.judge_offer1_rl1, "method 'onViewClicked'");
    judgeOffer1Rl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.judge_offer2_rl2, "method 'onViewClicked'");
    judgeOffer2Rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.judge_offer3_rl3, "method 'onViewClicked'");
    judgeOffer3Rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.judge_offer4_rl4, "method 'onViewClicked'");
    judgeOffer4Rl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.judge_offer5_rl5, "method 'onViewClicked'");
    judgeOffer5Rl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.judge_offer6_rl6, "method 'onViewClicked'");
    judgeOffer6Rl6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.judge_offer7_rl7, "method 'onViewClicked'");
    judgeOffer7Rl7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.judge_offer8_rl8, "method 'onViewClicked'");
    judgeOffer8Rl8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreSettleInActivity target = this.target;
    // A second call finds the field already null and throws, so callers must not unbind the same
    // instance twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the clean-up, so the instance counts as unbound even if a later
    // step throws.
    this.target = null;

    // Nulling every bound field on the activity lets its code detect, by a null check, that the
    // views are no longer available.
    target.etMyinfoIdNum = null;
    target.tvStorePhone = null;
    target.tvCity = null;
    target.tvTitle = null;
    target.tvShopType = null;
    target.tvBankOther = null;
    target.tvBankCityOther = null;
    target.showImg1 = null;
    target.showImg2 = null;
    target.showImg3 = null;
    target.showImg4 = null;
    target.showImg5 = null;
    target.showImg6 = null;
    target.showImg7 = null;
    target.showImg8 = null;
    target.tvCityDetail = null;
    target.tvStoreName = null;
    target.tvStoreTel = null;
    target.evBankCardNum = null;
    target.tvStoreState = null;
    target.switchBtn = null;
    target.evBankBranch = null;
    target.minePersonalPwdBtn = null;
    target.tvSend = null;

    // The listeners are taken off before the references are dropped, because each anonymous
    // listener holds the activity and would otherwise keep it reachable through the view tree.
    etMyinfoIdNumView.setOnClickListener(null);
    etMyinfoIdNumView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvShopTypeView.setOnClickListener(null);
    tvShopTypeView = null;
    tvBankOtherView.setOnClickListener(null);
    tvBankOtherView = null;
    tvBankCityOtherView.setOnClickListener(null);
    tvBankCityOtherView = null;
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    minePersonalPwdBtnView.setOnClickListener(null);
    minePersonalPwdBtnView = null;
    titleLlWhiteIvView.setOnClickListener(null);
    titleLlWhiteIvView = null;
    judgeOffer1Rl1View.setOnClickListener(null);
    judgeOffer1Rl1View = null;
    judgeOffer2Rl2View.setOnClickListener(null);
    judgeOffer2Rl2View = null;
    judgeOffer3Rl3View.setOnClickListener(null);
    judgeOffer3Rl3View = null;
    judgeOffer4Rl4View.setOnClickListener(null);
    judgeOffer4Rl4View = null;
    judgeOffer5Rl5View.setOnClickListener(null);
    judgeOffer5Rl5View = null;
    judgeOffer6Rl6View.setOnClickListener(null);
    judgeOffer6Rl6View = null;
    judgeOffer7Rl7View.setOnClickListener(null);
    judgeOffer7Rl7View = null;
    // This last pair finishes the clean-up: after it, the instance holds no views and no activity,
    // and can only throw if used again.
    judgeOffer8Rl8View.setOnClickListener(null);
    judgeOffer8Rl8View = null;
  }
}
