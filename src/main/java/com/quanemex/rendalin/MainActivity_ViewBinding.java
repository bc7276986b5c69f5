/*
 * Binds MainActivity's view fields by id under source. tv_im and iv_room both forward clicks to
 * the same target.onClick, so that method must tell them apart by view id. unbind nulls every
 * field, detaches both click listeners and clears target; calling it twice throws
 * IllegalStateException.
 */
package com.quanemex.rendalin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.widget.badgeview.BGABadgeRadioButton;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * imView and roomView hold the clickable views so that unbind can detach their listeners.
   */
  private View imView;

  private View roomView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rbtn_home = Utils.findRequiredViewAsType(source, R.id.rbtn_home, "field 'rbtn_home'", RadioButton.class);
    target.rbtn_brand = Utils.findRequiredViewAsType(source, R.id.rbtn_brand, "field 'rbtn_brand'", RadioButton.class);
    // Looked up with findRequiredView rather than findRequiredViewAsType, because the raw view is
    // also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_im, "field 'tv_im' and method 'onClick'");
    target.tv_im = Utils.castView(view, R.id.tv_im, "field 'tv_im'", TextView.class);
    imView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_room, "field 'iv_room' and method 'onClick'");
    target.iv_room = Utils.castView(view, R.id.iv_room, "field 'iv_room'", ImageView.class);
    roomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rbtn_mine = Utils.findRequiredViewAsType(source, R.id.rbtn_mine, "field 'rbtn_mine'", RadioButton.class);
    // The cart view in the layout must be a BGABadgeRadioButton; castView throws if the view found
    // is of another type.
    target.rbtn_cart = Utils.findRequiredViewAsType(source, R.id.rbtn_cart, "field 'rbtn_cart'", BGABadgeRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbtn_home = null;
    target.rbtn_brand = null;
    target.tv_im = null;
    target.iv_room = null;
    target.rbtn_mine = null;
    target.rbtn_cart = null;

    imView.setOnClickListener(null);
    imView = null;
    roomView.setOnClickListener(null);
    roomView = null;

    this.target = null;
  }
}
