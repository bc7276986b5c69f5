/*
 * Connects AddAdressActivity's view fields to the layout and routes clicks on the back, save and
 * area views to its onClick. The constructor looks up each view by id and fails if one is missing
 * or has the wrong type. It keeps the three clickable views so that unbind can detach their
 * listeners. unbind nulls every bound field, clears those listeners and then the target, so a
 * second call throws IllegalStateException.
 */
package com.quanemex.rendalin.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class AddAdressActivity_ViewBinding<T extends AddAdressActivity> implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  protected T target;

  private View goBackView;
  private View saveView;
  private View areaView;

  @UiThread
  public AddAdressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'iv_go_back' and method 'onClick'");
    target.iv_go_back = Utils.castView(view, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
    goBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the click on to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These views have no click handler, so only the field is assigned.
    target.et_recevier_name = Utils.findRequiredViewAsType(source, R.id.et_recevier_name, "field 'et_recevier_name'", EditText.class);
    target.et_recevier_phone_no = Utils.findRequiredViewAsType(source, R.id.et_recevier_phone_no, "field 'et_recevier_phone_no'", EditText.class);
    target.et_recevier_address = Utils.findRequiredViewAsType(source, R.id.et_recevier_address, "field 'et_recevier_address'", EditText.class);
    target.tv_recevier_area = Utils.findRequiredViewAsType(source, R.id.tv_recevier_area, "field 'tv_recevier_area'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'll_area' and method 'onClick'");
    target.ll_area = Utils.castView(view, R.id.ll_area, "field 'll_area'", LinearLayout.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_go_back = null;
    target.tv_save = null;
    target.et_recevier_name = null;
    target.et_recevier_phone_no = null;
    target.et_recevier_address = null;
    target.tv_recevier_area = null;
    target.ll_area = null;

    // Clearing the listeners stops the views from holding the target through the anonymous
    // listener classes.
    goBackView.setOnClickListener(null);
    goBackView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    areaView.setOnClickListener(null);
    areaView = null;

    this.target = null;
  }
}
