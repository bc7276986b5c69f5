/*
 * Runs a camera scanner and routes each code it reads by its prefix. Web addresses open
 * WebViewActivity, and "im:" codes send a chat friend request. Anything else is passed through
 * QrCodeUtil.decode, and it is kept only if the result is wrapped in braces; it is then either
 * returned to the caller or opened in MirrorConnectActivity. The camera follows onStart and
 * onStop, and spotting follows onResume and onRestart.
 */
package com.quanemex.rendalin.activity.zxing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gooda.chat.ChatHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.quanemex.rendalin.LoginActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.activity.mirror.MirrorConnectActivity;
import com.quanemex.rendalin.activity.user.ChatMeQRCode;
import com.quanemex.rendalin.activity.web.WebViewActivity;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.NetworkUtils;
import com.quanemex.rendalin.util.QrCodeUtil;
import com.quanemex.rendalin.util.ToastUtil;
import com.quanemex.rendalin.widget.zxing.ZXingView;
import com.quanemex.rendalin.widget.zxing.core.QRCodeView;

public class ScanZxingActivity extends BaseActivity implements QRCodeView.Delegate{

    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;

    @BindView(R.id.im_me_code)
    TextView tvCode;

    @BindView(R.id.tv_network_error)
    TextView tv_network_error;

    @BindView(R.id.zxing)
    ZXingView zxing;

    private void handleScanResult(String rawResult){
        LogUtils.logError("result:" + rawResult);

        Bundle bundle = new Bundle();

        if(rawResult.startsWith("http://") || rawResult.startsWith("https://")){
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("H5URL", rawResult);
            // The scanner stays open behind the page with spotting stopped, and onRestart resumes
            // spotting when the user comes back.
            startActivity(intent);
        }else if(rawResult.startsWith("im:") || rawResult.startsWith("IM:")){
            String temp = new String(rawResult);
            // The contact name is the text between the first and second colon. For example,
            // "im:user42" and "IM:user42:x" both give "user42".
            addContact(temp.split(":")[1]);

        }else{
            String result = QrCodeUtil.decode(rawResult);
            // Only decoded text that starts with '{' and ends with '}' is accepted. Any other
            // result is reported as unrecognised, and spotting restarts.
            if(result.startsWith("{") && result.endsWith("}")){
                bundle.putString("MIRROR", result);
                if (getCallingActivity() != null) {
                    // Started for a result (device binding): hand the scanned JSON back.
                    setResult(RESULT_OK, new Intent().putExtra("deviceId", result));
                } else {
                    navigateWithExtras(MirrorConnectActivity.class, bundle);
                }
                // The scanner closes in both device cases, whether it returned a result or opened
                // the connect screen.
                finish();
            }else{
                onScanQRCodeOpenCameraError();
            }
        }
    }


    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        //震动指定的毫秒数
        vibrator.vibrate(200);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_zxing;
    }

    /**
     * add contact
     *
     * @param contactName user name of the contact to add
     */
    public void addContact(final String contactName) {
        if (EMClient.getInstance().getCurrentUser().equals(contactName)) {
            new EaseAlertDialog(this, R.string.not_add_myself).show();
            return;
        }

        // An existing contact who is also on the block list gets user_already_in_contactlist; any
        // other existing contact gets This_user_is_already_your_friend.
        if (ChatHelper.getInstance().getContacts().containsKey(contactName)) {
            // let the user know the contact already in your contactlist
            if (EMClient.getInstance().contactManager().getBlackListUsernames().contains(contactName)) {
                new EaseAlertDialog(this, R.string.user_already_in_contactlist).show();
            } else {
                new EaseAlertDialog(this, R.string.This_user_is_already_your_friend).show();
            }
            return;
        }

        // The request runs off the UI thread, and both outcomes come back through runOnUiThread to
        // show their toast. On failure, the exception's message is appended to the text.
        new Thread(new Runnable() {
            public void run() {
                try {
                    String s = getResources().getString(R.string.Add_a_friend);
                    EMClient.getInstance().contactManager().addContact(contactName, s);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            String s1 = getResources().getString(R.string.send_successful);
                            Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            String s2 = getResources().getString(R.string.Request_add_buddy_failure);
                            Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void initData() {
        zxing.setDelegate(this);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick({R.id.iv_go_back, R.id.im_me_code})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_back:
                onBackPressed();
                break;
            case R.id.im_me_code:
                // Showing your own code requires a chat login. Otherwise a toast asks the user to
                // log in, and the login screen opens.
                if(ChatHelper.getInstance().isLoggedIn()){
                    startActivity(new Intent(context, ChatMeQRCode.class));
                }else{
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        zxing.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A successful scan left spotting stopped, so coming back from another screen sets the
        // delegate again and restarts spotting with the scan frame shown.
        zxing.setDelegate(this);
        zxing.startSpotAndShowRect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a network, only the error label appears and spotting does not start, although
        // the camera opened in onStart keeps running. Nothing in this class hides the label again.
        if(NetworkUtils.isNetworkAvailable(context)){
            zxing.startSpot();
        }else{
            tv_network_error.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        // Also called for codes that were read but not recognised, which is why this toast asks
        // for a rescan and spotting restarts.
        ToastUtil.show(context, "无法识别的二维码，重新扫描");
        zxing.startSpot();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate2();
        // Spotting stops before routing, so one code does not fire twice while the next screen or
        // request is starting.
        zxing.stopSpot();
        handleScanResult(result);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is held only between onStart and onStop, which is while the activity is
        // visible.
        zxing.startCamera();
    }

    @Override
    protected void onStop() {
        zxing.stopCamera();
        super.onStop();
    }
}
