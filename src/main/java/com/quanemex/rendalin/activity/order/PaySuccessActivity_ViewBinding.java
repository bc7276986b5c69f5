/*
 * Binds three views of a PaySuccessActivity to its fields and sends clicks on all three to the
 * activity's one onClick method. The constructor finds each view in the source hierarchy, casts it
 * into the activity field, keeps its own reference and attaches a click listener. unbind undoes
 * this: it nulls the activity's fields, detaches the listeners and drops the target. It may run
 * only once after construction, since a second call finds a null target and throws.
 */
package com.quanemex.rendalin.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity field so unbind can still detach the listener after that field is
   * nulled.
   */
  private View buyMoreView;

  private View detailView;

  private View goBackView;

  @UiThread
  public PaySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and its message names both
    // the field and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.btn_buymore, "field 'btn_buymore' and method 'onClick'");
    target.btn_buymore = Utils.castView(view, R.id.btn_buymore, "field 'btn_buymore'", Button.class);
    buyMoreView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so a
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three views reach the same onClick, which must tell them apart by the view passed
        // in.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail, "field 'btn_detail' and method 'onClick'");
    target.btn_detail = Utils.castView(view, R.id.btn_detail, "field 'btn_detail'", Button.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'iv_go_back' and method 'onClick'");
    target.iv_go_back = Utils.castView(view, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
    goBackView = view;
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
    // Guards against a second unbind, which would otherwise fail on the already nulled view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_buymore = null;
    target.btn_detail = null;
    target.iv_go_back = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold the
    // anonymous classes, which capture the activity.
    buyMoreView.setOnClickListener(null);
    buyMoreView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;

    this.target = null;
  }
}
