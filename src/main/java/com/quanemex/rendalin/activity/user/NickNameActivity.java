/*
 * Lets the user change the nickname. Save checks that the name is not empty and sends it with the
 * stored account. On a code 200 reply, updateResp stores the nickname locally, starts a chat
 * profile update on a background thread, sets RESULT_OK and closes. Other codes and network
 * failures leave the screen open with a toast.
 */
package com.quanemex.rendalin.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.gooda.chat.ChatHelper;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.api.settings.SettingsLogoutRequest;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.UserPrefs;

import org.json.JSONObject;

public class NickNameActivity extends BaseActivity {
    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;//返回
    @BindView(R.id.et_alter_nickname)
    EditText et_alter_nickname;//修改昵称
    @BindView(R.id.tv_save)
    TextView tv_save;//保存

    /**
     * Holds the name read when save was clicked; updateResp stores this same value locally and in
     * the chat profile.
     */
    String nickName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_go_back, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                onBackPressed();
                break;
            case R.id.tv_save:
                nickName = et_alter_nickname.getText().toString();
                // Only an exactly empty string is rejected, so a name of spaces passes.
                if (nickName.equals("")) {
                    Toast.makeText(this, "昵称不能为空，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    requestUpdateNickname();
                }
                break;
        }
    }

    /**
     * 更新昵称
     */
    private void requestUpdateNickname() {
        // Sends the stored account and the new nickname; updateResp handles the reply and error
        // handles a failure.
        loadingDialog.show();
        SettingsLogoutRequest request = new SettingsLogoutRequest();
        request.addParam("account", UserPrefs.getAccount(context));
        request.addParam("nickName", nickName);
        request.send(this, "updateResp", "error");
    }

    @MethodFlag
    void error(VolleyError error) {
        loadingDialog.dismiss();
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @MethodMarker
    void updateResp(String resp) {
        try {
            // Dismissed before parsing so the dialog closes even on a malformed reply.
            loadingDialog.dismiss();
            JSONObject obj = new JSONObject(resp);
            int code = obj.getInt("code");
            String msg = obj.getString("msg");

            // On success the local store is updated first, then the chat update is started, then
            // RESULT_OK is set and the screen finishes, so the caller resumes while the chat
            // update may still be running.
            if (200 == code) {
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();

                // 更新本地存储的用户昵称
                UserPrefs.setNickname(context, nickName);
                // 更新IM服务的用户的nick
                updateChatNickname(nickName);
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The chat profile call runs on a new thread, off the UI thread; its boolean result is only
     * logged, and a failure is not retried or shown to the user.
     */
    private void updateChatNickname(final String nickname) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = ChatHelper.getInstance().getUserProfileManager().updateNickname(nickname);
                if (b)
                    LogUtils.logError("nick更新成功");
                else
                    LogUtils.logError("nick更新失败");
            }
        }).start();
    }
}
