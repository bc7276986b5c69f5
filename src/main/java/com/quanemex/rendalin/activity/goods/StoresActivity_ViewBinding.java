/*
 * Binds a StoresActivity's store list and return button from the source view, and routes taps on
 * the return button to the activity's onClick through a debouncing listener. unbind clears both
 * fields, removes that listener and drops the target. Calling unbind twice throws, because target
 * is already null the second time.
 */
package com.quanemex.rendalin.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.quanemex.rendalin.R;

public class StoresActivity_ViewBinding<T extends StoresActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the same view after the target's own field
     * has been cleared.
     */
    private View returnView;

    @UiThread
    public StoresActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.lv_stores = Utils.findRequiredViewAsType(source, R.id.lv_stores, "field 'lv_stores'", PullableListView.class);
        // One lookup serves both the iv_return field and the onClick handler, so the description
        // string names both uses.
        View returnButton = Utils.findRequiredView(source, R.id.iv_return, "field 'iv_return' and method 'onClick'");
        target.iv_return = Utils.castView(returnButton, R.id.iv_return, "field 'iv_return'", ImageView.class);
        returnView = returnButton;
        // Taps go through the debouncing listener first, and only the ones it passes reach
        // target.onClick.
        returnButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv_stores = null;
        target.iv_return = null;

        returnView.setOnClickListener(null);
        returnView = null;

        this.target = null;
    }
}
