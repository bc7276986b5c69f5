/*
 * Fills a ForgetPasswordActivity's annotated fields from views found in a source view and sends
 * clicks on the back icon, the get-code button and the next button to the activity's onClick.
 * Those three views are kept here so unbind can detach their listeners. unbind then clears all
 * five bound fields and the target.
 */
package com.quanemex.rendalin.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  private View goBackView;

  private View getIdCodeView;

  private View nextView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each of the three clickable views fills a field and gets a debouncing listener; the two
    // EditTexts are only assigned.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'iv_go_back' and method 'onClick'");
    target.iv_go_back = Utils.castView(view, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_idcode, "field 'btn_get_idcode' and method 'onClick'");
    target.btn_get_idcode = Utils.castView(view, R.id.btn_get_idcode, "field 'btn_get_idcode'", Button.class);
    getIdCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.et_idcode = Utils.findRequiredViewAsType(source, R.id.et_idcode, "field 'et_idcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_go_back = null;
    target.et_username = null;
    target.btn_get_idcode = null;
    target.et_idcode = null;
    target.tv_next = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
    getIdCodeView.setOnClickListener(null);
    getIdCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
