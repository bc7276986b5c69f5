/*
 * Shows one fixed web page in the shared web-view layout, with a back arrow that leaves the
 * screen. Nothing is read from the intent, and the address is set in initData.
 */
package com.quanemex.rendalin.activity.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.widget.SimpleWebView;

public class RemoteActivity extends BaseActivity {

    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.webView)
    SimpleWebView webView;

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
        // No title callback is registered here, so tv_title keeps the text the layout gives it,
        // and the page loads again whenever initData runs.
        webView.loadUrl("http://shop.example/apph6/shopStatistics.html");
    }
}
