/*
 * Binds LoginActivity's view fields to views found by id under source and routes clicks on
 * iv_go_back to target.onClick. unbind reverses this once: it nulls the fields, detaches the click
 * listener and clears target. A second call throws IllegalStateException.
 */
package com.quanemex.rendalin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the target's field has been nulled.
   */
  private View goBackView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'iv_go_back' and method 'onClick'");
    target.iv_go_back = Utils.castView(view, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
    goBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rg_login_register = Utils.findRequiredViewAsType(source, R.id.rg_login_register, "field 'rg_login_register'", RadioGroup.class);
    target.rbtn_login = Utils.findRequiredViewAsType(source, R.id.rbtn_login, "field 'rbtn_login'", RadioButton.class);
    target.rbtn_register = Utils.findRequiredViewAsType(source, R.id.rbtn_register, "field 'rbtn_register'", RadioButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_go_back = null;
    target.rg_login_register = null;
    target.rbtn_login = null;
    target.rbtn_register = null;
    target.tv_title = null;
    target.viewpager = null;

    goBackView.setOnClickListener(null);
    goBackView = null;

    this.target = null;
  }
}
