/*
 * Fills RemoteActivity's three view fields from an inflated view tree and clears them again,
 * following ButterKnife's Unbinder contract. The binding is built once with the activity and its
 * root view, and unbind may be called only once.
 */
package com.quanemex.rendalin.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.widget.SimpleWebView;

public class RemoteActivity_ViewBinding<T extends RemoteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RemoteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class, and the
    // exception names the field, so a layout mismatch shows at bind time.
    target.iv_go_back = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", SimpleWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_go_back = null;
    target.tv_title = null;
    target.webView = null;
  }
}
