/*
 * Binds the web view and back icon of a RefundInstructionActivity to its fields, and clears them
 * in unbind. Binding must happen before initData uses these fields. A second unbind finds a null
 * target and throws.
 */
package com.quanemex.rendalin.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.widget.SimpleWebView;

public class RefundInstructionActivity_ViewBinding<T extends RefundInstructionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RefundInstructionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not a SimpleWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", SimpleWebView.class);
    target.iv_back_refund = Utils.findRequiredViewAsType(source, R.id.iv_back_refund, "field 'iv_back_refund'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.iv_back_refund = null;

    this.target = null;
  }
}
