package com.quanemex.rendalin.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

/**
 * Connects a DetailDialog to its views. The constructor looks up each bound id in the given source
 * view and stores it in the matching dialog field. For the five clickable views it also installs a
 * click listener that forwards to the dialog's onClick, and keeps each of those views in a field
 * of this binder so unbind can remove its listener. unbind clears all dialog fields and listeners
 * and then drops the target, so a second call throws.
 */
public class DetailDialog_ViewBinding<T extends DetailDialog> implements Unbinder {
  protected T target;

  /**
   * These five fields hold the clickable views, in the order iv_detail, iv_detail_increase,
   * iv_detail_reduce, ib_collect and ib_add_to_cart, only so unbind can detach their listeners.
   */
  private View view2131493290;

  private View view2131493292;

  private View view2131493294;

  private View view2131493298;

  private View view2131493299;

  /**
   * A missing id or a view of the wrong type makes the required lookups throw, so the layout must
   * contain every listed view with the declared class.
   */
  @UiThread
  public DetailDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_detail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rl_detail'", RelativeLayout.class);
    // The same view serves as both the field and the click source, so it is looked up once and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.iv_detail, "field 'iv_detail' and method 'onClick'");
    target.iv_detail = Utils.castView(view, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
    view2131493290 = view;
    // DebouncingOnClickListener drops further clicks until its re-enable runnable, posted on the
    // first click, has run on the main thread, so rapid double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_detail_logo = Utils.findRequiredViewAsType(source, R.id.iv_detail_logo, "field 'iv_detail_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_increase, "field 'iv_detail_increase' and method 'onClick'");
    target.iv_detail_increase = Utils.castView(view, R.id.iv_detail_increase, "field 'iv_detail_increase'", ImageView.class);
    view2131493292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_detail_size = Utils.findRequiredViewAsType(source, R.id.tv_detail_size, "field 'tv_detail_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_reduce, "field 'iv_detail_reduce' and method 'onClick'");
    target.iv_detail_reduce = Utils.castView(view, R.id.iv_detail_reduce, "field 'iv_detail_reduce'", ImageView.class);
    view2131493294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_detail_name = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tv_detail_name'", TextView.class);
    target.tv_detail_price = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'tv_detail_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_collect, "field 'ib_collect' and method 'onClick'");
    target.ib_collect = Utils.castView(view, R.id.ib_collect, "field 'ib_collect'", ImageButton.class);
    view2131493298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_add_to_cart, "field 'ib_add_to_cart' and method 'onClick'");
    target.ib_add_to_cart = Utils.castView(view, R.id.ib_add_to_cart, "field 'ib_add_to_cart'", ImageButton.class);
    view2131493299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_detail_bottom = Utils.findRequiredViewAsType(source, R.id.rl_detail_bottom, "field 'rl_detail_bottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binder that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_detail = null;
    target.iv_detail = null;
    target.iv_detail_logo = null;
    target.iv_detail_increase = null;
    target.tv_detail_size = null;
    target.iv_detail_reduce = null;
    target.tv_detail_name = null;
    target.tv_detail_price = null;
    target.ib_collect = null;
    target.ib_add_to_cart = null;
    target.rl_detail_bottom = null;

    // Listeners are removed through the saved views because the dialog fields above are already
    // null.
    view2131493290.setOnClickListener(null);
    view2131493290 = null;
    view2131493292.setOnClickListener(null);
    view2131493292 = null;
    view2131493294.setOnClickListener(null);
    view2131493294 = null;
    view2131493298.setOnClickListener(null);
    view2131493298 = null;
    view2131493299.setOnClickListener(null);
    view2131493299 = null;

    this.target = null;
  }
}
