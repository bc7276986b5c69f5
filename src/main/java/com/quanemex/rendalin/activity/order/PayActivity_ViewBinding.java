/*
 * Connects PayActivity's @BindView fields and its onClick and onCheckedChanged handlers to the
 * views of a layout, and undoes that in unbind. The constructor looks up every view by id, stores
 * it in the target and attaches listeners that forward to the target. The views that carry
 * listeners are also kept here so unbind can detach them. The constructor must run before the
 * activity touches any bound field, and unbind may run only once after it.
 */
package com.quanemex.rendalin.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

/**
 * Generic over T so a subclass of PayActivity can reuse the same bindings; target is null after
 * unbind, which is how a second unbind call is detected.
 */
public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received a listener are kept so unbind can remove it; the other views need no
   * cleanup beyond clearing the target's field.
   */
  private View goBackView;

  private View addAddressView;

  private View userAddressView;

  private View invoiceView;

  private View invoiceCheckView;

  private View personView;

  private View submitView;

  /**
   * A missing view or a view of the wrong class makes Utils throw, and the description string
   * names the field and method in that error, so a layout that drops an id fails here rather than
   * later with a null field.
   */
  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'iv_go_back' and method 'onClick'");
    target.iv_go_back = Utils.castView(view, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
    goBackView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a quick
    // double tap on any of these views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views forward to the same target.onClick, which picks the action by
        // view id.
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_pay_fail = Utils.findRequiredViewAsType(source, R.id.rl_pay_fail, "field 'rl_pay_fail'", RelativeLayout.class);
    target.tv_fail_money = Utils.findRequiredViewAsType(source, R.id.tv_fail_money, "field 'tv_fail_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tv_add_address' and method 'onClick'");
    target.tv_add_address = Utils.castView(view, R.id.tv_add_address, "field 'tv_add_address'", TextView.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_address, "field 'rl_user_address' and method 'onClick'");
    target.rl_user_address = Utils.castView(view, R.id.rl_user_address, "field 'rl_user_address'", RelativeLayout.class);
    userAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
    target.rl_pay_info = Utils.findRequiredViewAsType(source, R.id.rl_pay_info, "field 'rl_pay_info'", RelativeLayout.class);
    target.tv_amount_payable = Utils.findRequiredViewAsType(source, R.id.tv_amount_payable, "field 'tv_amount_payable'", TextView.class);
    target.tv_commodity_amount = Utils.findRequiredViewAsType(source, R.id.tv_commodity_amount, "field 'tv_commodity_amount'", TextView.class);
    target.tv_deliver_cost = Utils.findRequiredViewAsType(source, R.id.tv_deliver_cost, "field 'tv_deliver_cost'", TextView.class);
    target.rb_alipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rb_alipay'", RadioButton.class);
    target.rb_wechat = Utils.findRequiredViewAsType(source, R.id.rb_wechat, "field 'rb_wechat'", RadioButton.class);
    target.ll_invoice_info = Utils.findRequiredViewAsType(source, R.id.ll_invoice_info, "field 'll_invoice_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_invoice, "field 'rl_invoice' and method 'onClick'");
    target.rl_invoice = Utils.castView(view, R.id.rl_invoice, "field 'rl_invoice'", RelativeLayout.class);
    invoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The checkbox and rb_person use checked-change listeners rather than click listeners, so
    // changes made in code through setChecked also reach onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.cb_invoice, "field 'cb_invoice' and method 'onCheckedChanged'");
    target.cb_invoice = Utils.castView(view, R.id.cb_invoice, "field 'cb_invoice'", CheckBox.class);
    invoiceCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.rgbtns_invoice_type = Utils.findRequiredViewAsType(source, R.id.rgbtns_invoice_type, "field 'rgbtns_invoice_type'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_person, "field 'rb_person' and method 'onCheckedChanged'");
    target.rb_person = Utils.castView(view, R.id.rb_person, "field 'rb_person'", RadioButton.class);
    personView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // rb_company gets no listener; its effect on the company field comes only through rb_person's
    // callback.
    target.rb_company = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'rb_company'", RadioButton.class);
    target.ll_compay_info = Utils.findRequiredViewAsType(source, R.id.ll_compay_info, "field 'll_compay_info'", LinearLayout.class);
    target.et_compay_name = Utils.findRequiredViewAsType(source, R.id.et_compay_name, "field 'et_compay_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_need_to_pay = Utils.findRequiredViewAsType(source, R.id.tv_need_to_pay, "field 'tv_need_to_pay'", TextView.class);
  }

  /**
   * Throws if called a second time. Clears every bound field so the activity no longer holds
   * views, then removes each listener so the views stop calling back into it; target is cleared
   * last.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_go_back = null;
    target.tv_title = null;
    target.rl_pay_fail = null;
    target.tv_fail_money = null;
    target.tv_add_address = null;
    target.rl_user_address = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_user_address = null;
    target.rl_pay_info = null;
    target.tv_amount_payable = null;
    target.tv_commodity_amount = null;
    target.tv_deliver_cost = null;
    target.rb_alipay = null;
    target.rb_wechat = null;
    target.ll_invoice_info = null;
    target.rl_invoice = null;
    target.cb_invoice = null;
    target.rgbtns_invoice_type = null;
    target.rb_person = null;
    target.rb_company = null;
    target.ll_compay_info = null;
    target.et_compay_name = null;
    target.btn_submit = null;
    target.tv_need_to_pay = null;

    // Listener removal uses the views stored in this object, because the target's own fields were
    // already nulled above.
    goBackView.setOnClickListener(null);
    goBackView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    userAddressView.setOnClickListener(null);
    userAddressView = null;
    invoiceView.setOnClickListener(null);
    invoiceView = null;
    ((CompoundButton) invoiceCheckView).setOnCheckedChangeListener(null);
    invoiceCheckView = null;
    ((CompoundButton) personView).setOnCheckedChangeListener(null);
    personView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
