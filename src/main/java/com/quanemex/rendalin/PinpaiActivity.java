/*
 * Shows a grid of brands under a fixed title, using the same grid layout as the category screens.
 * onCreate binds the views and a BrandAdapter over catList, then calls refreshTask to fetch the
 * brand list. parseJSON builds Brand objects, and onSuccess refills catList in place before
 * passing it to the adapter. A pull-down repeats the fetch after one second; a pull-up only
 * dismisses its indicator.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableGridView;
import com.quanemex.rendalin.adapter.BrandAdapter;
import com.quanemex.rendalin.entity.Brand;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PinpaiActivity extends Activity {
	private PullableGridView gv;
	/**
	 * Holds Brand objects. It is created in onCreate and afterwards only mutated in place, so
	 * brandAdapter and the response callback share it.
	 */
	ArrayList<Brand> catList = null;
	BrandAdapter brandAdapter;
	PullToRefreshLayout record_refresh_layout;
	ImageView iv_back;
	AbHttpUtil httpUtil;
	TextView tv_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the layout the category screens use, so the view ids below come from it.
		setContentView(R.layout.activity_qunzhuang);
		gv = (PullableGridView) findViewById(R.id.gv_record);
		record_refresh_layout = (PullToRefreshLayout) findViewById(R.id.record_refresh_layout);
		gv.setSelector(new ColorDrawable(0));
		iv_back = (ImageView) findViewById(R.id.iv_shangzhuang_back);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText("品牌");
		catList = new ArrayList<Brand>();
		httpUtil = AbHttpUtil.getInstance(this);
		brandAdapter = new BrandAdapter(catList, PinpaiActivity.this);
		gv.setAdapter(brandAdapter);
		// The first fetch starts once the adapter is attached, so a response always has a grid to
		// fill.
		refreshTask();
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		record_refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// After a 1000 ms delay on the calling thread's looper, it refetches and closes
				// the indicator straight away instead of on response.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						refreshTask();
						// 千万别忘了告诉控件刷新完毕了哦！
						record_refresh_layout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Nothing is fetched on load-more; the indicator just closes after a second.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						record_refresh_layout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Every key goes to the default branch and on to Activity.
		switch (keyCode) {
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	public void refreshTask() {
		String url = "http://sv.shop.example:8271/app/ws/brand/brandlist";
		httpUtil.get(url, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				System.out.println(content);
				ArrayList<Brand> newList = parseJSON(content);
				// Cleared before the check, so a response that parses to nothing empties the list,
				// and the grid shows it empty.
				catList.clear();
				if (newList != null && newList.size() > 0) {
					catList.addAll(newList);
				}
				brandAdapter.setListData(catList);

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// On failure the previous brands stay in catList and the grid is left unchanged.
				System.out.println("fail");
				AbToastUtil.showToast(PinpaiActivity.this, "没有网络，请检测您的网络连接");
			}

			@Override
			public void onFinish() {

			}
		}, null, null, null);
	}

	/**
	 * Returns a fresh list, never null. Null or non-array input leaves it empty, and a missing key
	 * stops the loop with only the brands read so far. Example: two objects where the first lacks
	 * BRAND_LOGO give an empty list.
	 */
	public ArrayList<Brand> parseJSON(String json) {
		ArrayList<Brand> brandList = new ArrayList<Brand>();
		try {
			if (json != null) {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					JSONObject newGoodsObject = array.getJSONObject(i);
					Brand brand = new Brand();
					brand.setBrand_pkid(newGoodsObject.getString("BRAND_PKID"));
					brand.setBrand_name(newGoodsObject.getString("BRAND_NAME"));
					brand.setBrand_website(newGoodsObject.getString("BRAND_WEBSITE"));
					brand.setBrand_logo(newGoodsObject.getString("BRAND_LOGO"));
					brand.setBrand_comment(newGoodsObject.getString("BRAND_COMMENT"));
					// Unlike the category parsers, THUMBNAIL is stored as received, backslashes
					// included.
					brand.setThumbnail(newGoodsObject.getString("THUMBNAIL"));
					brand.setBrand_url(newGoodsObject.getString("BRAND_URL"));
					brandList.add(brand);
				}
				return brandList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return brandList;
	}

}
