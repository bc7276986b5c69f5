/*
 * Lets the signed-in user change their password. A tap on submit checks both fields, shows the
 * loading dialog, encrypts the old and new passwords with CryptoUtils and sends them with the
 * stored account in a SettingsTermsRequest. The request reports back through changeResp on a reply
 * or through error on failure, and both dismiss the dialog that onClick showed. A reply with code
 * 200 closes the screen, and any other code shows the server's msg text.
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
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.api.settings.SettingsTermsRequest;
import com.quanemex.rendalin.util.CryptoUtils;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.UserPrefs;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;
    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_passwd;
    }

    @Override
    protected void initData() {
        iv_go_back = (ImageView) findViewById(R.id.iv_go_back);
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        iv_go_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @OnClick({ R.id.iv_go_back, R.id.tv_submit })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_back:
                onBackPressed();
                break;
            case R.id.tv_submit:

                String oldPwd = et_old_password.getText().toString();
                String newPwd = et_new_password.getText().toString();
                // The checks run in order and stop at the first failure, so an empty old password
                // is reported before anything about the new one. The new password needs at least 4
                // characters: "abc" (length 3) is rejected and "abcd" passes, with spaces counted
                // as characters.
                if (oldPwd.equals("")) {
                    Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (newPwd.equals("")) {
                    Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (newPwd.length() < 4) {
                    Toast.makeText(this, "新密码长度过短，至少要有四位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shown here and dismissed only in changeResp or error, so the dialog stays up
                // until one of those handlers runs.
                loadingDialog.show();
                changePassword(oldPwd, newPwd);
                break;
        }
    }

    /**
     * Encrypts both passwords and adds them with the account from UserPrefs. The strings
     * "changeResp" and "error" name the handlers below for a reply and for a failed request.
     */
    private void changePassword(String oldPwd, String newPwd) {
        SettingsTermsRequest change = new SettingsTermsRequest();
        String password = CryptoUtils.encrypt(oldPwd);
        String password1 = CryptoUtils.encrypt(newPwd);
        change.addParam("account", UserPrefs.getAccount(context));
        change.addParam("oldPassword", password);
        change.addParam("password", password1);
        change.send(this, "changeResp", "error");
    }

    @MethodMarker
    void changeResp(String resp) {
        try {
            // Dismissed before parsing so the dialog closes even when the JSON below throws.
            loadingDialog.dismiss();
            JSONObject json = new JSONObject(resp);
            LogUtils.logError("gooda_obj:" + json);
            // Both code and msg are required keys. If either is missing, getInt or getString
            // throws and the catch shows the generic server-error toast instead.
            int num = json.getInt("code");
            String msg = json.getString("msg");
            if (num == 200) {
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
        }
    }

    @MethodFlag
    void error(VolleyError volleyError) {
        loadingDialog.dismiss();
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

}
