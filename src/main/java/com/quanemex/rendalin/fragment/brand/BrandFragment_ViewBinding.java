/*
 * Binds the fragment's two annotated view fields to the views with matching ids in the source
 * view, and clears them again on unbind. Unbind can run only once per binding.
 */
package com.quanemex.rendalin.fragment.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.widget.LoadErrorView;
import com.quanemex.rendalin.widget.MyListView;

public class BrandFragment_ViewBinding<T extends BrandFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BrandFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type, and the message names the field.
    target.lv_brand = Utils.findRequiredViewAsType(source, R.id.lv_brand, "field 'lv_brand'", MyListView.class);
    target.load_error = Utils.findRequiredViewAsType(source, R.id.load_error, "field 'load_error'", LoadErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_brand = null;
    target.load_error = null;

    this.target = null;
  }
}
