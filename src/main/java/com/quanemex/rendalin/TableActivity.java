/*
 * Hosts the app's five-tab bottom navigation. onCreate registers the activity with
 * VolleyApplication, positions the tab bar, builds one tab per screen through createTab, and picks
 * the starting tab from the launching intent's "my" extra. createTab depends on the static tb
 * being assigned first. dispatchKeyEvent makes the back key a press-twice-to-exit gesture that
 * shuts the whole application down.
 */
package com.quanemex.rendalin;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

import com.quanemex.rendalin.application.VolleyApplication;
import com.quanemex.rendalin.util.PicUtil;
import com.umeng.analytics.MobclickAgent;

public class TableActivity extends TabActivity{

	/**
	 * Static so that the tab-change listener and createTab reach the same TabHost; onCreate
	 * assigns it before any tab is created.
	 */
	static TabHost tb;
	int currentTab = 0;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 means the first press
	 * only warns.
	 */
	private long exitTime = 0;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		VolleyApplication.getVolleyApplication().addActivity(this);
		VolleyApplication.getVolleyApplication().add3dActivity(this);
		setContentView(R.layout.activity_table);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		// The translucent navigation flag lets the window draw down to the screen bottom, so ll is
		// lifted by the bottom margin that PicUtil.getBottomStatusHeight reports.
		LinearLayout ll = (LinearLayout) this.findViewById(R.id.ll);
		FrameLayout.LayoutParams param = (android.widget.FrameLayout.LayoutParams) ll.getLayoutParams();
		param.bottomMargin = PicUtil.getBottomStatusHeight(this);
		ll.setLayoutParams(param);
		
		
		VolleyApplication.setFirst(false);

		tb = this.getTabHost();
		this.createTab("1", R.drawable.select_main, new Intent(this, MainActivity.class));
		this.createTab("2", R.drawable.seletor_category, new Intent(this, BrandActivity.class));
		this.createTab("3", R.drawable.seletor_dapei, new Intent(this, TextActivity.class));
		this.createTab("4", R.drawable.seletor_try, new Intent(this, ShopcarActivity.class));
		this.createTab("5", R.drawable.seletor_mine, new Intent(this, MyActivity.class));

		// A missing extra counts as 1; a value of 3 or any unmatched value leaves the current tab
		// unchanged.
		int tag = getIntent().getIntExtra("my", 1);

		if (tag == 5)
			tb.setCurrentTabByTag("5");
		else if (tag == 1)
			tb.setCurrentTabByTag("1");
		else if (tag == 4)
			tb.setCurrentTabByTag("4");
		else if (tag == 2)
			tb.setCurrentTabByTag("2");

		tb.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// 0 is View.VISIBLE, so every tab switch shows the tab widget again.
				tb.getTabWidget().setVisibility(0);									
			}
		});

	}

	/**
	 * title is a drawable resource for the indicator icon, not text; each tab's content is the
	 * activity started by intent, identified by tag.
	 */
	@SuppressWarnings("deprecation")
	public void createTab(String tag, int title, Intent intent) {

		TabSpec ts = tb.newTabSpec(tag);
		View view = LayoutInflater.from(this).inflate(R.layout.bottom_tab_menu, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_menu_tab);
		iv.setMaxWidth(140);
		iv.setMinimumWidth(140);
		iv.setImageResource(title);
		ts.setIndicator(view);
		ts.setContent(intent);
		tb.addTab(ts);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				// Example: a press at t=10000 ms shows the toast and stores 10000; a second press
				// at 11500 ms is 1500 ms later, within 2000, so the app exits.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					VolleyApplication.getVolleyApplication().exit();
					System.exit(0);
				}
				return true;
			}
			break;
		}
		return super.dispatchKeyEvent(event);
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
