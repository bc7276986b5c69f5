/*
 * Shows a grid of categories loaded from one fixed URL, with pull-to-refresh. onCreate binds the
 * views and gives catList to the adapter, then calls refreshTask. refreshTask sends a GET request,
 * and its success callback uses parseJSON to turn the JSON array into CategoryEntity objects. It
 * then refills catList in place and passes it back to the adapter. Pulling down waits one second
 * and starts another fetch; pulling up only closes the indicator.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullToRefreshLayout.OnRefreshListener;
import com.jingchen.pulltorefresh.pullableview.PullableGridView;
import com.quanemex.rendalin.adapter.CategoryGridViewAdapter;
import com.quanemex.rendalin.entity.CategoryEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShangzhuangActivity extends Activity{
	private PullableGridView gv;
	ImageView iv_back;
	TextView tv_name;
	AbHttpUtil httpUtil;
	CategoryGridViewAdapter catAdapter;
	/**
	 * The same list object goes to the adapter's constructor and to setListData, so refreshTask
	 * clears and refills it rather than assigning a new list.
	 */
	ArrayList<CategoryEntity> catList = null;
	PullToRefreshLayout record_refresh_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qunzhuang);
		gv = (PullableGridView) findViewById(R.id.gv_record);
		record_refresh_layout = (PullToRefreshLayout) findViewById(R.id.record_refresh_layout);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		iv_back = (ImageView) findViewById(R.id.iv_shangzhuang_back);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText("上装");
		catList = new ArrayList<CategoryEntity>();
		httpUtil = AbHttpUtil.getInstance(this);
		catAdapter = new CategoryGridViewAdapter(catList, ShangzhuangActivity.this);
		gv.setAdapter(catAdapter);
		// The first fetch; until it succeeds the grid shows the empty list.
		refreshTask();
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		record_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						refreshTask();
						// This runs right after refreshTask returns, not from the response
						// callbacks, so the indicator is not tied to when the new data arrives.
						record_refresh_layout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);

			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						
						// 千万别忘了告诉控件加载完毕了哦！
						record_refresh_layout.refreshFinish(0);
					};
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		event.getKeyCode();
		return super.dispatchKeyEvent(event);
	}
	
	public void refreshTask(){
		String url = "http://api.store.example:8271/shop/ws/category/45";
		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				System.out.println(content);
				ArrayList<CategoryEntity> newList = parseJSON(content);
				// The list is cleared before the size check, so a response of "[]" or one that
				// fails to parse leaves the grid empty.
				catList.clear();
				if (newList != null && newList.size() > 0) {
					catList.addAll(newList);
				
				}
				catAdapter.setListData(catList);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				System.out.println("fail");
				// On failure catList is left untouched, so the grid keeps the items it already
				// shows.
				AbToastUtil.showToast(ShangzhuangActivity.this, "没有网络，请检测您的网络连接");
			}
		}, null, null, null);
	}
	/**
	 * Expects a top-level JSON array and never returns null; a null input gives an empty list.
	 * Each getString throws if its key is missing, and the catch then returns only the items added
	 * so far: if the third object lacks CAT_NAME, two entities come back.
	 */
	public ArrayList<CategoryEntity> parseJSON(String json) {
		// This local list shadows the catList field, so parsing never touches the adapter's data.
		ArrayList<CategoryEntity> catList = new ArrayList<CategoryEntity>();
		try {
			if (json != null) {
				JSONArray cat_list = new JSONArray(json);
				for (int i = 0; i < cat_list.length(); i++) {
					JSONObject newGoodsObject = cat_list.getJSONObject(i);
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
					new StringBuffer(url);
					// strip escaping backslashes from the thumbnail url
					url = url.replaceAll("\\\\", "");
					cat.setThumbnail(url);
					catList.add(cat);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return catList;

	}
}
