/*
 * Shows a fixed refund instructions page in a bound web view, and a back icon that closes the
 * activity.
 */
package com.quanemex.rendalin.activity.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.widget.SimpleWebView;

public class RefundInstructionActivity extends BaseActivity {
    @BindView(R.id.iv_back_refund)
    ImageView iv_back_refund;
    @BindView(R.id.webView)
    SimpleWebView webView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_instruction;
    }

    @Override
    protected void initData() {
        iv_back_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The page loads once during initialization. The refund detail screen, by contrast,
        // reloads its page on every resume.
        webView.loadUrl("http://h5.shop.example/apph5/refundInstructions.html");
    }
}
