/*
 * Shows a connection screen that sends one request when it opens and again each time the retry
 * text is tapped, with a loading dialog up in the meantime. The response and failure handlers are
 * passed to send as method names. On a response it opens MirrorHomeActivity with the extras it was
 * started with and closes itself. On a failure it hides the dialog and reveals the retry text.
 * Back and the back icon both finish with RESULT_CANCELED.
 */
package com.quanemex.rendalin.activity.mirror;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodMarker;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.api.feedback.FeedbackSubmitRequest;

public class MirrorConnectActivity extends BaseActivity {
    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_retry)
    TextView tv_retry;

    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_mirror;
    }

    @Override
    protected void initData() {
        // Kept for connectResp; getExtras returns null when the intent carries no extras.
        extras = getIntent().getExtras();
        iv_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectMirror();
            }
        });
        // The first attempt starts right away, after both listeners are in place.
        connectMirror();
    }

    /**
     * Runs when the screen opens and from the retry button. The loading dialog is dismissed by
     * both connectResp and error.
     */
    private void connectMirror() {
        loadingDialog.show();
        new FeedbackSubmitRequest().send(MirrorConnectActivity.this, "connectResp", "error");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @MethodMarker
    void connectResp(String json) {
        // The body is not read, so any response counts as connected.
        navigateWithExtras(MirrorHomeActivity.class, extras);
        loadingDialog.dismiss();
        MirrorConnectActivity.this.finish();
    }

    @com.android.volley.request.MethodFlag
    void error(VolleyError error) {
        loadingDialog.dismiss();
        // Nothing hides the retry text again, so it stays visible during later attempts.
        tv_retry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
