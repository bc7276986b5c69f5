/*
 * Binds ShowPasswordActivity's views for ButterKnife. The back icon and the finish text are found,
 * cast, stored in the activity and wired to its onClick, while the two password boxes are only
 * found and stored. unbind clears all four activity fields, removes both click listeners and nulls
 * the target, so a second call throws.
 */
package com.quanemex.rendalin.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class ShowPasswordActivity_ViewBinding<T extends ShowPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are held here because unbind removes their listeners after the
   * activity's fields have already been set to null.
   */
  private View viewGoBack;

  private View viewFinish;

  @UiThread
  public ShowPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'iv_go_back' and method 'onClick'");
    target.iv_go_back = Utils.castView(view, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The edit boxes get no listener. findRequiredViewAsType finds and casts in one step and
    // throws if the id is absent or the view has another type.
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'et_confirm_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onClick'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    viewFinish = view;
    // The debouncing listener drops clicks on finish that arrive while an earlier click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_go_back = null;
    target.et_password = null;
    target.et_confirm_password = null;
    target.tv_finish = null;

    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;

    this.target = null;
  }
}
