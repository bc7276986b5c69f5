/*
 * Binds iv_return of a MoreBrandActivity by id, failing with a message naming the field if the
 * view is missing; unbind clears it and the target and throws if called again.
 */
package com.quanemex.rendalin.activity.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class MoreBrandActivity_ViewBinding<T extends MoreBrandActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoreBrandActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_return = null;

    this.target = null;
  }
}
