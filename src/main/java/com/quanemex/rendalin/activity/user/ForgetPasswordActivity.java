/*
 * Runs the first steps of password recovery. The user enters an account and requests a
 * verification code, which disables the button for a 60-second countdown. The user then submits
 * the code for checking. A successful check opens ShowPasswordActivity with the verified account
 * under phoneNo. Both requests report network failures through error.
 */
package com.quanemex.rendalin.activity.user;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.quanemex.rendalin.api.settings.SettingsCacheRequest;
import com.quanemex.rendalin.api.settings.SettingsRateRequest;
import com.quanemex.rendalin.util.LogUtils;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;
    @BindView(R.id.et_username)
    EditText et_username; //账号
    @BindView(R.id.btn_get_idcode)
    Button btn_get_idcode;//获取验证码
    @BindView(R.id.et_idcode)
    EditText et_idcode; //验证码
    @BindView(R.id.tv_next)
    TextView tv_next;//下一步

    //当前的手机号码
    public String phoneNumber;

    //正在验证的账号
    private String verifyingAccount;

    //验证码计时器
    private CountDownTimer idCodeTimer = new CountDownTimer(60 * 1000, 1000) {
        // The timer runs for 60 seconds in 1-second ticks, and each tick shows the whole seconds
        // left: 45000 ms remaining reads 45.
        @Override
        public void onTick(long millisUntilFinished) {
            btn_get_idcode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        // At the end of the countdown the button is enabled again and its original label is
        // restored.
        @Override
        public void onFinish() {
            btn_get_idcode.setEnabled(true);
            btn_get_idcode.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_go_back, R.id.btn_get_idcode, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                onBackPressed();
                break;
            case R.id.btn_get_idcode:
                // The button is disabled and the timer started only when an account is entered, so
                // an empty field leaves it clickable and shows a toast.
                btn_get_idcode.setEnabled(true);
                if (!TextUtils.isEmpty(et_username.getText().toString())) {
                    phoneNumber = et_username.getText().toString();
                    btn_get_idcode.setEnabled(false);
                    // The countdown starts before the request is sent and runs whatever the
                    // request's outcome, so a failed send also keeps the button locked for the
                    // full 60 seconds.
                    idCodeTimer.start();
                    requestVerifyCode(phoneNumber);

                } else {
                    Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_next://下一步
                // Next reads the account field again at click time instead of using phoneNumber.
                if (!TextUtils.isEmpty(et_idcode.getText().toString())) {
                    verifyCode(et_username.getText().toString(), et_idcode.getText().toString());
                } else {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /*
     * 获取验证码接口
     * */
    public void requestVerifyCode(String account) {
        // No loading dialog is shown for this request; getVerfyCodeResp handles the reply and
        // error handles a failure.
        SettingsCacheRequest request = new SettingsCacheRequest();
        request.addParam("account", account);
        request.send(this, "getVerfyCodeResp", "error");
    }

    /**
     * Shared failure handler for the code and verification requests: shows a network-error toast
     * and closes the dialog.
     */
    @MethodFlag
    void error(VolleyError error) {
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        loadingDialog.dismiss();
    }

    /**
     * Reports the outcome only as a toast; the screen stays open either way so the user can enter
     * the code.
     */
    @MethodMarker
    void getVerfyCodeResp(String resp) {
        try {
            JSONObject obj = new JSONObject(resp);
            int code = obj.getInt("code");
            String msg = obj.getString("msg");
            if (code == 200) {
                Toast.makeText(ForgetPasswordActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();
    }

    /**
     * 验证验证码
     */
    public void verifyCode(String account, String verificationCode) {
        // verifyingAccount is set together with the request so the success handler forwards the
        // account that was checked, even if the field changes meanwhile.
        loadingDialog.show();
        verifyingAccount = account;
        SettingsRateRequest request = new SettingsRateRequest();
        request.addParam("account", account);
        request.addParam("verificationCode", verificationCode);
        request.send(this, "verificationCodeResp", "error");
    }

    /**
     * On code 200 ShowPasswordActivity is started and this screen is not finished, so it stays on
     * the back stack; other codes show the server's msg.
     */
    @MethodMarker
    void verificationCodeResp(String resp) {
        try {
            loadingDialog.dismiss();
            JSONObject obj = new JSONObject(resp);
            LogUtils.logError("gooda_obj:" + obj);
            int code = obj.getInt("code");
            String msg = obj.getString("msg");

            if (code == 200) {
                Intent intent = new Intent();
                intent.putExtra("phoneNo", verifyingAccount);
                intent.setClass(ForgetPasswordActivity.this, ShowPasswordActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
