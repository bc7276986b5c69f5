/*
 * Binds ChatMeQRCode's four views from a layout root into the activity's fields, throwing if any
 * id is missing or holds the wrong view type. unbind nulls those fields and clears its own target,
 * so a second unbind throws IllegalStateException.
 */
package com.quanemex.rendalin.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanemex.rendalin.R;

public class ChatMeQRCode_ViewBinding<T extends ChatMeQRCode> implements Unbinder {
  protected T target;

  @UiThread
  public ChatMeQRCode_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts. No click listener is attached here, so the
    // activity sets its own on back.
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'back'", ImageView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.im_user_img, "field 'userImg'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.im_user_name, "field 'userName'", TextView.class);
    target.userCode = Utils.findRequiredViewAsType(source, R.id.im_user_qrcode, "field 'userCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.userImg = null;
    target.userName = null;
    target.userCode = null;

    this.target = null;
  }
}
