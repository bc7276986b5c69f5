/*
 * Binds a FillLogisticsActivity to its layout. Each id is looked up under source and stored in the
 * matching field, and the back, photo and submit views forward debounced clicks to the activity's
 * onClick. Those three views are also held here so unbind can detach their listeners after it has
 * cleared the activity's fields. The constructor runs once before the fields are used, and unbind
 * runs once afterwards, since a second call throws.
 */
package com.quanemex.rendalin.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.widget.NumEditText;

public class FillLogisticsActivity_ViewBinding<T extends FillLogisticsActivity> implements Unbinder {
  /**
   * Stays non-null until unbind, and the null check in unbind relies on it.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's listener.
   */
  private View goBackView;

  private View selectPhotoView;

  private View submitView;

  @UiThread
  public FillLogisticsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'iv_go_back' and method 'onClick'");
    target.iv_go_back = Utils.castView(view, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_logistics_compay_title = Utils.findRequiredViewAsType(source, R.id.tv_logistics_compay_title, "field 'tv_logistics_compay_title'", TextView.class);
    target.et_logistics_compay = Utils.findRequiredViewAsType(source, R.id.et_logistics_compay, "field 'et_logistics_compay'", EditText.class);
    target.tv_logistics_no_title = Utils.findRequiredViewAsType(source, R.id.tv_logistics_no_title, "field 'tv_logistics_no_title'", TextView.class);
    target.et_logistics_no = Utils.findRequiredViewAsType(source, R.id.et_logistics_no, "field 'et_logistics_no'", EditText.class);
    target.tv_telphone_title = Utils.findRequiredViewAsType(source, R.id.tv_telphone_title, "field 'tv_telphone_title'", TextView.class);
    target.et_telphone = Utils.findRequiredViewAsType(source, R.id.et_telphone, "field 'et_telphone'", EditText.class);
    // Bound as a NumEditText, the type FillLogisticsActivity reads its description from.
    target.et_refund_desc = Utils.findRequiredViewAsType(source, R.id.et_refund_desc, "field 'et_refund_desc'", NumEditText.class);
    // Fetched untyped so that one reference can serve the field, the listener and unbind.
    view = Utils.findRequiredView(source, R.id.iv_select_or_take_photo, "field 'iv_select_or_take_photo' and method 'onClick'");
    target.iv_select_or_take_photo = Utils.castView(view, R.id.iv_select_or_take_photo, "field 'iv_select_or_take_photo'", ImageView.class);
    selectPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_photos_promote = Utils.findRequiredViewAsType(source, R.id.tv_photos_promote, "field 'tv_photos_promote'", TextView.class);
    target.lv_photos = Utils.findRequiredViewAsType(source, R.id.lv_photos, "field 'lv_photos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    // Debounced like the other clicks, so a quick double tap on submit reaches onClick, and
    // through it submitForm, only once.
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
    target.tv_logistics_compay_title = null;
    target.et_logistics_compay = null;
    target.tv_logistics_no_title = null;
    target.et_logistics_no = null;
    target.tv_telphone_title = null;
    target.et_telphone = null;
    target.et_refund_desc = null;
    target.iv_select_or_take_photo = null;
    target.tv_photos_promote = null;
    target.lv_photos = null;
    target.btn_submit = null;

    // Removing the listeners stops these views from calling into a finished activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
    selectPhotoView.setOnClickListener(null);
    selectPhotoView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
