/*
 * Shows a paged grid of goods groups fetched from a web service, with pull-down to reload the
 * first page and pull-up to append the next page. onCreateView hands one goodsList to DapeiAdapter
 * and starts the first load. After that, refreshTask and loadMoreTask fill or extend that same
 * list in their HTTP callbacks and ask the adapter to redraw. parseJSON turns each response body,
 * a JSON array of objects, into Goods entries, and currentPage is the paging state both tasks
 * share.
 */
package com.quanemex.rendalin.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableGridView;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.adapter.DapeiAdapter;
import com.quanemex.rendalin.entity.Goods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DapeiGridFragment extends Fragment {

	private PullableGridView gv;
	/**
	 * The adapter gets this same list instance, and the tasks change it in place instead of
	 * replacing it, so the adapter always reads the current items.
	 */
	ArrayList<Goods> goodsList;
	PullToRefreshLayout record_refresh_layout;
	DapeiAdapter myAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dapei_grid, null);

		gv = (PullableGridView) view.findViewById(R.id.gv_record);

		record_refresh_layout = (PullToRefreshLayout) view
				.findViewById(R.id.record_refresh_layout);

		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// httpUtil has to be set before the refreshTask call below, because that call uses it
		// straight away.
		httpUtil = AbHttpUtil.getInstance(getActivity());
		goodsList = new ArrayList<Goods>();
		myAdapter = new DapeiAdapter(goodsList, DapeiGridFragment.this.getActivity());
		gv.setAdapter(myAdapter);
		// Loads page 1 as soon as the view is built, before any pull gesture.
		refreshTask();
		record_refresh_layout
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

					// Waits one second on a Handler tied to the calling thread's looper, then
					// restarts from page 1 and ends the pull animation. refreshTask only sends the
					// request, so the animation ends without waiting for the reply.
					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

						// 下拉刷新操作
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								refreshTask();
								// 千万别忘了告诉控件刷新完毕了哦！
								record_refresh_layout.refreshFinish(0);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}

					// Uses the same one-second delay, then asks for the next page and ends the
					// load-more animation in the same way.
					@Override
					public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
						// 加载操作

						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								loadMoreTask();
								// 千万别忘了告诉控件加载完毕了哦！
								record_refresh_layout.refreshFinish(0);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}

				});
		return view;
	}

	private AbHttpUtil httpUtil = null;

	/**
	 * Page number placed in the request path. It starts at 1, refreshTask resets it and
	 * loadMoreTask raises it.
	 */
	int currentPage = 1;

	public void refreshTask() {
		// Reset before the URL is built, so a refresh always asks for page 1, however far
		// load-more had advanced.
		currentPage = 1;
		String url = "http://sv.fashion-app.example:8271/shop/ws/groupgoods/t/c/"+currentPage+"/10";
		httpUtil.get(url, new AbStringHttpResponseListener() {

				
			@Override
			public void onStart() {

			}
			@Override
			public void onSuccess(int statusCode, String content) {

				ArrayList<Goods> newList = parseJSON(content);
				// The list is cleared even when the reply parsed to nothing, so an empty or
				// malformed reply leaves the grid empty.
				goodsList.clear();
				if(newList!=null&&newList.size()>0){
					goodsList.addAll(newList);
				}
				// Called whether or not items were added, so the cleared state is also drawn.
				myAdapter.notifyDataSetChanged();
				

			
			}

					

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
 
						
				System.out.println("fail");
				// getActivity() returns null once the fragment is detached, and the toast needs a
				// Context, so in that case the message is dropped.
				if (getActivity() != null) {
					AbToastUtil.showToast(getActivity(),error.getMessage());
				}
			}

			@Override
			public void onFinish() {

			}

		}, null, null, null);

	}
	
	public void loadMoreTask() {
		// Raised before the request is sent and never lowered again. If page 2 fails or comes back
		// empty, the next pull asks for page 3.
		currentPage++;
		String url = "http://sv.fashion-app.example:8271/shop/ws/groupgoods/t/c/"+currentPage+"/10";
		httpUtil.get(url, new AbStringHttpResponseListener() {

				
			@Override
			public void onStart() {

			}
			@Override
			public void onSuccess(int statusCode, String content) {
				ArrayList<Goods> newList = parseJSON(content);
				// When the page is empty nothing is appended or redrawn, and the earlier pages
				// stay on screen.
				if(newList!=null&&newList.size()>0){
					goodsList.addAll(newList);
					myAdapter.notifyDataSetChanged();
				}
				System.out.println("goodList:"+goodsList.size());

			}
					

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
 
						
				System.out.println("fail");
				if (getActivity() != null) {
					AbToastUtil.showToast(getActivity(),error.getMessage());
				}
			}

			@Override
			public void onFinish() {

			}

		}, null, null, null);

	}
           /**
            * Builds one Goods per array element by copying twenty-two string fields. getString
            * throws when a key is missing, and the catch then returns the items built before that
            * element. For example, a three-element array whose second object lacks DESIGNER
            * returns a list holding only the first item. A null body returns an empty list.
            */
           public ArrayList<Goods> parseJSON(String json) {
		
		// This local list hides the field of the same name, so each call returns a new list and
		// the caller decides how to merge it.
		ArrayList<Goods> goodsList = new ArrayList<Goods>();
        //使用JSONObject解析
		try {

			JSONArray array = null;// 获得JSON数组

			if (json != null) {
				// A body that is not a JSON array, such as a single object, throws here and the
				// method returns an empty list.
				array = new JSONArray(json);

				for (int i = 0; i < array.length(); i++) {

					Goods good = new Goods();

					JSONObject newGoodsObject = array.getJSONObject(i);// 逐个获取数组中的对象

					good.setGroup_Pkid(newGoodsObject.getString("GROUP_PKID"));
				    good.setGroup_Name(newGoodsObject.getString("GROUP_NAME"));
					good.setGroup_Price(newGoodsObject.getString("GROUP_PRICE"));
					good.setThumbnail_Url(newGoodsObject
							.getString("THUMBNAIL_URL"));
					good.setSort_No(newGoodsObject.getString("SORT_NO"));
					good.setGroup_Remarks(newGoodsObject
							.getString("GROUP_REMARKS"));
					good.setGroup_Thumbnail(newGoodsObject
							.getString("GROUP_THUMBNAIL"));
					good.setGroup_Account(newGoodsObject
							.getString("GROUP_ACOUNT"));
					good.setDesigner(newGoodsObject.getString("DESIGNER"));
					good.setDesigner_Reason(newGoodsObject
							.getString("DESIGNER_REASON"));
					good.setGoods_Status(newGoodsObject.getString("GOODS_STATUS"));
					good.setUpdate_Time(newGoodsObject.getString("UPDATE_TIME"));
					good.setTshow_Pkid(newGoodsObject.getString("TSHOW_PKID"));
					good.setIs_Shipping(newGoodsObject.getString("IS_SHIPPING"));
					good.setDiscount(newGoodsObject.getString("DISCOUNT"));
					good.setPopularity(newGoodsObject.getString("POPULARITY"));
					good.setDisplay_Type(newGoodsObject
							.getString("DISPLAY_TYPE"));
					good.setGoods_Type(newGoodsObject.getString("GOODS_TYPE"));
					good.setBrand_Name(newGoodsObject.getString("BRAND_NAME"));
					good.setIs_3Dmodel(newGoodsObject.getString("IS_3DMODEL"));
					good.setBuygoods_Url(newGoodsObject.getString("BUYGOODS_URL"));
					good.setIs_Show(newGoodsObject.getString("IS_SHOW"));

					goodsList.add(good);

				}

				return goodsList;

			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goodsList;
	}

}
