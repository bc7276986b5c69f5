/*
 * ButterKnife binding for ShareUtils: the constructor, run when ShareUtils.onCreate calls
 * ButterKnife.bind, looks up the five platform TextViews in the source view, assigns them to the
 * dialog's fields and routes each click to ShareUtils.OnClick. Each view is also kept in a private
 * field so unbind can detach its listener, and unbind may be called only once.
 */
package com.quanemex.rendalin.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class ShareUtils_ViewBinding<T extends ShareUtils> implements Unbinder {
  protected T target;

  private View weiboView;

  private View circleView;

  private View qqView;

  private View qzoneView;

  private View wechatView;

  @UiThread
  public ShareUtils_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_weibo, "field 'tv_weibo' and method 'OnClick'");
    // castView checks that the found view is a TextView before it is stored on the dialog.
    target.tv_weibo = Utils.castView(view, R.id.tv_weibo, "field 'tv_weibo'", TextView.class);
    weiboView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle, "field 'tv_circle' and method 'OnClick'");
    target.tv_circle = Utils.castView(view, R.id.tv_circle, "field 'tv_circle'", TextView.class);
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tv_qq' and method 'OnClick'");
    target.tv_qq = Utils.castView(view, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qzone, "field 'tv_qzone' and method 'OnClick'");
    target.tv_qzone = Utils.castView(view, R.id.tv_qzone, "field 'tv_qzone'", TextView.class);
    qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tv_wechat' and method 'OnClick'");
    target.tv_wechat = Utils.castView(view, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_weibo = null;
    target.tv_circle = null;
    target.tv_qq = null;
    target.tv_qzone = null;
    target.tv_wechat = null;

    // Removing the listeners drops the anonymous classes, which each capture target, so they no
    // longer hold the dialog.
    weiboView.setOnClickListener(null);
    weiboView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qzoneView.setOnClickListener(null);
    qzoneView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;

    this.target = null;
  }
}
