/*
 * Shows one category's CategoryEntity items in a pull-to-refresh grid under a fixed title.
 * onCreate binds the views, builds the adapter over catList and fetches at once. refreshTask GETs
 * the category JSON, parseJSON turns it into CategoryEntity objects, and onSuccess swaps them into
 * catList before handing the list to the adapter. Pulling down repeats the fetch after a
 * one-second delay; pulling up only closes the indicator. catList is the state shared by the
 * adapter and the network callback, so it has to exist before refreshTask runs.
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
import com.quanemex.rendalin.adapter.CategoryGridViewAdapter;
import com.quanemex.rendalin.entity.CategoryEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KuzhuangActivity extends Activity {
	private PullableGridView gv;
	/**
	 * Created in onCreate and afterwards only changed in place with clear and addAll, so the
	 * adapter built over it and the response listener work on the same list object.
	 */
	ArrayList<CategoryEntity> catList = null;
	CategoryGridViewAdapter catAdapter;
	PullToRefreshLayout record_refresh_layout;
	ImageView iv_back;
	AbHttpUtil httpUtil;
	TextView tv_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qunzhuang);
		gv = (PullableGridView) findViewById(R.id.gv_record);
		record_refresh_layout = (PullToRefreshLayout) findViewById(R.id.record_refresh_layout);
		gv.setSelector(new ColorDrawable(0));
		iv_back = (ImageView) findViewById(R.id.iv_shangzhuang_back);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText("裤装");
		// Has to be created before the adapter and before refreshTask, whose success callback
		// clears and refills this list.
		catList = new ArrayList<CategoryEntity>();
		httpUtil = AbHttpUtil.getInstance(this);
		catAdapter = new CategoryGridViewAdapter(catList, KuzhuangActivity.this);
		gv.setAdapter(catAdapter);
		// The first load runs right after the adapter is attached and before the refresh listener
		// is set.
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
				// A no-argument Handler posts to the looper of the thread running onRefresh. After
				// 1000 ms it issues the request and closes the indicator without waiting for
				// onSuccess or onFailure.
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
				// Pulling up fetches nothing here; after one second it only ends the load
				// indicator.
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

	public void refreshTask() {
		// Same path as QunzhuangActivity except for the final category segment.
		String url = "http://sv.shop.example:8271/app/ws/category/71";
		// Results reach the grid only through onSuccess; onStart and onFinish do nothing.
		httpUtil.get(url, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				System.out.println(content);
				ArrayList<CategoryEntity> newList = parseJSON(content);
				// Cleared before the check, so an empty or unparseable response empties the list,
				// and the grid shows it empty.
				catList.clear();
				if (newList != null && newList.size() > 0) {
					catList.addAll(newList);
				}
				catAdapter.setListData(catList);

			}

			// A failure leaves catList and the grid as they were and only shows a toast about the
			// connection.
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(KuzhuangActivity.this, "没有网络，请检测您的网络连接");
			}

			@Override
			public void onFinish() {

			}
		}, null, null, null);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Every key code falls to the default branch, so each event goes straight to Activity's
		// own dispatch.
		switch (keyCode) {
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Returns a new list and never null. Null input or text that is not a JSON array gives an
	 * empty list. An element that is not an object, or lacks any key read below, ends the loop in
	 * the catch, and only the entries built so far are returned. Example: three objects where the
	 * second lacks CAT_CODE give a list holding only the first.
	 */
	public ArrayList<CategoryEntity> parseJSON(String json) {
		// This local list shadows the field of the same name, so the field is not touched here.
		ArrayList<CategoryEntity> catList = new ArrayList<CategoryEntity>();
		try {
			if (json != null) {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					JSONObject newGoodsObject = array.getJSONObject(i);
					CategoryEntity cat = new CategoryEntity();
					cat.setCat_code(newGoodsObject.getString("CAT_CODE"));
					cat.setCat_desc(newGoodsObject.getString("CAT_DESC"));
					cat.setCat_keywords(newGoodsObject.getString("CAT_KEYWORDS"));
					cat.setCat_name(newGoodsObject.getString("CAT_NAME"));
					cat.setCat_pkid(newGoodsObject.getString("CAT_PKID"));
					cat.setFilter_attr(newGoodsObject.getString("FILTER_ATTR"));
					cat.setIs_show(newGoodsObject.getString("IS_SHOW"));
					cat.setParent_id(newGoodsObject.getString("PARENT_ID"));
					cat.setSort_order(newGoodsObject.getString("SORT_ORDER"));
					String url = newGoodsObject.getString("THUMBNAIL");
					StringBuffer sb = new StringBuffer(url);
					// The regex matches one backslash, so every backslash is stripped; for example
					// a\/b.jpg becomes a/b.jpg.
					url = url.replaceAll("\\\\", "");
					cat.setThumbnail(url);

					catList.add(cat);
				}
				return catList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return catList;
	}

}
