/*
 * Connects an ApplyRefundActivity to the views of its inflated layout. The constructor looks up
 * each view by id under source, stores it in the activity's matching field, and routes clicks and
 * radio check changes back to the activity's onClick and onCheckedChanged. Views that carry a
 * listener are also held here, because unbind needs them after it has nulled the activity's
 * fields. The constructor runs once before the fields are used, and unbind runs exactly once
 * afterwards, since a second call throws.
 */
package com.quanemex.rendalin.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.widget.NumEditText;

public class ApplyRefundActivity_ViewBinding<T extends ApplyRefundActivity> implements Unbinder {
  /**
   * The bound activity stays non-null until unbind, and unbind treats a null value here as a
   * repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View goBackView;

  private View refundMoneyView;

  private View refundGoodsView;

  private View refundReasonView;

  private View selectPhotoView;

  private View submitView;

  @UiThread
  public ApplyRefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that need both a field and a listener are fetched untyped first, so the same reference
    // can be cast for the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'iv_go_back' and method 'onClick'");
    target.iv_go_back = Utils.castView(view, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
    goBackView = view;
    // Clicks on any debounced view are ignored until the main thread runs its queued re-enable, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_refund_type = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tv_refund_type'", TextView.class);
    target.rgbtns_refund_type = Utils.findRequiredViewAsType(source, R.id.rgbtns_refund_type, "field 'rgbtns_refund_type'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rbtn_refund_money, "field 'rbtn_refund_money' and method 'onCheckedChanged'");
    target.rbtn_refund_money = Utils.castView(view, R.id.rbtn_refund_money, "field 'rbtn_refund_money'", RadioButton.class);
    refundMoneyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_refund_goods, "field 'rbtn_refund_goods' and method 'onCheckedChanged'");
    target.rbtn_refund_goods = Utils.castView(view, R.id.rbtn_refund_goods, "field 'rbtn_refund_goods'", RadioButton.class);
    refundGoodsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.tv_refund_rea_title = Utils.findRequiredViewAsType(source, R.id.tv_refund_rea_title, "field 'tv_refund_rea_title'", TextView.class);
    // tv_rufund_reason is a text view that also acts as a button, and it sends its clicks to the
    // same onClick as the back and submit views.
    view = Utils.findRequiredView(source, R.id.tv_rufund_reason, "field 'tv_rufund_reason' and method 'onClick'");
    target.tv_rufund_reason = Utils.castView(view, R.id.tv_rufund_reason, "field 'tv_rufund_reason'", TextView.class);
    refundReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_refund_money_title = Utils.findRequiredViewAsType(source, R.id.tv_refund_money_title, "field 'tv_refund_money_title'", TextView.class);
    target.tv_refund_money_promote = Utils.findRequiredViewAsType(source, R.id.tv_refund_money_promote, "field 'tv_refund_money_promote'", TextView.class);
    target.et_refund_money = Utils.findRequiredViewAsType(source, R.id.et_refund_money, "field 'et_refund_money'", EditText.class);
    // The layout must hold a NumEditText here, because a plain EditText fails the type check.
    target.et_refund_desc = Utils.findRequiredViewAsType(source, R.id.et_refund_desc, "field 'et_refund_desc'", NumEditText.class);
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
    target.tv_refund_type = null;
    target.rgbtns_refund_type = null;
    target.rbtn_refund_money = null;
    target.rbtn_refund_goods = null;
    target.tv_refund_rea_title = null;
    target.tv_rufund_reason = null;
    target.tv_refund_money_title = null;
    target.tv_refund_money_promote = null;
    target.et_refund_money = null;
    target.et_refund_desc = null;
    target.iv_select_or_take_photo = null;
    target.tv_photos_promote = null;
    target.lv_photos = null;
    target.btn_submit = null;

    // Removing the listeners stops these views from calling into the activity through the listener
    // objects.
    goBackView.setOnClickListener(null);
    goBackView = null;
    ((CompoundButton) refundMoneyView).setOnCheckedChangeListener(null);
    refundMoneyView = null;
    ((CompoundButton) refundGoodsView).setOnCheckedChangeListener(null);
    refundGoodsView = null;
    refundReasonView.setOnClickListener(null);
    refundReasonView = null;
    selectPhotoView.setOnClickListener(null);
    selectPhotoView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
