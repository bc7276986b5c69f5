/*
 * Fetches the top-level category tree from a web service and fills a grid with the children of one
 * fixed top-level entry. onCreateView sets up the grid and refresh layout, hides the load-more
 * footer and requests data at once. Pull-down repeats the request after one second, and pull-up
 * only closes its animation because there is no paging. On success, refreshTask installs a new
 * adapter over catList, splits the reply with parseJSON, and turns the chosen entry's child list,
 * held as raw JSON text, into CategoryEntity items.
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
import android.widget.RelativeLayout;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.jingchen.pulltorefresh.MyListener;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableGridView;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.adapter.CategoryGridViewAdapter;
import com.quanemex.rendalin.entity.CategoryEntity;
import com.quanemex.rendalin.entity.FatherCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QunFragment extends Fragment {
    private PullableGridView gv;
    PullToRefreshLayout catRefreshLayout;
    CategoryGridViewAdapter catAdapter;
    
    RelativeLayout loadmore_view;
    
    //store categoryEntity
	ArrayList<CategoryEntity> catList = null;
	@Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
			  Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.category_grid, null);
		loadmore_view= (RelativeLayout)view.findViewById(R.id.loadmore_view);
		// Kept hidden because a pull-up fetches nothing here.
		loadmore_view.setVisibility(View.GONE);
		// Removes the inflated view from any parent, so it can be returned and attached by the
		// fragment.
		ViewGroup parent = (ViewGroup) view.getParent();

		// 把contentView从父控件中移除
		if (parent != null) {
			parent.removeView(view);
		}
		
		catRefreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_cat_view);
		gv = (PullableGridView) view.findViewById(R.id.gv_category);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		catRefreshLayout.setOnRefreshListener(new MyListener());
		catList = new ArrayList<CategoryEntity>();
		// Set before refreshTask on the next line, which needs httpUtil.
		httpUtil = AbHttpUtil.getInstance(getActivity());
		refreshTask();
		catRefreshLayout
		.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			

			// Waits one second on a Handler bound to the calling thread's looper, then starts a
			// new request and ends the pull animation. The animation ends without waiting for the
			// response.
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						refreshTask();
						// 千万别忘了告诉控件刷新完毕了哦！
						catRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			// A delay of 0 puts the message on the next loop pass, so the load-more animation
			// closes almost immediately and nothing is fetched.
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载更多操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						catRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 0);
			}

		});
		return view;
		
	  }
	
	private AbHttpUtil httpUtil = null;
	public void refreshTask() {

		String url = "http://sv.fashion-app.example:8271/shop/ws/category/bigCategory";
		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// Skips everything once the fragment is detached, since the adapter needs the
				// activity as its Context.
				if (getActivity() == null) return;
				// Clearing the list and installing a new adapter before parsing means a short
				// reply or a bad child list leaves the grid empty.
				catList.clear();
		        catAdapter = new CategoryGridViewAdapter(catList, getActivity());
				gv.setAdapter(catAdapter);
				ArrayList<FatherCategory> newList = parseJSON(content);
				// size() > 3 makes sure index 3 exists. With three or fewer entries the grid stays
				// empty.
				if (newList != null && newList.size() > 3) {
					// Index 3 is the fourth top-level entry.
					FatherCategory fatherCat = newList.get(3);
//					获取二级目录
					
					ArrayList<CategoryEntity> caList = new ArrayList<CategoryEntity>();
					 try {
//						将"thumbnail"替换掉\\\
						JSONArray childArray = new  JSONArray(fatherCat.getChildArray() );
						for (int j = 0; j < childArray.length(); j++) {
							
							JSONObject childObj = childArray.getJSONObject(j);
							CategoryEntity cat = new CategoryEntity();
							cat.setCat_code(childObj.getString("CAT_CODE"));
							cat.setCat_desc(childObj.getString("CAT_DESC"));
							cat.setCat_keywords(childObj.getString("CAT_KEYWORDS"));
							cat.setCat_name(childObj.getString("CAT_NAME"));
							cat.setCat_pkid(childObj.getString("CAT_PKID"));
							cat.setFilter_attr(childObj.getString("FILTER_ATTR"));
							cat.setIs_show(childObj.getString("IS_SHOW"));
							cat.setParent_id(childObj.getString("PARENT_ID"));
							cat.setSort_order(childObj.getString("SORT_ORDER"));
							String url = childObj.getString("THUMBNAIL");
							
							StringBuffer str = new StringBuffer(url);
							// Strips every backslash, so img\/b.png becomes img/b.png.
							url = url.replaceAll("\\\\", "");
							cat.setThumbnail(url);
							
							caList.add(cat);
							

						}
						// Children are added to catList only after the whole array parsed, so any
						// JSONException leaves catList empty instead of holding part of the
						// children.
						catList.addAll(caList);
						catAdapter.setListData(catList);
						System.out.println("refreshOk");
					} catch (JSONException e) {
				
						e.printStackTrace();
					}

				}

			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {

				System.out.println("fail");
				// When the fragment is detached there is no Context for the toast, so the failure
				// is only printed.
				if (getActivity() == null) return;
				AbToastUtil.showToast(getActivity(), error.getMessage());
			}

			@Override
			public void onFinish() {

			}

		}, null, null, null);

	}
	/**
	 * Returns one FatherCategory per array element with its id, its name and its child array as
	 * raw JSON text from key list. A missing key throws, and the catch returns the entries built
	 * before that element. A null body returns an empty list.
	 */
	public ArrayList<FatherCategory> parseJSON(String json) {
		ArrayList<FatherCategory> fathercatList = new ArrayList<FatherCategory>();
        //使用JSONObject解析
		try {

			JSONArray array = null;// 获得JSON数组
	
			if (json != null) {
				// A body that is not a JSON array throws here, and the method returns an empty
				// list.
				array = new JSONArray(json);

				for (int i = 0; i < array.length(); i++) {

					JSONObject newGoodsObject = array.getJSONObject(i);// 逐个获取数组中的对象

					FatherCategory fatherCat = new FatherCategory();
					
					fatherCat.setCat_pkid(newGoodsObject.getString("CAT_PKID"));
					fatherCat.setCat_name(newGoodsObject.getString("CAT_NAME"));
					fatherCat.setChildArray(newGoodsObject.getString("list"));					
					fathercatList.add(fatherCat);

				}

				return fathercatList;

			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fathercatList;
	}

	  
}
