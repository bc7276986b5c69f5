/*
 * Shows a topic's H5 page in a web view under its title. Both the page address and the title come
 * from the launching intent's h5Url and subjectName extras. Scripts in the page can call back into
 * the app through a JavaScript bridge. The bridge opens the Unity screen with a product id, or a
 * goods detail screen.
 */
package com.quanemex.rendalin.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.activity.goods.GoodsItemDetailActivity;
import com.quanemex.rendalin.activity.room.MyUnityActivity;
import com.quanemex.rendalin.widget.SimpleWebView;

public class TopicDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    SimpleWebView webView;
    ImageView ivReturn;
    TextView titleView;
    Intent intent;
    String subjectName;
    String h5Url;

    @Override
    protected void initData() {
        ivReturn = (ImageView) findViewById(R.id.iv_return);
        titleView = (TextView) findViewById(R.id.tv_topic_detail);
        webView = (SimpleWebView) findViewById(R.id.webView);
        intent = getIntent();
        subjectName = intent.getStringExtra("subjectName");
        h5Url = intent.getStringExtra("h5Url");
        titleView.setText(subjectName);
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The bridge is registered before loadUrl so the page's scripts can reach it once the page
        // has loaded.
        webView.addJavascriptInterface(new JavascriptBridge(context));
        webView.loadUrl(h5Url);
    }

    /**
     * Only methods marked with JavascriptInterface are visible to page scripts, and WebView calls
     * them on its own background thread, not the main thread.
     */
    final class JavascriptBridge extends SimpleWebView.JavascriptObject {

        public JavascriptBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void Shichuan(String pid) {
            // Starts MyUnityActivity under the custom SINGLE_INSTANCE_SHARE action and passes the
            // product id as CURRENT_CLOTHES.
            Intent intent2 = new Intent("android.intent.action.SINGLE_INSTANCE_SHARE");
            intent2.putExtra("CURRENT_CLOTHES", pid);
            intent2.setClass(TopicDetailActivity.this, MyUnityActivity.class);
            TopicDetailActivity.this.startActivity(intent2);
        }

        @JavascriptInterface
        public void toDetail(String h5url, int skuid) {
            // Passes the page URL and sku id as H5URL and SKUID extras to GoodsItemDetailActivity.
            Intent intent = new Intent();
            intent.putExtra("H5URL", h5url);
            intent.putExtra("SKUID",skuid);
            intent.setClass(TopicDetailActivity.this, GoodsItemDetailActivity.class);
            TopicDetailActivity.this.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
