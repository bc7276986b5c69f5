/*
 * Binds ScanZxingActivity's four views and sends clicks on the back arrow and the own-code label
 * to its onClick. It keeps those two views so unbind can detach their listeners. unbind must run
 * only once, and a second call throws.
 */
package com.quanemex.rendalin.activity.zxing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.widget.zxing.ZXingView;

public class ScanZxingActivity_ViewBinding<T extends ScanZxingActivity> implements Unbinder {
  protected T target;

  private View goBackView;

  private View meCodeView;

  @UiThread
  public ScanZxingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'iv_go_back' and method 'onClick'");
    target.iv_go_back = Utils.castView(view, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
    goBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same local variable is reused for the second view, because goBackView already holds the
    // first one.
    view = Utils.findRequiredView(source, R.id.im_me_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.im_me_code, "field 'tvCode'", TextView.class);
    meCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Neither of these views is clickable, so they only need a type-checked required lookup.
    target.tv_network_error = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'tv_network_error'", TextView.class);
    target.zxing = Utils.findRequiredViewAsType(source, R.id.zxing, "field 'zxing'", ZXingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_go_back = null;
    target.tvCode = null;
    target.tv_network_error = null;
    target.zxing = null;

    // The listeners are removed as well, so these views no longer call back into the released
    // activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
    meCodeView.setOnClickListener(null);
    meCodeView = null;
  }
}
