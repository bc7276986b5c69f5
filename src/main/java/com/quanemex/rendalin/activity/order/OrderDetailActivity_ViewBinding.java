/*
 * Binds the back button of an OrderDetailActivity to the activity's field and to its onClick. The
 * view is also held here so that unbind can later detach the listener and clear the field.
 */
package com.quanemex.rendalin.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  private View goBackView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'iv_go_back' and method 'onClick'");
    target.iv_go_back = Utils.castView(view, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
    goBackView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_go_back = null;

    goBackView.setOnClickListener(null);
    goBackView = null;

    this.target = null;
  }
}
