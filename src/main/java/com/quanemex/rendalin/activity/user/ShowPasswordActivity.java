/*
 * Screen that sets a new password for the phone number passed in the intent extra "phoneNo".
 * initData reads that number. Tapping finish checks the two password boxes, and if every check
 * passes, resetPassword shows the loading dialog, encrypts the password and sends it with the
 * account. The request reports back by method name to setResp on a reply or to error on a network
 * failure, and both dismiss the dialog. A reply with code 200 opens the login screen and closes
 * this one.
 */
package com.quanemex.rendalin.activity.user;

import android.content.Intent;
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
import com.quanemex.rendalin.LoginActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.api.settings.SettingsSupportRequest;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.CryptoUtils;

import org.json.JSONObject;

public class ShowPasswordActivity extends BaseActivity {
    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_confirm_password)
    EditText et_confirm_password;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    /**
     * Sent as the account. It is null if the launching intent carried no phoneNo extra.
     */
    String phoneNo;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_password;
    }

    @OnClick({R.id.iv_go_back,R.id.tv_finish})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_go_back:
                onBackPressed();
                break;
            case R.id.tv_finish:
                String pwd = et_password.getText().toString();
                String confirmPwd = et_confirm_password.getText().toString();
                // The checks run in order and only the first one that fails shows a toast: empty
                // password, fewer than 4 characters, empty confirmation, then mismatch. For
                // example, "abc" stops at the length check even when the confirmation differs.
                if (pwd == null || pwd.equals("")){

                    Toast.makeText(ShowPasswordActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (pwd != null && pwd.length()<4){
                    Toast.makeText(this, "请输入4-10位的密码", Toast.LENGTH_SHORT).show();
                }else if (confirmPwd == null || confirmPwd.equals("")){
                    Toast.makeText(ShowPasswordActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
                }else if (!pwd.equals(confirmPwd)){
                    Toast.makeText(ShowPasswordActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                }else {
                    resetPassword(phoneNo,pwd);
                }

                break;
        }
    }



    public void resetPassword(String phoneNo,String pwd) {
        loadingDialog.show();
        SettingsSupportRequest request = new SettingsSupportRequest();
        // Only the output of CryptoUtils.encrypt is added as the password; the account goes in
        // unchanged.
        String strDes = CryptoUtils.encrypt(pwd);
        request.addParam("account", phoneNo);
        request.addParam("password", strDes);
        // The reply and failure handlers are named by string, so renaming setResp or error means
        // changing these arguments too.
        request.send(this,"setResp","error");
    }


    @MethodMarker
    void setResp(String res){
        loadingDialog.dismiss();
        JSONObject obj;
        try {
            obj = new JSONObject(res);
            LogUtils.logError("gooda_obj:" + obj);
            // getInt and getString throw if code or msg is missing; the catch then only prints the
            // trace, so the screen stays open with no toast.
            int code = obj.getInt("code");
            String msg = obj.getString("msg");

            if (code == 200) {
                Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show();
                Intent intent =new Intent();
                intent.setClass(this,LoginActivity.class);
                this.startActivity(intent);
                this.finish();
            }else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @MethodFlag
    void error(VolleyError error){
        loadingDialog.dismiss();
        Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initData() {
        phoneNo = getIntent().getStringExtra("phoneNo");
    }


    @Override
    public void onBackPressed() {
        // Returns RESULT_CANCELED to a caller that started this screen for a result, whether the
        // user pressed the system back key or the back icon.
        setResult(RESULT_CANCELED);
        finish();
    }

}
