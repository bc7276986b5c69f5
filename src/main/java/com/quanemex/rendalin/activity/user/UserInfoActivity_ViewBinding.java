/*
 * Binds UserInfoActivity's seven views for ButterKnife. For each view the constructor finds it by
 * id in the source, casts it to the field's type, stores it in the activity and sets a debouncing
 * listener that forwards to the activity's single onClick. Each view is also kept in a private
 * field so that unbind can remove its listener after the activity's fields are nulled. unbind
 * works once; a second call throws.
 */
package com.quanemex.rendalin.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these private fields holds a view whose listener unbind removes; all are set to null
   * there.
   */
  private View viewGoBack;

  private View viewHead;

  private View viewCode;

  private View viewNickname;

  private View viewAddress;

  private View viewChangePassword;

  private View viewOut;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field and method from the
    // description string, so a missing row fails at bind time and not on a later click.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'iv_go_back' and method 'onClick'");
    target.iv_go_back = Utils.castView(view, R.id.iv_go_back, "field 'iv_go_back'", ImageView.class);
    viewGoBack = view;
    // Every listener forwards to the same onClick, which tells the rows apart by view id. The
    // debouncing base class drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head, "field 'tv_head' and method 'onClick'");
    target.tv_head = Utils.castView(view, R.id.tv_head, "field 'tv_head'", TextView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname' and method 'onClick'");
    target.tv_nickname = Utils.castView(view, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_password, "field 'tv_change_password' and method 'onClick'");
    target.tv_change_password = Utils.castView(view, R.id.tv_change_password, "field 'tv_change_password'", TextView.class);
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out, "field 'tv_out' and method 'onClick'");
    target.tv_out = Utils.castView(view, R.id.tv_out, "field 'tv_out'", TextView.class);
    viewOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The tv_chat_QRCode id is stored in the field tv_code, which is why the description string
    // names tv_code.
    view = Utils.findRequiredView(source, R.id.tv_chat_QRCode, "field 'tv_code' and method 'onClick'");
    target.tv_code = Utils.castView(view, R.id.tv_chat_QRCode, "field 'tv_code'", TextView.class);
    viewCode = view;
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
    // target is set to null at the end of this method, so a repeated unbind fails here and does
    // not touch fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_go_back = null;
    target.tv_head = null;
    target.tv_nickname = null;
    target.tv_address = null;
    target.tv_change_password = null;
    target.tv_out = null;
    target.tv_code = null;

    // Listeners are removed through the references saved in the constructor, because the
    // activity's fields were nulled just above. Removing them means the views no longer refer to
    // the target through these listeners.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewOut.setOnClickListener(null);
    viewOut = null;
    viewCode.setOnClickListener(null);
    viewCode = null;

    this.target = null;
  }
}
