/*
 * Shows the contact page in a web view, loaded from ServerUrls.h5BaseUrl plus /contactUs.html; the
 * back icon finishes the activity.
 */
package com.quanemex.rendalin.activity.settings;

import android.view.View;
import android.widget.ImageView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.util.ServerUrls;
import com.quanemex.rendalin.widget.SimpleWebView;

public class ContactUsActivity extends BaseActivity {

    ImageView ivBack;
    SimpleWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initData() {
        ivBack = (ImageView) findViewById(R.id.btn_back);
        webView = (SimpleWebView) findViewById(R.id.webView);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls finish directly, so onBackPressed is bypassed for this button.
                finish();
            }
        });
        webView.loadUrl(ServerUrls.h5BaseUrl + "/contactUs.html");
    }
}
