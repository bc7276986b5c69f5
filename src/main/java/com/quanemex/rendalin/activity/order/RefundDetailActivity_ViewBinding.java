/*
 * Binds the title text and back icon of a RefundDetailActivity to its fields, and clears them
 * again in unbind. No listeners are attached here, because the activity sets its own back handler.
 * unbind may run once only, because a second call finds a null target and throws.
 */
package com.quanemex.rendalin.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class RefundDetailActivity_ViewBinding<T extends RefundDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RefundDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_go_back = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.iv_go_back = null;

    this.target = null;
  }
}
