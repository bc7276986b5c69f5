/*
 * Looks up each view of the fragment's layout by id, stores it into the matching field of the
 * target fragment, and for all but one of them installs a debouncing click listener that forwards
 * to the target's onClick. The constructor does every lookup and all wiring at once, on the UI
 * thread, and fails fast through Utils if a required id is absent or has the wrong type. A private
 * View field per clickable view keeps the reference needed to detach its listener later. unbind
 * reverses the work: it nulls the target's view fields, clears each listener and drops the target,
 * so it can run only once per binding.
 */
package com.quanemex.rendalin.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.widget.CircularImageView;
import com.quanemex.rendalin.widget.badgeview.BGABadgeTextView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; set to null at the end of unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * One private field per view that got a click listener; each exists so unbind can still reach
   * the view to remove its listener after the target's own fields have been nulled.
   */
  private View ivHeadView;

  private View tvUsernameView;

  private View tvAllOrdersView;

  private View tvGoodsToPayView;

  private View tvGoodsDeliverView;

  private View tvGoodsReceiptView;

  private View tvGoodsReceivedView;

  private View tvGoodsRefundView;

  private View ivManageAccountView;

  private View tvLoginView;

  private View tvRegisteView;

  private View tvFeedbackView;

  private View tvAboutUsView;

  private View tvMineCollectionView;

  /**
   * Expects source to be the inflated layout of target; findRequiredView throws if an id is
   * missing and castView throws if the view is not of the given class, with the quoted text naming
   * the field in the message.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each id in the same four steps: find it, cast it into the
    // target's field, keep it in the private field, then give it a listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircularImageView.class);
    ivHeadView = view;
    // The debouncing listener filters out a rapid repeat click, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same target.onClick(View), so the fragment must tell the views
        // apart by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tv_username' and method 'onClick'");
    target.tv_username = Utils.castView(view, R.id.tv_username, "field 'tv_username'", TextView.class);
    tvUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These five order views must be BGABadgeTextView in the layout, otherwise castView throws
    // while tv_all_orders below only needs to be a TextView.
    view = Utils.findRequiredView(source, R.id.tv_goods_to_pay, "field 'tv_goods_to_pay' and method 'onClick'");
    target.tv_goods_to_pay = Utils.castView(view, R.id.tv_goods_to_pay, "field 'tv_goods_to_pay'", BGABadgeTextView.class);
    tvGoodsToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_deliver, "field 'tv_goods_deliver' and method 'onClick'");
    target.tv_goods_deliver = Utils.castView(view, R.id.tv_goods_deliver, "field 'tv_goods_deliver'", BGABadgeTextView.class);
    tvGoodsDeliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_receipt, "field 'tv_goods_receipt' and method 'onClick'");
    target.tv_goods_receipt = Utils.castView(view, R.id.tv_goods_receipt, "field 'tv_goods_receipt'", BGABadgeTextView.class);
    tvGoodsReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_received, "field 'tv_goods_received' and method 'onClick'");
    target.tv_goods_received = Utils.castView(view, R.id.tv_goods_received, "field 'tv_goods_received'", BGABadgeTextView.class);
    tvGoodsReceivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_refund, "field 'tv_goods_refund' and method 'onClick'");
    target.tv_goods_refund = Utils.castView(view, R.id.tv_goods_refund, "field 'tv_goods_refund'", BGABadgeTextView.class);
    tvGoodsRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_orders, "field 'tv_all_orders' and method 'onClick'");
    target.tv_all_orders = Utils.castView(view, R.id.tv_all_orders, "field 'tv_all_orders'", TextView.class);
    tvAllOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This layout is only stored, not made clickable, so it has no private field and unbind just
    // nulls it on the target.
    target.ll_login_or_registe = Utils.findRequiredViewAsType(source, R.id.ll_login_or_registe, "field 'll_login_or_registe'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registe, "field 'tv_registe' and method 'onClick'");
    target.tv_registe = Utils.castView(view, R.id.tv_registe, "field 'tv_registe'", TextView.class);
    tvRegisteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_manage_account, "field 'iv_manage_account' and method 'onClick'");
    target.iv_manage_account = Utils.castView(view, R.id.iv_manage_account, "field 'iv_manage_account'", ImageView.class);
    ivManageAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tv_feedback' and method 'onClick'");
    target.tv_feedback = Utils.castView(view, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tv_about_us' and method 'onClick'");
    target.tv_about_us = Utils.castView(view, R.id.tv_about_us, "field 'tv_about_us'", TextView.class);
    tvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_collection, "field 'tv_mine_collection' and method 'onClick'");
    target.tv_mine_collection = Utils.castView(view, R.id.tv_mine_collection, "field 'tv_mine_collection'", TextView.class);
    tvMineCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A subclass overriding unbind must call this one; calling it twice throws IllegalStateException
   * because target is already null.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's view fields are nulled so the fragment keeps no reference to views of a layout
    // that is being torn down.
    target.iv_head = null;
    target.tv_username = null;
    target.tv_goods_to_pay = null;
    target.tv_goods_deliver = null;
    target.tv_goods_receipt = null;
    target.tv_goods_received = null;
    target.tv_goods_refund = null;
    target.tv_all_orders = null;
    target.ll_login_or_registe = null;
    target.tv_login = null;
    target.tv_registe = null;
    target.iv_manage_account = null;
    target.tv_feedback = null;
    target.tv_about_us = null;
    target.tv_mine_collection = null;

    // Listeners are detached through the private copies because the target's fields were just
    // cleared; each anonymous listener holds the target, so leaving it set would keep the fragment
    // reachable from the view.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvUsernameView.setOnClickListener(null);
    tvUsernameView = null;
    tvGoodsToPayView.setOnClickListener(null);
    tvGoodsToPayView = null;
    tvGoodsDeliverView.setOnClickListener(null);
    tvGoodsDeliverView = null;
    tvGoodsReceiptView.setOnClickListener(null);
    tvGoodsReceiptView = null;
    tvGoodsReceivedView.setOnClickListener(null);
    tvGoodsReceivedView = null;
    tvGoodsRefundView.setOnClickListener(null);
    tvGoodsRefundView = null;
    tvAllOrdersView.setOnClickListener(null);
    tvAllOrdersView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisteView.setOnClickListener(null);
    tvRegisteView = null;
    ivManageAccountView.setOnClickListener(null);
    ivManageAccountView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvAboutUsView.setOnClickListener(null);
    tvAboutUsView = null;
    tvMineCollectionView.setOnClickListener(null);
    tvMineCollectionView = null;

    // Clearing target last marks this binding as spent for the null check at the top.
    this.target = null;
  }
}
