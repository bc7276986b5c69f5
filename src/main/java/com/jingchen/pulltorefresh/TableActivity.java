/*
 * Hosts a bottom tab bar of two tabs, each showing the activity its Intent launches, and closes
 * only on a second back press within two seconds. onCreate must set the static TabHost before
 * createTab runs, since createTab reads it to build and add each tab. It then picks the starting
 * tab from the "my" extra. dispatchKeyEvent sends each first back press to exitApp, which keeps
 * the last press time in exitTime.
 */
package com.jingchen.pulltorefresh;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.jingchen.pulltorefresh.activity.PullableListViewActivity;

public class TableActivity extends TabActivity {

	/**
	 * Static, so it is shared by every instance of this activity; each onCreate overwrites it with
	 * its own TabHost.
	 */
	static TabHost tb;
	int currentTab = 0;
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_table);

		tb = getTabHost();

		createTab("1", R.drawable.select_main,
				new Intent(TableActivity.this, PullableListViewActivity.class));

		createTab("2", R.drawable.seletor_category, new Intent(
				TableActivity.this, MainActivity.class));

		// A missing extra gives 1, which selects tag "1"; any value other than 1 or 5 leaves the
		// TabHost's own current tab.
		int tag = getIntent().getIntExtra("my", 1);
		if (tag == 5) {
			tb.setCurrentTabByTag("5");
		} else if (tag == 1) {
			tb.setCurrentTabByTag("1");
		}

	}

	public void createTab(String tag, int resId, Intent intent) {
		TabHost.TabSpec ts = tb.newTabSpec(tag);

		View view = LayoutInflater.from(this).inflate(
				R.layout.bottom_tab_menu, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_menu_tab);
		// Setting both the maximum and the minimum to 140 pixels keeps each tab's icon the same
		// width.
		iv.setMaxWidth(140);
		iv.setMinimumWidth(140);
		iv.setImageResource(resId);
		ts.setIndicator(view);

		ts.setContent(intent);
		tb.addTab(ts);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.table, menu);
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on both its down and up events; only a first down event, not a key
		// repeat, counts as a press.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				exitApp();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 退出程序
	 */
	private void exitApp() {
		if (currentTab == 3) {
			return;
		}
		// 判断2次点击事件时间
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, "\u9350\u5d86\u5bdc\u6d93\ufffd\u5a06\uffe0\ufffd\ufffd\u9351\u8679\u25bc\u6434\ufffd", Toast.LENGTH_SHORT)
					.show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

}
