/*
 * Looks up the fragment's refresh layout, error view and list by id in the inflated view and
 * assigns them to its fields, then sets those fields back to null on unbind.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.quanemex.rendalin.fragment.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.widget.LoadErrorView;

public class MirrorHomeFragment_ViewBinding<T extends MirrorHomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MirrorHomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", PullToRefreshLayout.class);
    target.load_error = Utils.findRequiredViewAsType(source, R.id.load_error, "field 'load_error'", LoadErrorView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled first, so a second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_view = null;
    target.load_error = null;
    target.listView = null;
  }
}
