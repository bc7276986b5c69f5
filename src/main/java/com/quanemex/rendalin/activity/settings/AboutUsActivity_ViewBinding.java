/*
 * Binds AboutUsActivity's views by id from a source view and attaches click listeners that all
 * call the target's single onClick. The constructor fills the target's fields and keeps its own
 * references to the three clickable views. This lets unbind detach their listeners and null every
 * field later. The target reference marks whether binding is live, so unbind can run only once.
 */
package com.quanemex.rendalin.activity.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewTvInfo;

  private View viewTvContactUs;

  @UiThread
  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not open a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'tv_info' and method 'onClick'");
    target.tv_info = Utils.castView(view, R.id.tv_info, "field 'tv_info'", TextView.class);
    viewTvInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "field 'tv_contact_us' and method 'onClick'");
    target.tv_contact_us = Utils.castView(view, R.id.tv_contact_us, "field 'tv_contact_us'", TextView.class);
    viewTvContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_version has no click handler, so no separate view reference is kept for it.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind fails here instead of hitting
    // the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_info = null;
    target.tv_contact_us = null;
    target.tv_version = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvInfo.setOnClickListener(null);
    viewTvInfo = null;
    viewTvContactUs.setOnClickListener(null);
    viewTvContactUs = null;

    this.target = null;
  }
}
