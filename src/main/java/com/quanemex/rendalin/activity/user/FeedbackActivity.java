/*
 * Collects feedback text and a contact from the user and submits them with the stored account. The
 * submit click checks that the feedback is not empty, shows the loading dialog and sends the
 * request. feedbackResp handles the reply and error handles a network failure. A code 200 reply
 * thanks the user and closes the screen.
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
import com.quanemex.rendalin.api.settings.SettingsSizeRequest;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.NumEditText;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.et_yijianfk)
    NumEditText et_yijianfk;//意见反馈
    @BindView(R.id.tv_submit)
    TextView tv_submit;//提交
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.et_user_contact)
    EditText et_user_contact;// 联系方式

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                submitFeedback();
                break;

        }
    }

    /**
     * Only the feedback text is checked; the contact is sent as typed, even when empty.
     */
    private void submitFeedback() {
        String opinion = et_yijianfk.getText();
        if (opinion.equals("")) {
            Toast.makeText(this, "请输入您的反馈~~", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();
            SettingsSizeRequest request = new SettingsSizeRequest();
            request.addParam("account", UserPrefs.getAccount(context));
            request.addParam("contact", et_user_contact.getText().toString());
            request.addParam("opinion", opinion);
            request.send(this, "feedbackResp", "error");
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Network failure: closes the dialog and shows a network-error toast, leaving both inputs as
     * typed so the user can resubmit.
     */
    @MethodFlag
    void error(VolleyError error) {
        loadingDialog.dismiss();
        Toast.makeText(FeedbackActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is dismissed before parsing so it closes even on a malformed reply; a non-200
     * code shows the server's msg and keeps the screen open for another try.
     */
    @MethodMarker
    void feedbackResp(String resp) {
        loadingDialog.dismiss();
        try {
            JSONObject obj = new JSONObject(resp);
            int code = obj.getInt("code");
            String msg = obj.getString("msg");
            if (code == 200) {
                Toast.makeText(FeedbackActivity.this, "您的意见我们已经收到，非常感谢！", Toast.LENGTH_SHORT).show();
                finish();

            } else {
                Toast.makeText(FeedbackActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
