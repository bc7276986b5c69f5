/*
 * Binds SearchActivity's views. The constructor finds each id in source, casts it and stores it in
 * the target field. For the back, search and clear-history views, it also attaches a
 * DebouncingOnClickListener that forwards to target.onClick. Those three views are kept in fields
 * so unbind can detach their listeners after nulling every target field. unbind may run once; a
 * second call finds target null and throws.
 */
package com.quanemex.rendalin.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.widget.MyEditText;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  protected T target;

  private View goBackView;

  private View searchButtonView;

  private View clearHistoryView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'iv_go_back' and method 'onClick'");
    target.iv_go_back = Utils.castView(view, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
    goBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_history = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rl_history'", RelativeLayout.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
    target.gv_recommend = Utils.findRequiredViewAsType(source, R.id.gv_recommend, "field 'gv_recommend'", GridView.class);
    target.lv_history = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lv_history'", ListView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear_history, "field 'rl_clear_history' and method 'onClick'");
    target.rl_clear_history = Utils.castView(view, R.id.rl_clear_history, "field 'rl_clear_history'", RelativeLayout.class);
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_go_back = null;
    target.rl_search = null;
    target.iv_search = null;
    target.et_search = null;
    target.tv_search = null;
    target.rl_history = null;
    target.tv_history = null;
    target.gv_recommend = null;
    target.lv_history = null;
    target.rl_clear_history = null;

    // The listeners are removed so these views no longer hold a reference to target.
    goBackView.setOnClickListener(null);
    goBackView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;

    this.target = null;
  }
}
