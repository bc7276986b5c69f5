/*
 * Shows the records returned by the tryrecord endpoint for the logged-in account in a
 * pull-to-refresh grid. onCreate wires the views and calls refreshTask once. refreshTask fetches
 * the account's JSON over HTTP, parseJSON turns its goods_list and group_list entries into Record
 * objects, and onSuccess swaps them into recordList, the same list RecordAdapter was built on.
 * When no records come back, the handler field reveals tv_no_good. Pull-down repeats the fetch
 * after a one-second delay, while pull-up only ends the loading animation.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullToRefreshLayout.OnRefreshListener;
import com.quanemex.rendalin.adapter.RecordAdapter;
import com.quanemex.rendalin.entity.Record;
import com.quanemex.rendalin.util.LoginUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordActivity extends Activity{

	PullToRefreshLayout record_refresh_layout;
	GridView gv_record;
	/**
	 * Shared with recordAdapter by reference: onSuccess clears and refills this list in place, so
	 * reassigning it would detach the grid from new data.
	 */
	ArrayList<Record> recordList;
	ImageView iv_back_record;
	RecordAdapter recordAdapter;
	TextView tv_no_good;
	AbHttpUtil httpUtil;
	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread.
	 * refreshTask's onSuccess posts to it when a response yields no records, and any message,
	 * whatever its what value, makes tv_no_good visible with the fixed text.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			tv_no_good.setVisibility(View.VISIBLE);
			tv_no_good.setText("您搜索的宝贝不存在，请选择其他分类");
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		
		record_refresh_layout = (PullToRefreshLayout) findViewById(R.id.record_refresh_layout);
		tv_no_good=(TextView) findViewById(R.id.tv_no_good);
		gv_record = (GridView)findViewById(R.id.gv_record);
		// A transparent selector hides the highlight drawn behind a touched grid cell.
		gv_record.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		recordList = new ArrayList<Record>();
		httpUtil = AbHttpUtil.getInstance(RecordActivity.this);
		recordAdapter = new RecordAdapter(recordList, RecordActivity.this);
		gv_record.setAdapter(recordAdapter);
		
		// Initial load. Later loads come only from pull-down.
		refreshTask();
		
		record_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				new Handler() {
					// Runs one second after the pull. refreshTask only starts the request, so
					// refreshFinish(0) ends the spinner before the response arrives, and the list
					// changes later in onSuccess.
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						refreshTask();
						record_refresh_layout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);

			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				new Handler() {
					// Pull-up fetches nothing more: after one second it only ends the loading
					// indicator.
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						record_refresh_layout.refreshFinish(0);
					};
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
		
		iv_back_record = (ImageView) findViewById(R.id.iv_back_record);
		iv_back_record.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}
	
	private void refreshTask(){
		// The stored login map's "account" value becomes the last path segment of the request,
		// e.g. account 1001 gives a path ending in /tryrecord/1001.
		Map<?, ?> map = LoginUtil.getLogin(RecordActivity.this);
		String user_id = (String) map.get("account");
		String url = "http://api.store.example:8271/shop/ws/tryrecord/" + user_id;
		// The start, finish and failure callbacks are empty, so a failed request leaves the
		// current list and the empty-state text unchanged.
		httpUtil.get(url, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// parseJSON never returns null. An unparsable body yields an empty list, which
				// takes the else branch.
				ArrayList<Record> newList = parseJSON(content);
				// Clearing first means an empty reply also empties the grid instead of keeping the
				// old items.
				recordList.clear();
				if(newList != null && newList.size() > 0){
					recordList.addAll(newList);
					recordAdapter.notifyDataSetChanged();
				}else {
					recordAdapter.notifyDataSetChanged();
					// Both branches notify the adapter; only the empty case also shows the fixed
					// text through the handler.
					handler.sendEmptyMessage(0);
				}
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				
			}
		}, null, null, null);
		
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		event.getKeyCode();
		return super.dispatchKeyEvent(event);
	}
	
	//Json解析
	public ArrayList<Record> parseJSON(String json) {
		// A fresh local list shadows the field. The field itself is filled only by onSuccess.
		ArrayList<Record> recordList = new ArrayList<Record>();
		try {
			if (json != null) {
				// drop the last comma before parsing
				int index = json.lastIndexOf(',');
				// lastIndexOf finds the final comma in the whole body, e.g.
				// {"goods_list":[],"group_list":[],} becomes {"goods_list":[],"group_list":[]}.
				// With no comma at all the index is -1, replace throws, and the catch returns an
				// empty list.
				StringBuffer buffer = new StringBuffer(json);
				buffer.replace(index, index+1, "");
				JSONObject jsonObj = new JSONObject(buffer.toString());
				// Both arrays must be present, because getJSONArray throws on a missing key and
				// ends the parse through the catch.
				JSONArray goods_list = jsonObj.getJSONArray("goods_list");
				for (int i = 0; i < goods_list.length(); i++) {
					Record record = new Record();
					JSONObject newGoodsObject = goods_list.getJSONObject(i);
					// Every key is read with getString, which throws if the key is absent. Records
					// added before the throw stay in the returned list, so one bad entry cuts the
					// result short rather than emptying it.
					record.setTry_pkid(newGoodsObject.getString("TRY_PKID"));
					record.setUser_id(newGoodsObject.getString("USER_ID"));
					record.setGoods_id(newGoodsObject.getString("GOODS_ID"));
					record.setTry_sortno(newGoodsObject.getString("TRY_SORTNO"));
					record.setTry_time(newGoodsObject.getString("TRY_TIME"));
					record.setTry_type(newGoodsObject.getString("TRY_TYPE"));
					record.setGoods_pkid(newGoodsObject.getString("GOODS_PKID"));
					record.setShop_pkid(newGoodsObject.getString("SHOP_PKID"));
					record.setBrand_pkid(newGoodsObject.getString("BRAND_PKID"));
					record.setGoods_code(newGoodsObject.getString("GOODS_CODE"));
					record.setGoods_name(newGoodsObject.getString("GOODS_NAME"));
					record.setGoods_price(newGoodsObject.getString("GOODS_PRICE"));
					record.setSale_price(newGoodsObject.getString("SALE_PRICE"));
					record.setGoods_url(newGoodsObject.getString("GOODS_URL"));
					record.setThumbnail_Url(newGoodsObject.getString("THUMBNAIL_URL"));
					record.setGoods_itemno(newGoodsObject.getString("GOODS_ITEMNO"));
					record.setGoods_style(newGoodsObject.getString("GOODS_STYLE"));
					record.setDisplay_type(newGoodsObject.getString("DISPLAY_TYPE"));
					record.setGoods_type(newGoodsObject.getString("GOODS_TYPE"));
					record.setDesigner(newGoodsObject.getString("DESIGNER"));
					record.setDesigner_reason(newGoodsObject.getString("DESIGNER_REASON"));
					record.setGoods_color(newGoodsObject.getString("GOODS_COLOR"));
					record.setGoods_status(newGoodsObject.getString("GOODS_STATUS"));
					record.setUpdate_time(newGoodsObject.getString("UPDATE_TIME"));
					record.setTshow_pkid(newGoodsObject.getString("TSHOW_PKID"));
					record.setIs_shipping(newGoodsObject.getString("IS_SHIPPING"));
					record.setDiscount(newGoodsObject.getString("DISCOUNT"));
					record.setIs_3dmodel(newGoodsObject.getString("IS_3DMODEL"));
					record.setSimilar_goods(newGoodsObject.getString("SIMILAR_GOODS"));
					record.setPopularity(newGoodsObject.getString("POPULARITY"));
					
					recordList.add(record);
				}
				// Group entries are appended after all goods entries in the same list. They fill
				// the group setters instead of goods-only ones such as the GOODS_NAME setter.
				JSONArray group_list = jsonObj.getJSONArray("group_list");
				System.out.println(group_list.toString());
				for(int j = 0; j < group_list.length(); j++){
					Record record = new Record();
					JSONObject newGoodsObject = group_list.getJSONObject(j);
					record.setTry_pkid(newGoodsObject.getString("TRY_PKID"));
					record.setUser_id(newGoodsObject.getString("USER_ID"));
					record.setGoods_id(newGoodsObject.getString("GOODS_ID"));
					record.setTry_sortno(newGoodsObject.getString("TRY_SORTNO"));
					record.setTry_time(newGoodsObject.getString("TRY_TIME"));
					record.setTry_type(newGoodsObject.getString("TRY_TYPE"));
					record.setGroup_Pkid(newGoodsObject.getString("GROUP_PKID"));
					record.setGroup_Name(newGoodsObject.getString("GROUP_NAME"));
					record.setGroup_Price(newGoodsObject.getString("GROUP_PRICE"));
					record.setThumbnail_Url(newGoodsObject.getString("THUMBNAIL_URL"));
					record.setSort_No(newGoodsObject.getString("SORT_NO"));
					record.setGroup_Remarks(newGoodsObject.getString("GROUP_REMARKS"));
					record.setGroup_Thumbnail(newGoodsObject.getString("GROUP_THUMBNAIL"));
					record.setGroup_Account(newGoodsObject.getString("GROUP_ACOUNT"));
					record.setDesigner(newGoodsObject.getString("DESIGNER"));
					record.setDesigner_Reason(newGoodsObject.getString("DESIGNER_REASON"));
					record.setGoods_Status(newGoodsObject.getString("GOODS_STATUS"));
					record.setUpdate_Time(newGoodsObject.getString("UPDATE_TIME"));
					record.setTshow_Pkid(newGoodsObject.getString("TSHOW_PKID"));
					record.setIs_shipping(newGoodsObject.getString("IS_SHIPPING"));
					record.setDiscount(newGoodsObject.getString("DISCOUNT"));
					record.setPopularity(newGoodsObject.getString("POPULARITY"));
					record.setDisplay_Type(newGoodsObject.getString("DISPLAY_TYPE"));
					record.setGoods_Type(newGoodsObject.getString("GOODS_TYPE"));
					record.setBrand_Name(newGoodsObject.getString("BRAND_NAME"));
					record.setIs_3dmodel(newGoodsObject.getString("IS_3DMODEL"));
					record.setBuygoods_Url(newGoodsObject.getString("BUYGOODS_URL"));
					record.setIs_Show(newGoodsObject.getString("IS_SHOW"));
					recordList.add(record);
				}
			}
		} catch (Exception e) {
			// The exception is only printed, and the caller gets whatever records were collected
			// up to that point.
			e.printStackTrace();
		}
		return recordList;
	}
}
