/*
 * Lists the goods of one category in a pull-to-refresh grid, fetched twelve per page from the shop
 * web service. onCreate reads the "catId" and "catName" extras and loads page 1. A pull-down runs
 * refreshTask, which resets the page to 1 and replaces the list; a pull-up runs loadMoreTask,
 * which moves to the next page and appends to it. Both turn the JSON response into CategoryGood
 * objects with parseJSON and hand the one shared goodList to the adapter, with currentPage as the
 * state the two tasks share.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableGridView;
import com.quanemex.rendalin.adapter.CatGoodAdapter;
import com.quanemex.rendalin.entity.CategoryGood;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatResultctivity extends Activity implements View.OnClickListener {
	ImageView iv_catresult_back;
	TextView tv_name;
	TextView tv_no_good;
	PullableGridView gv_cat_result;
	PullToRefreshLayout record_refresh_layout;
	CatGoodAdapter cgAdapter;
	AbHttpUtil httpUtil;
	ArrayList<CategoryGood> goodList;
	String catId;
	String catName;
	/**
	 * Page number of the most recent request: refreshTask sets it to 1, and each loadMoreTask adds
	 * 1 before requesting, so after a refresh and two load-mores it is 3.
	 */
	int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cat_resultctivity);
		iv_catresult_back = (ImageView) findViewById(R.id.iv_catresult_back);
		record_refresh_layout = (PullToRefreshLayout) findViewById(R.id.record_refresh_layout);
		httpUtil = AbHttpUtil.getInstance(this);
		tv_name = (TextView) findViewById(R.id.tv_name_result);
		gv_cat_result = (PullableGridView) findViewById(R.id.gv_cat_result);
		// A transparent selector removes the grid's default highlight on pressed items.
		gv_cat_result.setSelector(new ColorDrawable(Color.TRANSPARENT));
		tv_no_good = (TextView) findViewById(R.id.tv_no_good);
		goodList = new ArrayList<CategoryGood>();
		// The adapter is built over goodList, the same list the tasks later clear and fill.
		cgAdapter = new CatGoodAdapter(goodList, this);
		gv_cat_result.setAdapter(cgAdapter);
		Intent intent = getIntent();
		catId = intent.getStringExtra("catId");
		System.out.println(catId);
		catName = intent.getStringExtra("catName");
		tv_name.setText(catName);
		// The first load starts before the refresh listener is attached, so page 1 is requested as
		// soon as the screen opens.
		refreshTask(catId);
		iv_catresult_back.setOnClickListener(this);
		record_refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// The handler waits 1000 ms, then calls refreshTask and ends the pull animation
				// straight after that call returns.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						refreshTask(catId);
						record_refresh_layout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Same one-second delay as the refresh path, but this one asks for the next page
				// instead of page 1.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						loadMoreTask(catId);
						record_refresh_layout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}

	private void refreshTask(String catId) {
		currentPage = 1;
		// With catId "7" the path ends in "/7/1/12": category, page 1, and 12 items per page.
		String url = "http://shop.example:8271/store/ws/category/categoryGoods/" + catId + "/" + currentPage
				+ "/12";
		httpUtil.get(url, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				ArrayList<CategoryGood> newList = parseJSON(content);
				// Clearing before the check means an empty or unparsable reply drops every old
				// item; in that branch the grid is hidden and the notice shown instead.
				goodList.clear();
				if (newList != null && newList.size() > 0) {
					tv_no_good.setVisibility(View.GONE);
					gv_cat_result.setVisibility(View.VISIBLE);
					goodList.addAll(newList);
					cgAdapter.setListData(goodList);
				} else {
					tv_no_good.setVisibility(View.VISIBLE);
					gv_cat_result.setVisibility(View.GONE);
					tv_no_good.setText("您搜索的宝贝不存在，请选择其他分类。");
				}
			}

			// On failure a no-network toast and the not-found notice appear; goodList and the
			// grid's visibility stay as they were.
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				AbToastUtil.showToast(CatResultctivity.this,
						"没有网络，请检测您的网络连接");
				tv_no_good.setVisibility(View.VISIBLE);
				tv_no_good.setText("您搜索的宝贝不存在，请选择其他分类。");
			}

			@Override
			public void onFinish() {
				
			}
		}, null, null, null);
	}

	private void loadMoreTask(String catId) {
		// The page advances before the request is made, so a failed or empty page still counts and
		// the next pull-up asks for the page after it.
		currentPage = currentPage + 1;
		String url = "http://shop.example:8271/store/ws/category/categoryGoods/" + catId + "/" + currentPage
				+ "/12";
		httpUtil.get(url, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				ArrayList<CategoryGood> newList = parseJSON(content);
				// An empty page changes nothing on screen, so the grid keeps what it already
				// shows.
				if (newList != null && newList.size() > 0) {
					tv_no_good.setVisibility(View.GONE);
					gv_cat_result.setVisibility(View.VISIBLE);
					goodList.addAll(newList);
					cgAdapter.setListData(goodList);
				} 
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Unlike refreshTask, failures here show only the error's own message and leave
				// the notice untouched.
				AbToastUtil.showToast(CatResultctivity.this, error.getMessage());
			}

			@Override
			public void onFinish() {
				
			}
		}, null, null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_catresult_back:
			finish();
			break;
		default:
			break;
		}
	}

	// categoryGoods
	public ArrayList<CategoryGood> parseJSON(String json) {
		// Expects the body to be a top-level JSON array whose objects carry every key read below.
		// getString throws on a missing key, and the catch then keeps the goods parsed before the
		// failing one; a null body yields an empty list, so callers never get null.
		ArrayList<CategoryGood> goodsList = new ArrayList<CategoryGood>();
		try {
			if (json != null) {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					CategoryGood good = new CategoryGood();
					JSONObject obj = array.getJSONObject(i);
					good.setBrand_comment(obj.getString("BRAND_COMMENT"));
					good.setBrand_logo(obj.getString("BRAND_LOGO"));
					good.setBrand_name(obj.getString("BRAND_NAME"));
					good.setBrand_pkid(obj.getString("BRAND_PKID"));
					good.setBrand_url(obj.getString("BRAND_URL"));
					good.setBrand_website(obj.getString("BRAND_WEBSITE"));
					good.setCategory_pkid(obj.getString("CATEGORY_PKID"));
					good.setDesigner(obj.getString("DESIGNER"));
					good.setDesigner_reason(obj.getString("DESIGNER_REASON"));
					good.setDiscount(obj.getString("DISCOUNT"));
					good.setDisplay_type(obj.getString("DISPLAY_TYPE"));
					good.setGoods_code(obj.getString("GOODS_CODE"));
					good.setGoods_color(obj.getString("GOODS_COLOR"));
					good.setGoods_itemno(obj.getString("GOODS_ITEMNO"));
					good.setGoods_name(obj.getString("GOODS_NAME"));
					good.setGoods_pkid(obj.getString("GOODS_PKID"));
					good.setGoods_price(obj.getString("GOODS_PRICE"));
					good.setGoods_status(obj.getString("GOODS_STATUS"));
					good.setGoods_style(obj.getString("GOODS_STYLE"));
					good.setGoods_type(obj.getString("GOODS_TYPE"));
					good.setGoods_url(obj.getString("GOODS_URL"));
					good.setIs_3dmodel(obj.getString("IS_3DMODEL"));
					good.setIs_shipping(obj.getString("IS_SHIPPING"));
					good.setPopularity(obj.getString("POPULARITY"));
					good.setSale_price(obj.getString("SALE_PRICE"));
					good.setShop_pkid(obj.getString("SHOP_PKID"));
					good.setSimilar_goods(obj.getString("SIMILAR_GOODS"));
					good.setThumbnail(obj.getString("THUMBNAIL"));
					good.setThumbnail_url(obj
							.getString("THUMBNAIL_URL"));
					good.setTshow_pkid(obj.getString("TSHOW_PKID"));
					good.setUpdate_time(obj.getString("UPDATE_TIME"));
					goodsList.add(good);
				}
				// The same list is returned whether parsing finished or stopped early at an
				// exception.
				return goodsList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goodsList;
	}

}
