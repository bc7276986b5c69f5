/*
 * Account screen from which the user changes avatar, nickname, address and password, opens a chat
 * QR code or logs out. onClick either sends each row to another activity or starts a task here.
 * Logging out posts the account to the server; on code 200, logoutResp also signs out of chat,
 * clears the stored user data and closes the screen. A chosen head photo reaches onPhotoSelected,
 * which uploads the file. On success it stores the returned small image, sends PNG bytes as the
 * chat avatar on a worker thread, and saves the returned image object to the profile through
 * uploadHeadPortrait.
 */
package com.quanemex.rendalin.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.android.volley.request.RequestParams;
import com.android.volley.toolbox.ResponseListener;
import com.android.volley.toolbox.RequestSender;
import com.gooda.chat.ChatHelper;
import com.hyphenate.EMCallBack;
import com.quanemex.rendalin.LoginActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.picture.SelectPhotoActivity;
import com.quanemex.rendalin.api.settings.SettingsAppInfoRequest;
import com.quanemex.rendalin.api.settings.SettingsContactRequest;
import com.quanemex.rendalin.util.ServerUrls;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public class UserInfoActivity extends SelectPhotoActivity {
    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;
    @BindView(R.id.tv_head)
    TextView tv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_change_password)
    TextView tv_change_password;
    /**
     * Bound to the tv_chat_QRCode id despite the field name, and onClick matches on that id.
     */
    @BindView(R.id.tv_chat_QRCode)
    TextView tv_code;
    @BindView(R.id.tv_out)
    TextView tv_out;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @OnClick({R.id.iv_go_back, R.id.tv_head, R.id.tv_nickname, R.id.tv_address, R.id.tv_change_password, R.id.tv_out,R.id.tv_chat_QRCode})
    public void onClick(View view) {
        // One Intent is built per click, but only some branches fill it in and start it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_go_back:
                onBackPressed();
                break;
            case R.id.tv_head:
                // Hands image picking to the parent; the chosen file comes back later through
                // onPhotoSelected.
                selectPhoto(true);
                break;
            case R.id.tv_nickname:
                intent.setClass(this, NickNameActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_address:
                intent.setClass(this, AddressListActivity.class);
                // Passes the SET flag as true; AddressListActivity decides what the flag changes.
                intent.putExtra("SET",true);
                startActivity(intent);
                break;
            case R.id.tv_change_password:
                intent.setClass(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_chat_QRCode:
                // Without a chat login the QR code screen is skipped and the login screen opens
                // instead.
                if (ChatHelper.getInstance().isLoggedIn()){
                    intent.setClass(context, ChatMeQRCode.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_out:
                logout();
                break;
        }
    }


    public void logout() {
        loadingDialog.show();
        SettingsContactRequest request = new SettingsContactRequest();
        request.addParam("account", UserPrefs.getAccount(context));
        // Server replies go to logoutResp and failures to error by name, so those method names
        // must match these strings.
        request.send(this, "logoutResp", "error");
    }

    @MethodMarker
    void logoutResp(String res) {
        loadingDialog.dismiss();
        JSONObject obj;
        try {
            obj = new JSONObject(res);
            LogUtils.logError("gooda_obj:" + obj);
            int code = obj.getInt("code");
            String msg = obj.getString("msg");
            // Only code 200 leads to the chat sign-out, the clearing of stored user data and the
            // closing of the screen. Any other code shows the server's msg and keeps the stored
            // user.
            if (code == 200) {
                // Starts the chat sign-out asynchronously; the stored user is cleared right after,
                // without waiting for its callback.
                logout(code);
                Toast.makeText(this, "登出成功", Toast.LENGTH_SHORT).show();
                UserPrefs.clearUser(this);
                onBackPressed();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @MethodFlag
    void error(VolleyError error) {
        loadingDialog.dismiss();
        Toast.makeText(this, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 退出环信登录
     *
     * @param code 接口返回码
     */
    private void logout(int code) {
        // The callback only logs the result, so a failed chat sign-out does not stop the local
        // logout that logoutResp goes on with.
        if (code == 200) {
            ChatHelper.getInstance().logout(false, new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogUtils.logError("gooda_环信退出登录");
                }

                @Override
                public void onProgress(int i, String s) {
                }

                @Override
                public void onError(int i, String s) {
                    LogUtils.logError("gooda_环信退出登录失败，code：" + i + ",message" + s);
                }
            });
        }
    }

    @Override
    public void onPhotoSelected(final File file) {

        // Posts the chosen file under the field name "file" to the upload URL; the reply reaches
        // handleResponse through onResponse below.
        RequestParams requestParams = new RequestParams(ServerUrls.uploadFileUrl, Request.Method.POST);
        requestParams.addFile("file", file);
        RequestSender.upload(requestParams, new ResponseListener() {
            public void handleResponse(String r) {
                JSONObject obj;
                try {
                    obj = new JSONObject(r);
                    LogUtils.logError("gooda_obj:" + obj.toString());
                    int code = obj.getInt("code");
                    String msg = obj.getString("msg");
                    if (code == 200) {
                        //成功

                        JSONObject object = obj.getJSONArray("data").getJSONObject(0);
                        String head = object.getString("small");
                        UserPrefs.setImg(context, head);

                        // The file is decoded and written again as PNG before the chat avatar
                        // upload, whatever format it had.
                        byte[] bytes =toPngBytes(file);

                        updateChatAvatar(bytes);

                        // Runs after the local store and the chat update have started, so a failed
                        // profile request does not undo them.
                        uploadHeadPortrait(object);

                    } else {
                        //失败

                        ToastUtil.show(context, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached whether or not the reply parsed, because the catch above does not
                // return.
                loadingDialog.dismiss();
            }


            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(context, getString(R.string.network_error));
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Object response) {
                // The response is cast to String, so this listener expects the upload to return
                // text.
                handleResponse((String) response);
            }

        }, null);


    }

    public byte[] toPngBytes(File file) {
        byte[] bytes = null;
        try {
            // decodeStream returns null for data it cannot decode; compress then throws, the catch
            // prints the trace and the method returns null.
            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bytes = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    private void uploadHeadPortrait(JSONObject data) {
        SettingsAppInfoRequest request = new SettingsAppInfoRequest();
        request.addParam("account", UserPrefs.getAccount(context));
        // The object taken from the upload reply is sent as a whole under the key headProtrait.
        request.addParam("headProtrait", data);
        request.send(this, "uploadResp", "error");
    }

    @MethodMarker
    void uploadResp(String res) {
        loadingDialog.dismiss();
        JSONObject obj;
        try {
            obj = new JSONObject(res);
            LogUtils.logError("gooda_obj:" + obj);
            int code = obj.getInt("code");
            String msg = obj.getString("msg");

            // Both branches show the server's msg, so success and failure differ only in that
            // text.
            if (code == 200) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改头像
     * @param bytes
     */
    private void updateChatAvatar(final byte[] bytes){
        // The avatar upload runs on its own thread so the main thread is not held up; its result
        // is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A non-null return from uploadAvatar is taken as success.
                if (ChatHelper.getInstance().getUserProfileManager().uploadAvatar(bytes) != null){
                    LogUtils.logError("头像更新成功");
                }else {
                    LogUtils.logError("头像更新失败");
                }
            }
        }).start();
    }
}
