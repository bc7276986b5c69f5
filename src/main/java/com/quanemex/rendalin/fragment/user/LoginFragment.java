/*
 * Runs a two-step sign-in. First, the entered account and an encrypted form of the password are
 * posted to the server. A reply with code 200 then saves the user's profile through UserPrefs and
 * starts an EMClient chat login with the chat password taken from that reply. The fields that
 * loginResp sets (username, nickName, chatPassword and others) are read later by login() and its
 * callback, so login() has to run after loginResp fills them. On success the host activity gets
 * RESULT_OK and either finishes or, when its intent carried INTENT_KEY_FROM_U3D, passes that
 * intent on to MyUnityActivity.
 */
package com.quanemex.rendalin.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.gooda.chat.ChatHelper;
import com.gooda.chat.db.GoodaDBManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.room.MyUnityActivity;
import com.quanemex.rendalin.activity.user.ForgetPasswordActivity;
import com.quanemex.rendalin.api.settings.SettingsRegionRequest;
import com.quanemex.rendalin.entity.Users;
import com.quanemex.rendalin.fragment.BaseFragment;
import com.quanemex.rendalin.util.CryptoUtils;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.UserPrefs;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.forget_password_btn)
    TextView forget_password_btn;

    private String username;
    private String encryptedPassword;
    private String nickName;
    private String avatarUrl;
    private String imUserId;
    /**
     * Read from the launching intent in initView, and decides where finishOrOpenUnity goes.
     */
    private boolean fromUnity = false;
    /**
     * Chat password from the server reply, used as the EMClient login password.
     */
    private String chatPassword;

    /**
     * Runs the nickname update on a new thread and only logs whether it returned true. The caller
     * does not wait for it.
     */
    private void updateImNickname(final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ChatHelper.getInstance().getUserProfileManager().updateNickname(name))
                    LogUtils.logError("nick更新成功");
                else
                    LogUtils.logError("nick更新失败");
            }
        }).start();
    }

    private void login(String username, String password) {
        // The button stays unclickable until error or loginResp turns it back on, so a second tap
        // cannot send a second request in the meantime.
        tv_login.setClickable(false);
        loadingDialog.show();
        SettingsRegionRequest request = new SettingsRegionRequest();
        // Only this encrypted form is sent, and it is also kept in encryptedPassword.
        encryptedPassword = CryptoUtils.encrypt(password);
        request.addParam("account", username);
        request.addParam("password", encryptedPassword);
        request.addParam("loginWay", 0);
        request.send(this, "loginResp", "error");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView() {
        // Defaults to false when the extra is absent.
        fromUnity = getActivity().getIntent().getBooleanExtra("INTENT_KEY_FROM_U3D", false);
    }

    public void finishOrOpenUnity() {
        // The launching intent is reused with a new target class, so its extras carry over to
        // MyUnityActivity. The current activity is finished in both cases.
        if (fromUnity) {
            Intent intent = getActivity().getIntent();
            intent.setClass(context, MyUnityActivity.class);
            startActivity(intent);
        }
        getActivity().finish();
    }

    @MethodFlag
    void error(VolleyError e) {
        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        tv_login.setClickable(true);
        loadingDialog.dismiss();
    }

    @OnClick({R.id.tv_login, R.id.forget_password_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                String username = et_username.getText().toString();
                String password = et_password.getText().toString();
                // Only an exactly empty field is rejected, so a value made of spaces passes on to
                // login.
                if (username.equals(""))
                    Toast.makeText(context, "请填写用户名", Toast.LENGTH_SHORT).show();
                else if (password.equals(""))
                    Toast.makeText(context, "请填写密码", Toast.LENGTH_SHORT).show();
                else {
                    this.login(username, password);
                }

                break;
            case R.id.forget_password_btn:
                openActivity(ForgetPasswordActivity.class);
                break;
        }
    }

    public void login() {
        // With no network this returns before touching the chat client, and loginResp carries on
        // regardless.
        if (!EaseCommonUtils.isNetWorkConnected(context)) {
            Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // The chat account is read from UserPrefs rather than from the reply. The password comes
        // from chatPassword, which loginResp sets just before calling here.
        final String account = UserPrefs.getImUserNum(context);
        String pass = chatPassword;
        GoodaDBManager.getInstance(context).closeDB();
        ChatHelper.getInstance().setCurrentUser(account);
        System.currentTimeMillis();

        // call login method
        Log.d("LoginFragment", "EMClient.getInstance().login");
        // The login is asynchronous, so loginResp goes on to setResult and finish without waiting
        // for these callbacks. onError only logs the code.
        EMClient.getInstance().login(account, pass, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.d("LoginFragment", "login: onSuccess");

                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                if (!EMClient.getInstance().pushManager().updatePushNickname(account))
                    Log.e("IMLoginActivity", "update current user nick fail");
                // username here is the field that loginResp filled from the text box, and it is
                // used when the reply had no nickname.
                if (nickName != null && !nickName.equals(""))
                    updateImNickname(nickName);
                else
                    updateImNickname(username);

                ChatHelper.getInstance().getUserProfileManager().syncUserInfo();
                LogUtils.logError("gooda_环信登录成功");
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("LoginFragment", "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.d("LoginFragment", "login: onError: " + code);
            }
        });
    }

    @MethodMarker
    void loginResp(String s) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(s);
            // the response carries the chat password, so only non-secret fields are logged
            LogUtils.logError("gooda_obj:" + obj.optInt("code") + " " + obj.optString("msg"));
            int code = obj.getInt("code");
            String msg = obj.getString("msg");
            if (code == 200) {
                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                JSONObject dataObj = obj.getJSONObject("data");
                nickName = dataObj.getString("nickName");
                avatarUrl = dataObj.getString("img");
                // img may be JSON null (read as the text "null") or empty. Otherwise it holds a
                // JSON object string whose "small" entry becomes the avatar, so {"small":"a.jpg"}
                // gives a.jpg.
                if (avatarUrl != null && !avatarUrl.equals("null") && !avatarUrl.equals("")) {
                    JSONObject img = new JSONObject(avatarUrl);
                    avatarUrl = img.getString("small");
                }
                imUserId = dataObj.getString("IM_UserId");
                chatPassword = dataObj.getString("chatPasswd");
                Users users = new Users();
                // Read from the text box when the reply arrives, not from the value sent, and
                // saved with the other profile fields before the chat login starts.
                username = et_username.getText().toString();
                users.setAccount(username);
                users.setImg(avatarUrl);
                users.setNickName(nickName);
                users.setIM_UserId(imUserId);
                UserPrefs.saveUser(context, users);

                login();

                if (!ChatHelper.getInstance().isLoggedIn()) {
                    login();
                }
                // Reached only on code 200. A missing key in data throws into the catch below,
                // which skips both the result and the finish.
                getActivity().setResult(Activity.RESULT_OK);
                finishOrOpenUnity();
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after a success, a server error message or a parse failure alike, and undoes what
        // login(String, String) set up.
        tv_login.setClickable(true);
        loadingDialog.dismiss();
    }
}
