/*
 * Shows the keyword search screen. onCreate first sizes the views from the screen width, then
 * reads up to 15 saved keywords from rendalin_table, newest datetime first, and shows each one as
 * a tappable chip in a flow layout. Submitting text or tapping a chip opens ResultActivity with
 * the keyword in the "key" extra and closes this screen. The trash icon empties the table and
 * hides the chips.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanemex.rendalin.util.SearchDBHelper;
import com.quanemex.rendalin.widget.MyEditText;
import com.quanemex.rendalin.widget.XCFlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 搜索界面(搜索输入关键字)
 */
public class SearchActivity extends Activity implements View.OnClickListener {

	ImageView iv_return;
	RelativeLayout rl_search;
	ImageView iv_search;
	MyEditText et_search;
	TextView tv_search;

	RelativeLayout rl_tuijian;
	ImageView iv_trash;
	TextView tv_tuijian;

	XCFlowLayout flow_search;
	/**
	 * Holds keywords in query order, newest first; initChildViews builds one chip per entry, in
	 * the same order.
	 */
	ArrayList<String> keyList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		iv_return = (ImageView) findViewById(R.id.iv_return);

		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		et_search = (MyEditText) findViewById(R.id.et_search);
		tv_search = (TextView) findViewById(R.id.tv_search);

		rl_tuijian = (RelativeLayout) findViewById(R.id.rl_tuijian);
		iv_trash = (ImageView) findViewById(R.id.iv_trash);
		tv_tuijian = (TextView) findViewById(R.id.tv_tuijian);

		flow_search = (XCFlowLayout) findViewById(R.id.flow_search);

		keyList = new ArrayList<String>();

		initView();
		// The cursor returns only the name column, sorted by datetime descending with a limit of
		// "15" rows.
		SearchDBHelper rendalinDBHellper = new SearchDBHelper(this, "rendalin_table",
				null, 1);
		SQLiteDatabase db2 = rendalinDBHellper.getReadableDatabase();
		Cursor c1 = db2.query("rendalin_table", new String[] { "name" }, null,
				null, null, null, "datetime desc", "15");
		while (c1.moveToNext()) {

			String key = c1.getString(c1.getColumnIndex("name"));
			keyList.add(key);
		}
		// The chips are built and the flow layout made visible only when at least one keyword was
		// read; with an empty table the layout keeps its XML visibility.
		db2.close();
		if (keyList.size() > 0) {
			flow_search.setVisibility(View.VISIBLE);
			initChildViews();
		}

		iv_return.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		iv_trash.setOnClickListener(this);
	}

	private void initChildViews() {
		// One params object is shared by every chip, which gives each chip a 5-pixel margin on all
		// four sides.
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		margin.leftMargin = 5;
		margin.rightMargin = 5;
		margin.topMargin = 5;
		margin.bottomMargin = 5;
		for (int j = 0; j < keyList.size(); j++) {
			final View child = LayoutInflater.from(this).inflate(
					R.layout.search, null);
			final TextView textView = (TextView) child.findViewById(R.id.tv);
			// Captured as final so that each chip's listener searches its own keyword rather than
			// the loop's last one.
			final String tv = keyList.get(j);
			textView.setText(tv);
			System.out.println("------------------------------------" + tv);
			child.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("key", tv);
					intent.setClass(SearchActivity.this, ResultActivity.class);
					startActivity(intent);
					finish();

				}
			});
			flow_search.addView(child, margin);
		}

	}

	/**
	 * Sizes views as fixed fractions of the display width in pixels so that the layout scales with
	 * the device; e.g. at width 1080 the back icon is (int)(0.0574…×1080)=62 px, the search box is
	 * 292/432×1080=730 px wide and (int)(0.0907…×1080)=98 px tall, and the search icon is 40 px.
	 */
	private void initView() {
		RelativeLayout.LayoutParams params_return = (RelativeLayout.LayoutParams) iv_return
				.getLayoutParams();

		WindowManager wm = this.getWindowManager();
		double width = wm.getDefaultDisplay().getWidth();
		params_return.width = (int) (0.05740740740740741 * width);
		// Height and left margin copy the computed width, keeping the icon square and offset by
		// its own size.
		params_return.height = params_return.width;
		params_return.leftMargin = params_return.width;
		iv_return.setLayoutParams(params_return);

		RelativeLayout.LayoutParams param_rl_search = (RelativeLayout.LayoutParams) rl_search
				.getLayoutParams();
		param_rl_search.width = (int) (292 / 432d * width);
		param_rl_search.height = (int) (0.09074074074074075 * width);
		rl_search.setLayoutParams(param_rl_search);

		RelativeLayout.LayoutParams param_iv_search = (RelativeLayout.LayoutParams) iv_search
				.getLayoutParams();
		param_iv_search.width = (int) (16 / 432d * width);
		param_iv_search.height = param_iv_search.width;
		iv_search.setLayoutParams(param_iv_search);

		RelativeLayout.LayoutParams param_tv_search = (RelativeLayout.LayoutParams) tv_search
				.getLayoutParams();
		param_tv_search.rightMargin = (int) (0.05740740740740741 * width);
		tv_search.setLayoutParams(param_tv_search);

		RelativeLayout.LayoutParams param_tv_tuijian = (RelativeLayout.LayoutParams) tv_tuijian
				.getLayoutParams();
		param_tv_tuijian.leftMargin = (int) (0.05740740740740741 * width);
		param_tv_tuijian.topMargin = (int) (0.03333333333333333 * width);
		tv_tuijian.setLayoutParams(param_tv_tuijian);

		RelativeLayout.LayoutParams param_iv_trash = (RelativeLayout.LayoutParams) iv_trash
				.getLayoutParams();
		param_iv_trash.width = (int) (0.040740740740740744 * width);
		param_iv_trash.height = (int) (0.04259259259259259 * width);
		param_iv_trash.rightMargin = (int) (0.07222222222222222 * width);
		param_iv_trash.topMargin = (int) (12 / 432d * width);
		iv_trash.setLayoutParams(param_iv_trash);

		RelativeLayout.LayoutParams param_flow_search = (RelativeLayout.LayoutParams) flow_search
				.getLayoutParams();
		param_flow_search.topMargin = (int) (0.03333333333333333 * width);
		param_flow_search.leftMargin = (int) (0.05740740740740741 * width);
		flow_search.setLayoutParams(param_flow_search);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.tv_search:
			Intent intent = new Intent();
			// Typed text takes priority; an empty field searches the hint text instead, and if
			// both are empty the click does nothing.
			if (!et_search.getText().toString().equals("")) {

				intent.putExtra("key", et_search.getText().toString());
				intent.setClass(this, ResultActivity.class);
				startActivity(intent);
				finish();
			} else if (!et_search.getHint().toString().equals("")) {
				intent.putExtra("key", et_search.getHint().toString());
				intent.setClass(this, ResultActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.iv_trash:
			// Deletes every row but only hides the flow layout; the chip views stay attached until
			// the screen is created again.
			SearchDBHelper rendalinDBHellper = new SearchDBHelper(this,
					"rendalin_table", null, 1);
			SQLiteDatabase db2 = rendalinDBHellper.getWritableDatabase();
			db2.delete("rendalin_table", null, null);
			flow_search.setVisibility(View.GONE);
			break;

		}
	}

	@Override
	protected void onResume() {
		// Reports the screen to the analytics agent; onPause ends that report.
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
