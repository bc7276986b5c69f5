/*
 * Drives sign-up by phone: one click asks the server for a verification code and starts a
 * 60-second resend lock, another validates the password fields and posts account, code and
 * encrypted password. Server replies come back through handler methods named as strings in each
 * request's send call. On a 200 reply the user is saved to UserPrefs, chat account creation is
 * started on a background thread, and the activity is finished with RESULT_OK. When creation
 * succeeds the chat client logs in and pushes a nickname and avatar; chat registration and login
 * failures are only logged.
 */
package com.quanemex.rendalin.fragment.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.gooda.chat.ChatHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.api.settings.SettingsCacheRequest;
import com.quanemex.rendalin.api.settings.SettingsShareRequest;
import com.quanemex.rendalin.entity.Users;
import com.quanemex.rendalin.fragment.BaseFragment;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.util.CryptoUtils;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class RegisterFragment extends BaseFragment {

  @BindView(R.id.et_username)
  EditText et_username;
  @BindView(R.id.et_password)
  EditText et_password;
  @BindView(R.id.et_confirm_password)
  EditText et_confirm_password;
  @BindView(R.id.et_idcode)
  EditText et_idcode;
  @BindView(R.id.tv_register)
  TextView tv_register;
  @BindView(R.id.btn_get_idcode)
  Button btn_get_idcode;

  /**
   * account is the trimmed username taken in onClick; the other fields here are filled from the
   * data object in registeResp and read later by login's success callback.
   */
  private String account;
  private String nickName;
  private String avatarUrl;
  private String imUserId;
  private String chatPassword;
  /**
   * Last phone number a code was requested for; it is public and is not read again within this
   * class.
   */
  public String phone;

  /**
   * Runs 60000 ms with a tick every 1000 ms; the label shows whole seconds since the division
   * truncates, e.g. 59870 ms shows 59. The button stays disabled until onFinish, so the timer
   * cannot be started again while it runs.
   */
  private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

    @Override
    public void onTick(long millisUntilFinished) {
      btn_get_idcode.setText(millisUntilFinished / 1000 + "秒后可重发");
    }

    @Override
    public void onFinish() {
      btn_get_idcode.setEnabled(true);
      btn_get_idcode.setText("获取验证码");
    }
  };
  private JSONObject responseJson;
  private String encryptedPassword;

  //保存图片
  private void uploadAvatar(final byte[] bytes) {
    Thread t = new Thread(new Runnable() {
      @Override
      public void run() {
        Object result = ChatHelper.getInstance().getUserProfileManager().uploadAvatar(bytes);
        if (result != null) {
          LogUtils.logError("头像更新成功");
        } else {
          LogUtils.logError("头像更新失败");
        }
      }
    });
    t.start();
  }

  /**
   * Same pattern as uploadAvatar: the nickname update runs on a new thread and its boolean result
   * is only logged.
   */
  private void updateNickname(final String nick) {
    Thread t = new Thread(new Runnable() {
      @Override
      public void run() {
        boolean result = ChatHelper.getInstance().getUserProfileManager().updateNickname(nick);
        if (result == true) {
          LogUtils.logError("nick更新成功");
        } else {
          LogUtils.logError("nick更新失败");
        }
      }
    });
    t.start();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_register;
  }

  /**
   * Sends the phone as the account param; a reply goes to verifyCodeResp and a network failure to
   * error.
   */
  public void requestVerifyCode(String phone) {
    SettingsCacheRequest request = new SettingsCacheRequest();
    request.addParam("account", phone);
    // The handler names are passed as strings, so renaming verifyCodeResp or error also needs this
    // call changed.
    request.send(this, "verifyCodeResp", "error");
  }

  /**
   * Encodes the bitmap as PNG; PNG is lossless, so the quality value 100 does not change the
   * bytes.
   */
  public byte[] bitmapToBytes(Bitmap btm) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    btm.compress(Bitmap.CompressFormat.PNG, 100, baos);

    return baos.toByteArray();
  }

  @Override
  protected void initView() {

  }

  public void closeActivity() {
    getActivity().finish();
  }

  /**
   * Error handler named in requestVerifyCode; it only shows a toast, and the resend countdown
   * keeps running, so the button stays disabled until the timer ends.
   */
  @MethodFlag
  void error(VolleyError error) {
    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
  }
  /**
   * Logs into the chat client with the chat user number from UserPrefs and the chatPassword taken
   * from the registration reply; without a network it shows a toast and returns.
   */
  public void login() {
    if (!EaseCommonUtils.isNetWorkConnected(context)) {
      Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
      return;
    }

    final String currentUsername = UserPrefs.getImUserNum(context);
    final String currentPassword = chatPassword;

    ChatHelper.getInstance().setCurrentUser(currentUsername);

    final long start = System.currentTimeMillis();
    EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

      // On success it loads groups and conversations, sets the push nickname to the user number,
      // then sets the display nickname to nickName from the reply, or to the typed account if
      // nickName is null or empty, encodes head_default as PNG for the avatar upload, and syncs
      // the profile.
      @Override
      public void onSuccess() {
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                currentUsername);
        if (!updatenick) {
          Log.e("IMLoginActivity", "update current user nick fail");
        }
        Bitmap profileImage;
        if (nickName != null && !nickName.equals("")) {
          updateNickname(nickName);
        } else {
          updateNickname(account);
        }
        if (avatarUrl == null || "".equals(avatarUrl)) {
          profileImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_default);
        } else {
          profileImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_default);
        }
        uploadAvatar(bitmapToBytes(profileImage));
        ChatHelper.getInstance().getUserProfileManager().syncUserInfo();
        LogUtils.logError("app_环信登录成功");
      }

      @Override
      public void onError(int code, String message) {
        LogUtils.logError("app_环信登录失败，code：" + code + ",message:" + message);
      }

      @Override
      public void onProgress(int progress, String status) {

      }
    });
  }

  /**
   * Handles both bound views, told apart by id.
   */
  @OnClick({R.id.btn_get_idcode, R.id.tv_register})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_register:
        // Checks run in order: code non-empty, password non-empty, password at least 4 chars,
        // confirmation non-empty, then both equal. The first failure shows one toast and nothing
        // is sent; e.g. password "abc" stops at the length check.
        String idcode = et_idcode.getText().toString();
        if (TextUtils.isEmpty(idcode)) {
          Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
          //注册user后台
          account = et_username.getText().toString().trim();
          String password = et_password.getText().toString();
          String password2 = et_confirm_password.getText().toString();
          if (password == null || password.equals("")) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
          } else if (password.length() < 4) {
            Toast.makeText(context, "请输入4-10位的密码", Toast.LENGTH_SHORT).show();
          } else if (password2 == null || password2.equals("")) {
            Toast.makeText(context, "请输入确认密码", Toast.LENGTH_SHORT).show();
          } else if (!password.equals(password2)) {
            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
          } else {
            register(et_username.getText().toString(), et_idcode.getText().toString(), password);
          }

        }
        break;
      case R.id.btn_get_idcode:
        // The button is disabled and the countdown started before the request is sent, so another
        // tap cannot send a second request until onFinish re-enables it. The phone is only checked
        // for being non-empty.
        if (!TextUtils.isEmpty(et_username.getText().toString())) {
          phone = et_username.getText().toString();
          btn_get_idcode.setEnabled(false);
          countDownTimer.start();
          requestVerifyCode(phone);
        } else {
          Toast.makeText(context, "电话不能为空", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  /**
   * Error handler named in register(phone, vCode, password); it must dismiss the loading dialog
   * shown there.
   */
  @MethodFlag
  void registeError(VolleyError error) {
    loadingDialog.dismiss();
    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
  }

  @MethodMarker
  void registeResp(String result) {
    try {
      responseJson = new JSONObject(result);
      // the response data holds the chat password, so only the code is logged
      LogUtils.logError("ush_obj code:" + responseJson.opt("code"));
      int code = responseJson.getInt("code");
      String msg = responseJson.getString("msg");

      if (code == 200) {
        Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();

        // getString throws if any of these four keys is missing, which skips saving the user,
        // creating the chat account and closing the activity.
        JSONObject data = responseJson.getJSONObject("data");
        //当用户注册成功，登录操作,获取用户昵称，头像URL,IMuserId
        nickName = data.getString("nickName");
        avatarUrl = data.getString("img");
        imUserId = data.getString("IM_UserId");
        chatPassword = data.getString("chatPasswd");

        //保存用户信息
        Users user = new Users();
        user.setAccount(et_username.getText().toString());
        user.setImg(avatarUrl);
        user.setNickName(nickName);
        user.setIM_UserId(imUserId);

        // register(chatPassword) and login read the chat user number through
        // UserPrefs.getImUserNum, so the user is saved before they run.
        UserPrefs.saveUser(context, user);

        register(chatPassword);
        // The chat account is only started on its thread here; the result is set and the activity
        // closed without waiting for it.
        getActivity().setResult(Activity.RESULT_OK);

        closeActivity();
      } else {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    loadingDialog.dismiss();

  }

  /**
   * Returns silently if the stored chat user number or the password is empty. Otherwise it creates
   * the chat account on a new thread, marks it the current user and calls login. Resources are
   * captured before the thread starts, while the fragment is still attached, because registeResp
   * finishes the activity right after calling this.
   */
  public void register(final String imPassword) {
    final String imUserNum = UserPrefs.getImUserNum(context);
    if (TextUtils.isEmpty(imUserNum)) {
      return;
    }
    if (TextUtils.isEmpty(imPassword)) {
      return;
    }
    final android.content.res.Resources res = getResources();

    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          EMClient.getInstance().createAccount(imUserNum, imPassword);//同步方法
          ChatHelper.getInstance().setCurrentUser(imUserNum);
          LogUtils.logError("app_环信注册成功");
          login();
        } catch (HyphenateException e) {
          // Each known error code selects its own string resource and any other code falls back to
          // the generic failure string; the message is only logged, never shown to the user.
          int errorCode=e.getErrorCode();
          if(errorCode==2){
            LogUtils.logError(res.getString(R.string.network_anomalies));
          }else if(errorCode==203){
            LogUtils.logError(res.getString(R.string.User_already_exists));
          }else if(errorCode==202){
            LogUtils.logError(res.getString(R.string.registration_failed_without_permission));
          }else if(errorCode==205){
            LogUtils.logError(res.getString(R.string.illegal_user_name));
          }else{
            LogUtils.logError(res.getString(R.string.Registration_failed));
          }
        }
      }
    }).start();
  }

  /**
   * Shows the loading dialog, which registeResp or registeError dismisses. The password is sent
   * only in CryptoUtils-encrypted form, and the phone goes as account, as in requestVerifyCode.
   */
  public void register(final String phone, final String vCode, final String password) {
    loadingDialog.show();
    SettingsShareRequest request = new SettingsShareRequest();
    encryptedPassword = CryptoUtils.encrypt(password);
    request.addParam("account", phone);
    request.addParam("verificationCode", vCode);
    request.addParam("password", encryptedPassword);
    request.send(this, "registeResp", "registeError");

  }

  /**
   * Shows a toast either way; a failed code request does not re-enable the button, which waits for
   * the timer.
   */
  @MethodMarker
  void verifyCodeResp(String result) {
    try {
      JSONObject obj = new JSONObject(result);
      LogUtils.logError("ush_obj:" + obj);
      int code = obj.getInt("code");
      String msg = obj.getString("msg");
      if (code == 200) {
        Toast.makeText(context, "获取验证码成功", Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
