/*
 * Binds the back icon, title, tab strip and pager of MirrorHomeActivity by id into its fields for
 * the given source view. unbind sets them back to null and drops the target. The constructor
 * throws if any id is missing from the layout or its view has another type.
 */
package com.quanemex.rendalin.activity.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gxz.PagerSlidingTabStrip;
import com.quanemex.rendalin.R;

public class MirrorHomeActivity_ViewBinding<T extends MirrorHomeActivity>  implements Unbinder {
    protected T target;
    @UiThread
    public MirrorHomeActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.iv_go_back = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The tab strip type comes from the com.gxz library and is checked the same way as the
        // platform views.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_go_back = null;
        target.tv_title = null;
        target.tabs = null;
        target.pager=null;
        this.target = null;
    }
}
