/*
 * Binds and releases the return ImageView of a CartActivity. The constructor looks the view up in
 * the given source view and stores it in the field, and unbind clears both that field and the
 * target.
 */
package com.quanemex.rendalin.activity.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class CartActivity_ViewBinding<T extends CartActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CartActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_return = null;

        this.target = null;
    }
}
