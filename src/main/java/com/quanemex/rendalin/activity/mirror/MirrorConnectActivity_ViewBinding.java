/*
 * Binds the three views of MirrorConnectActivity by id into its fields for the given source view,
 * and unbind sets them back to null and drops the target. Each lookup throws when the id is
 * missing from the layout or the view found there has another type.
 */
package com.quanemex.rendalin.activity.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class MirrorConnectActivity_ViewBinding<T extends MirrorConnectActivity>  implements Unbinder {
    protected T target;
    @UiThread
    public MirrorConnectActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.iv_go_back = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_go_back = null;
        target.tv_title = null;
        target.tv_retry =null;
        this.target = null;
    }
}
