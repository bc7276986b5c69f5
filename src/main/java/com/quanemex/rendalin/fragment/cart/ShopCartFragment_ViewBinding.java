/*
 * Binds ShopCartFragment's annotated fields to the views with matching ids in the source view. It
 * sends clicks on the go-shopping text, the select-all box and the pay button to the fragment's
 * onClick. Those three views are also kept in this class's own fields, so unbind can remove their
 * listeners after clearing the fragment's fields. Unbind can run only once; a second call throws
 * IllegalStateException.
 */
package com.quanemex.rendalin.fragment.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.widget.LoadErrorView;
import com.quanemex.rendalin.widget.MyListView;

public class ShopCartFragment_ViewBinding<T extends ShopCartFragment> implements Unbinder {
  protected T target;

  /**
   * These hold the clickable views independently of the target, because unbind nulls the target's
   * fields before it removes the listeners.
   */
  private View goShoppingView;
  private View cbTotalView;
  private View payView;

  @UiThread
  public ShopCartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.lv_cart = Utils.findRequiredViewAsType(source, R.id.lv_cart, "field 'lv_cart'", MyListView.class);
    target.ll_empty_car = Utils.findRequiredViewAsType(source, R.id.ll_empty_car, "field 'll_empty_car'", LinearLayout.class);
    // The view is looked up untyped, so it can serve both as the click source and, after castView,
    // as the typed field. The description names the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.tv_to_go_shopping, "field 'tv_to_go_shopping' and method 'onClick'");
    target.tv_to_go_shopping = Utils.castView(view, R.id.tv_to_go_shopping, "field 'tv_to_go_shopping'", TextView.class);
    goShoppingView = view;
    // The debouncing listener drops rapid repeat clicks before passing the click on to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.load_error = Utils.findRequiredViewAsType(source, R.id.load_error, "field 'load_error'", LoadErrorView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'tv_total_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_total, "field 'cb_total' and method 'onClick'");
    target.cb_total = Utils.castView(view, R.id.cb_total, "field 'cb_total'", CheckBox.class);
    cbTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    payView = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_content = null;
    target.lv_cart = null;
    target.ll_empty_car = null;
    target.tv_to_go_shopping = null;
    target.load_error = null;
    target.tv_total_price = null;
    target.cb_total = null;
    target.btn_pay = null;

    // Removing the listeners stops these views from holding a reference to the fragment after
    // unbind.
    goShoppingView.setOnClickListener(null);
    goShoppingView = null;
    cbTotalView.setOnClickListener(null);
    cbTotalView = null;
    payView.setOnClickListener(null);
    payView = null;

    this.target = null;
  }
}
