/*
 * Shows a refund's details in a web view inherited from OrderWebViewActivity, with a title chosen
 * by the order's status. initData sets the title, prepares the web view with caching off,
 * registers the JavaScript interface and reads the page URL and refund id from the intent.
 * onResume then loads that URL each time the screen returns to the foreground.
 */
package com.quanemex.rendalin.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.widget.SimpleWebView;

public class RefundDetailActivity extends OrderWebViewActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    private String h5Url;
    private int refundId;
    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tuikuan_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // Status codes 71, 72 and 73 each get a fixed title, and any other status falls back to a
        // default title.
        switch (order.getStatus()) {
            case 71:
                tv_title.setText("等待审核");
                break;
            case 72:
                tv_title.setText("退款成功");
                break;
            case 73:
                tv_title.setText("退款关闭");
                break;
            default:
                tv_title.setText("退款详情");
                break;
        }
        // Assigned here rather than by binding, before the following calls that act on the web
        // view.
        webView = (SimpleWebView) findViewById(R.id.webView);
        webView.setCacheEnable(false);
        addJsInterface();
        iv_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A missing extra leaves h5Url null, and onResume's empty check then skips loading.
        // refundId defaults to 0 when absent.
        h5Url = getIntent().getStringExtra("H5URL");
        refundId = getIntent().getIntExtra("REFUNDID", 0);
    }

    /**
     * Closes the activity outright instead of using the default back behavior.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Since caching is off, each resume fetches the page again.
        if (!TextUtils.isEmpty(h5Url)) {
            webView.loadUrl(h5Url);
        }
    }
}
