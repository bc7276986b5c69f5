/*
 * Lists outfit groups in a pull-to-refresh grid, ten per page. The adapter wraps goodsList once in
 * onCreateView and keeps it. refreshTask resets currentPage to 1 and replaces the list's contents,
 * while loadMoreTask advances currentPage and appends the next page. Both rely on parseJSON to
 * turn the response array into Goods. Pull-down and pull-up each fire their task after a
 * one-second delay.
 */
package com.quanemex.rendalin.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.fragment.AbLoadDialogFragment;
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

//搭配->时尚分类
public class DapeiFashionFragment extends Fragment {

	private PullableGridView gv;
	PullToRefreshLayout record_refresh_layout;
	/**
	 * The one list instance behind myAdapter. It is only cleared or appended to, never replaced,
	 * so notifyDataSetChanged is enough to redraw.
	 */
	ArrayList<Goods> goodsList;
	private AbHttpUtil httpUtil = null;
	/**
	 * 1-based number of the last page requested, shared by both tasks.
	 */
	int currentPage=1;
	DapeiAdapter myAdapter;
	private AbLoadDialogFragment mDialogFragment = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dapei_grid, null);
		gv = (PullableGridView) view.findViewById(R.id.gv_record);
		record_refresh_layout=(PullToRefreshLayout) view.findViewById(R.id.record_refresh_layout);

		gv.setSelector(new ColorDrawable(0));
		httpUtil = AbHttpUtil.getInstance(getActivity());
		goodsList=new ArrayList<Goods>();
		myAdapter = new DapeiAdapter(goodsList, getActivity());
		gv.setAdapter(myAdapter);
		// The first page is requested as soon as the view is built.
		refreshTask();
		record_refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						refreshTask();
						// refreshFinish is called right after the request starts, not when its
						// response returns.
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
						loadMoreTask();
						record_refresh_layout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);

			}
		});
		return view;
	}
	public void refreshTask() {
		currentPage = 1;
		// The path ends with the page and then the size, e.g. page 1 gives
		// .../groupgoods/p/c/1/10.
		String url="http://api.store.example:8271/store/ws/groupgoods/p/c"+"/"+currentPage+"/"+10;
		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				//成功后获取到的数据
				ArrayList<Goods> newList = parseJSON(content);
				// Cleared only after a successful response, so a failed refresh keeps the old
				// items, and an empty one shows none.
				goodsList.clear();
				if (newList != null && newList.size() > 0) {
					goodsList.addAll(newList);
				}
				myAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				System.out.println("fail");
				if (getActivity() != null) {
					AbToastUtil.showToast(getActivity(), error.getMessage());
				}
			}
		}, null, null, null);
	}
	/**
	 * 上拉加载更多
	 */
	public void loadMoreTask() {
		// Incremented before the request: after a refresh, the first pull-up asks for page 2 and
		// the next for page 3.
		currentPage++;
		String url="http://api.store.example:8271/store/ws/groupgoods/p/c"+"/"+currentPage+"/"+10;
		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				//成功后获取到的数据
				ArrayList<Goods> newList = parseJSON(content);
				// parseJSON always returns a list, so for bad content this prints 0.
				System.out.println(newList.size());
				System.out.println("currentPage:"+currentPage);

				// An empty page adds nothing, and the adapter is not notified.
				if (newList != null && newList.size() > 0) {
					goodsList.addAll(newList);
					myAdapter.notifyDataSetChanged();
				}
				System.out.println("goodList:"+goodsList.size());
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				System.out.println("fail");
				// Toasts only while the fragment is still attached.
				if (getActivity() != null) {
					AbToastUtil.showToast(getActivity(), error.getMessage());
				}
			}
		}, null, null, null);
	}
	/**
	 * 解析json
	 * 
	 * @param json
	 * @return
	 */
	public ArrayList<Goods> parseJSON( String json) {
		// This local list shadows the field, so parsing never touches the data on screen.
		ArrayList<Goods> goodsList=new ArrayList<Goods> ();
		try {
			// Null input gives an empty list; a parse error or a missing key returns only the
			// entries completed before it.
			if (json != null) {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					Goods good=new Goods();
					JSONObject newGoodsObject = array.getJSONObject(i);
					good.setGroup_Pkid(newGoodsObject.getString("GROUP_PKID"));
					good.setGroup_Name(newGoodsObject.getString("GROUP_NAME"));
					good.setGroup_Price(newGoodsObject.getString("GROUP_PRICE"));
					good.setThumbnail_Url(newGoodsObject.getString("THUMBNAIL_URL"));
					good.setSort_No(newGoodsObject.getString("SORT_NO"));
					good.setGroup_Remarks(newGoodsObject.getString("GROUP_REMARKS"));
					good.setGroup_Thumbnail(newGoodsObject.getString("GROUP_THUMBNAIL"));
					good.setGroup_Account(newGoodsObject.getString("GROUP_ACOUNT"));
					good.setDesigner(newGoodsObject.getString("DESIGNER"));
					good.setDesigner_Reason(newGoodsObject.getString("DESIGNER_REASON"));
					good.setGoods_Status(newGoodsObject.getString("GOODS_STATUS"));
					good.setUpdate_Time(newGoodsObject.getString("UPDATE_TIME"));
					good.setTshow_Pkid(newGoodsObject.getString("TSHOW_PKID"));
					good.setIs_Shipping(newGoodsObject.getString("IS_SHIPPING"));
					good.setDiscount(newGoodsObject.getString("DISCOUNT"));
					good.setPopularity(newGoodsObject.getString("POPULARITY"));
					good.setDisplay_Type(newGoodsObject.getString("DISPLAY_TYPE"));
					good.setGoods_Type(newGoodsObject.getString("GOODS_TYPE"));
					good.setBrand_Name(newGoodsObject.getString("BRAND_NAME"));
					good.setIs_3Dmodel(newGoodsObject.getString("IS_3DMODEL"));
					good.setBuygoods_Url(newGoodsObject.getString("BUYGOODS_URL"));
					good.setIs_Show(newGoodsObject.getString("IS_SHOW"));
					goodsList.add(good);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goodsList;
	}
}
