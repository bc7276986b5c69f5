/*
 * Displays a topic's web page in a WebView, titled with the subjectName extra and loaded from the
 * h5Url extra. init sets up the WebView: same-host links stay inside it, other links go to an
 * ACTION_VIEW intent, and back steps through page history. It also exposes NativeToJavaScript to
 * page scripts so they can open native screens.
 */
package com.quanemex.rendalin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanemex.rendalin.application.VolleyApplication;
import com.umeng.analytics.MobclickAgent;

public class TopicDetailActivity extends Activity {
	WebView wv_detail;
	TextView tv_topic_detail;
	ImageView iv_return;

	/**
	 * Page address from the launching intent; also the reference host for isSameHost.
	 */
	String url;
	String subjectName;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail);
		iv_return = (ImageView) this.findViewById(R.id.iv_return);
		tv_topic_detail = (TextView) this.findViewById(R.id.tv_topic_detail);
		wv_detail = (WebView) this.findViewById(R.id.wv_detail);

		Intent intent = this.getIntent();
		subjectName = intent.getStringExtra("subjectName");
		url = intent.getStringExtra("h5Url");

		tv_topic_detail.setText(subjectName);

		iv_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TopicDetailActivity.this.finish();

			}
		});

		init();

	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void init() {
		try {
			wv_detail.requestFocus();
			// The title shows Loading... until progress reaches 80, then switches to a fixed
			// label.
			wv_detail.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {
					TopicDetailActivity.this.setTitle("Loading...");
					TopicDetailActivity.this.setProgress(progress);
					if (progress >= 80) {
						TopicDetailActivity.this.setTitle("JsAndroid Test");
					}
				}
			});
			wv_detail.setWebViewClient(new WebViewClient() {
				// Returning true in both branches means the WebView never follows a link on its
				// own; same-host links are loaded explicitly through loadUrl.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (isSameHost(url)) {
						view.loadUrl(url);
					} else {
						try {
							// A failure to start a handler for the link, such as no app for its
							// scheme, is swallowed.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} catch (Exception e) {
						}
					}
					return true;
				}
			});
			/**
			 * webview 的设置
			 * */

			wv_detail.setOnKeyListener(new View.OnKeyListener() {// webview can go
																	// back
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Back steps through WebView history first; with no history it returns false,
					// so the activity handles back normally.
					if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_detail.canGoBack()) {
						wv_detail.goBack();
						return true;
					}
					return false;
				}
			});
			WebSettings webSettings = wv_detail.getSettings();
			// JavaScript must be on for page scripts to call the NativeToJavaScript methods
			// registered below under the name rendalin.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDefaultTextEncodingName("utf-8");
			/**
			 * 将JavaScriptInterface类绑定到控件中 注意在JavaScriptInterface中我们约定好的表示
			 */
			wv_detail.addJavascriptInterface(new NativeToJavaScript(), "rendalin");
			wv_detail.loadUrl(url);
		} catch (Exception e) {
		}
	}

	/**
	 * Compares hosts ignoring case; returns false when either address is null or url has no host.
	 */
	private boolean isSameHost(String target) {
		if (url == null || target == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
	}

	final class NativeToJavaScript {
		/**
		 * Opens UnityPlayerActivity with the page-supplied json string, then calls
		 * VolleyApplication quit.
		 */
		@JavascriptInterface
		public void Shichuan(String json) {
			Intent intent = new Intent();
			intent.putExtra("json", json);
			intent.setClass(TopicDetailActivity.this, UnityPlayerActivity.class);
			TopicDetailActivity.this.startActivity(intent);
			VolleyApplication.getVolleyApplication().quit();
		}

		/**
		 * Opens GoodDetailActivity, passing the page address as the H5Url extra and skuId as an
		 * int extra.
		 */
		@JavascriptInterface
		public void toDetail(String url, int skuId) {
			Intent intent = new Intent();
			System.out.println("toDetail--------------------");
			System.out.println(url);
			intent.putExtra("H5Url", url);
			intent.putExtra("skuId", skuId);
			System.out.println(skuId);
			intent.setClass(TopicDetailActivity.this, GoodDetailActivity.class);
			TopicDetailActivity.this.startActivity(intent);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
