/*
 * Lists the logged-in user's saved goods in a pull-to-refresh grid and shows an empty-state
 * message when there are none. onCreate builds LikeAdapter over collectList and fetches
 * immediately. refreshTask requests the collection list for the account held by LoginUtil,
 * parseJSON maps each JSON object to a Collect, and onSuccess refills collectList in place and
 * notifies the adapter. When nothing comes back, the handler field makes tv_no_good visible.
 * Pulling down refetches after one second; pulling up only ends the indicator.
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
import com.quanemex.rendalin.adapter.LikeAdapter;
import com.quanemex.rendalin.entity.Collect;
import com.quanemex.rendalin.util.LoginUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LikeActivity extends Activity {
	PullableGridView gv_like;
	ImageView iv_back_like;
	PullToRefreshLayout record_refresh_layout;
	LikeAdapter likeAdapter;
	/**
	 * Shared with likeAdapter and only cleared and refilled in place, so the adapter keeps seeing
	 * the same list object.
	 */
	ArrayList<Collect> collectList;
	AbHttpUtil httpUtil;
	/**
	 * Made visible by the handler field when a fetch yields no items.
	 */
	TextView tv_no_good;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like);
		record_refresh_layout = (PullToRefreshLayout) findViewById(R.id.record_refresh_layout);
		tv_no_good = (TextView) findViewById(R.id.tv_no_good);
		httpUtil = AbHttpUtil.getInstance(this);
		collectList = new ArrayList<Collect>();
		gv_like = (PullableGridView) findViewById(R.id.gv_like);
		gv_like.setSelector(new ColorDrawable(0));
		iv_back_like = (ImageView) findViewById(R.id.iv_back_like);
		likeAdapter = new LikeAdapter(collectList, LikeActivity.this);
		gv_like.setAdapter(likeAdapter);
		// The initial fetch reads the account from the login map that LoginUtil returns.
		refreshTask();
		record_refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Posts to the looper of the calling thread. After 1000 ms it re-requests and
				// immediately closes the indicator, not waiting for the response.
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
				// Load-more fetches nothing; it just ends the indicator a second later.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						record_refresh_layout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
		iv_back_like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	public void refreshTask() {
		// The cast requires the stored account value to be a String; it becomes the last path
		// segment of the query URL.
		String user_id = (String) LoginUtil.getLogin(this).get("account");
		String url = "http://sv.shop.example:8271/app/ws/collectioninfo/query/" + user_id;
		httpUtil.get(url, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				ArrayList<Collect> newList = parseJSON(content);
				// An empty or unparseable response clears the list, redraws it and shows the
				// empty-state text.
				collectList.clear();
				if (newList != null && newList.size() > 0) {
					collectList.addAll(newList);
					// Notified in each branch, since collectList has changed in place either way.
					likeAdapter.notifyDataSetChanged();
				} else {
					likeAdapter.notifyDataSetChanged();
					// what=0 is the only message sent; the handler ignores it and just reveals the
					// empty-state text.
					handler.sendEmptyMessage(0);
				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// On failure collectList keeps its previous items and the empty-state text is not
				// shown.
				AbToastUtil.showToast(LikeActivity.this, "没有网络，请检测您的网络连接");
			}

			@Override
			public void onFinish() {

			}
		}, null, null, null);
	}

	/**
	 * Built as a field, so it is bound to the looper of the thread that constructs the activity.
	 * The view change runs as a later message rather than inside onSuccess itself.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			tv_no_good.setVisibility(View.VISIBLE);
			tv_no_good.setText("您搜索的宝贝不存在，请选择其他分类");
		};
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Only a default branch exists, so every key event is dispatched by the Activity
		// superclass.
		switch (keyCode) {
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Never returns null. A null body or a body that is not an array gives an empty list. A
	 * missing key or a non-object element stops parsing, keeping only the items read before it.
	 * Example: four objects where the third lacks GOODS_URL return two Collect items.
	 */
	public ArrayList<Collect> parseJSON(String json) {
		// This local variable hides the collectList field, which parsing never touches.
		ArrayList<Collect> collectList = new ArrayList<Collect>();
		try {
			if (json != null) {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					Collect collect = new Collect();
					JSONObject newGoodsObject = array.getJSONObject(i);
					collect.setCollection_pkid(newGoodsObject.getString("COLLECTION_PKID"));
					collect.setUser_id(newGoodsObject.getString("USER_ID"));
					collect.setGoods_pkid(newGoodsObject.getString("GOODS_PKID"));
					collect.setBrand_pkid(newGoodsObject.getString("BRAND_PKID"));
					collect.setGoods_code(newGoodsObject.getString("GOODS_CODE"));
					collect.setGoods_name(newGoodsObject.getString("GOODS_NAME"));
					collect.setGoods_price(newGoodsObject.getString("GOODS_PRICE"));
					collect.setGoods_url(newGoodsObject.getString("GOODS_URL"));
					collect.setThumbnail_url(newGoodsObject.getString("THUMBNAIL_URL"));
					collect.setGoods_itemno(newGoodsObject.getString("GOODS_ITEMNO"));
					collect.setGoods_style(newGoodsObject.getString("GOODS_STYLE"));
					collect.setDisplay_type(newGoodsObject.getString("DISPLAY_TYPE"));
					collect.setGoods_type(newGoodsObject.getString("GOODS_TYPE"));
					collect.setGoods_color(newGoodsObject.getString("GOODS_COLOR"));
					collect.setGoods_status(newGoodsObject.getString("GOODS_STATUS"));
					collect.setUpdate_time(newGoodsObject.getString("UPDATE_TIME"));
					collectList.add(collect);
				}
				return collectList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return collectList;
	}

}
