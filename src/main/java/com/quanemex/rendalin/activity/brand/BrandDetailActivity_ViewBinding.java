/*
 * Connects a BrandDetailActivity to its views. The constructor looks up each bound view by id in
 * source and writes it into the activity's field, failing with a message that names the field when
 * a view is missing or of the wrong type. The store view also gets a debounced click listener that
 * forwards to target.onClick. unbind reverses this once: it clears the fields and the listener and
 * drops the target, so a second call throws.
 */
package com.quanemex.rendalin.activity.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableScrollView;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.widget.MyGridView;

public class BrandDetailActivity_ViewBinding<T extends BrandDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View shopView;

  @UiThread
  public BrandDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.iv_brand_detail_back = Utils.findRequiredViewAsType(source, R.id.iv_brand_detail_back, "field 'iv_brand_detail_back'", ImageView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.refresh_brand = Utils.findRequiredViewAsType(source, R.id.refresh_brand, "field 'refresh_brand'", PullToRefreshLayout.class);
    target.iv_brand_logo = Utils.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'iv_brand_logo'", ImageView.class);
    target.tv_brand_intro = Utils.findRequiredViewAsType(source, R.id.tv_brand_intro, "field 'tv_brand_intro'", TextView.class);
    target.iv_brand_detail = Utils.findRequiredViewAsType(source, R.id.iv_brand_detail, "field 'iv_brand_detail'", ImageView.class);
    target.gv_brand = Utils.findRequiredViewAsType(source, R.id.gv_brand, "field 'gv_brand'", MyGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", PullableScrollView.class);
    // Looked up once and then cast, because the same view backs both the tv_shop field and the
    // onClick method.
    view = Utils.findRequiredView(source, R.id.tv_shop, "field 'tv_shop' and method 'onClick'");
    target.tv_shop = Utils.castView(view, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    shopView = view;
    // Debounced, so rapid repeat taps do not start StoresActivity several times.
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_brand_detail_back = null;
    target.tv_brand = null;
    target.refresh_brand = null;
    target.iv_brand_logo = null;
    target.tv_brand_intro = null;
    target.iv_brand_detail = null;
    target.gv_brand = null;
    target.scrollView = null;
    target.tv_shop = null;

    shopView.setOnClickListener(null);
    shopView = null;

    this.target = null;
  }
}
