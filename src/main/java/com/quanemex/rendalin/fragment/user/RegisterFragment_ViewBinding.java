/*
 * Binds the register fragment's four text inputs and two clickable views into its fields when
 * constructed, sending clicks on the register text and the code button to the fragment's onClick
 * through debouncing listeners. unbind nulls those fields, detaches both listeners via the private
 * copies, and clears the target, throwing if called a second time.
 */
package com.quanemex.rendalin.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can still remove the listeners after the target's fields are nulled.
   */
  private View tvRegisterView;

  private View btnGetIdcodeView;

  @UiThread
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The inputs get no listener, so each is found and cast in one step; a missing id or wrong
    // class throws here.
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'et_confirm_password'", EditText.class);
    target.et_idcode = Utils.findRequiredViewAsType(source, R.id.et_idcode, "field 'et_idcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_idcode, "field 'btn_get_idcode' and method 'onClick'");
    target.btn_get_idcode = Utils.castView(view, R.id.btn_get_idcode, "field 'btn_get_idcode'", Button.class);
    btnGetIdcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_username = null;
    target.et_password = null;
    target.et_confirm_password = null;
    target.et_idcode = null;
    target.tv_register = null;
    target.btn_get_idcode = null;

    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    btnGetIdcodeView.setOnClickListener(null);
    btnGetIdcodeView = null;

    this.target = null;
  }
}
