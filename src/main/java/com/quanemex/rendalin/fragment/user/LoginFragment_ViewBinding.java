/*
 * Looks up the login screen's two text fields and two clickable views by id and assigns them to
 * the fragment. Clicks on both clickable views are routed to the fragment's single onClick through
 * DebouncingOnClickListener. The clickable views are also kept in this object, so unbind can
 * detach their listeners after the fragment's fields are cleared. Calling unbind twice throws,
 * since target is nulled on the first call.
 */
package com.quanemex.rendalin.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View loginView;

  private View forgetPasswordView;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The untyped view is kept for the listener, while castView supplies the typed field.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_btn, "field 'forget_password_btn' and method 'onClick'");
    target.forget_password_btn = Utils.castView(view, R.id.forget_password_btn, "field 'forget_password_btn'", TextView.class);
    forgetPasswordView = view;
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
    this.target = null;

    target.et_username = null;
    target.et_password = null;
    target.tv_login = null;
    target.forget_password_btn = null;

    // Listeners are removed through the stored views, since the fragment's fields were just set to
    // null.
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
