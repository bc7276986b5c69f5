/*
 * Opens the web address passed in the "H5URL" intent extra and shows the page's title as
 * SimpleWebView reports it through WebViewCallback. initData registers the callback and reads the
 * address, and onResume loads it once. Both the back arrow and the system back button finish the
 * screen with RESULT_CANCELED.
 */
package com.quanemex.rendalin.activity.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.widget.SimpleWebView;

public class WebViewActivity extends BaseActivity implements SimpleWebView.WebViewCallback{

    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.webView)
    SimpleWebView webView;

    private String url;

    /**
     * Set after the first load, so later resumes keep the current page instead of restarting it. A
     * missing or empty address is never loaded.
     */
    private boolean urlLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        iv_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView.setWebViewCallback(this);
        Intent intent = getIntent();
        if(intent != null){
            url = intent.getStringExtra("H5URL");
            LogUtils.logError("url:" + url);
        }
    }

    @Override
    public void onBackPressed() {
        // The back arrow also comes here, so a caller waiting for a result only ever receives
        // RESULT_CANCELED from this screen.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logError("url1:" + url);
        if(!urlLoaded && !TextUtils.isEmpty(url)){
            webView.loadUrl(url);
            urlLoaded = true;
        }
    }

    @Override
    public void onTitleReceived(String title) {
        tv_title.setText(title);
    }
}
