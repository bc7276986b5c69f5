/*
 * Shows an order's web page in a SimpleWebView. It reloads the order's H5 URL each time the screen
 * resumes and closes with a cancelled result on back.
 */
package com.quanemex.rendalin.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.widget.SimpleWebView;

public class OrderDetailActivity extends OrderWebViewActivity {

	@BindView(R.id.iv_go_back)
	ImageView   iv_go_back;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_detail;
	}

	@Override
	protected void initData() {
		super.initData();
		webView = (SimpleWebView) findViewById(R.id.webView);
		addJsInterface();
	}

	@OnClick(R.id.iv_go_back)
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_go_back:
				onBackPressed();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skipped when order is null or has no H5 URL. Otherwise the page reloads on every resume,
		// including returns from other screens.
		if (order != null && !TextUtils.isEmpty(order.getH5Url())) {
			webView.loadUrl(order.getH5Url());
		}
	}
}
