/*
 * Shows the subcategories of one parent category in a pull-to-refresh grid. onCreateView builds
 * the views and calls refreshTask, which downloads the whole category tree. onSuccess hands the
 * body to parseJSON, takes the parent at index 4, turns its child JSON into CategoryEntity rows
 * and gives them to the grid adapter. The fragment and the adapter share catList, which is emptied
 * at the start of each successful response. Pulling down fetches the tree again after one second;
 * pulling up only closes the footer.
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

public class ShangFragment extends Fragment {

	// 品类
	private PullableGridView gv;
	/**
	 * A new adapter is made on each successful response, always wrapping the same catList.
	 */
	CategoryGridViewAdapter catAdapter;
	/**
	 * Only onSuccess fills this list, and it clears it first, so repeated refreshes do not stack
	 * rows.
	 */
	ArrayList<CategoryEntity> catList = null;
	private AbHttpUtil httpUtil = null;
	PullToRefreshLayout catRefreshLayout;
	RelativeLayout loadmore_view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取自定义的布局View
		View view = inflater.inflate(R.layout.category_grid, null);
		// The load-more footer stays hidden, since onLoadMore below fetches nothing.
		loadmore_view = (RelativeLayout) view.findViewById(R.id.loadmore_view);
		loadmore_view.setVisibility(View.GONE);
		// The fragment manager attaches the returned view to the container itself, so any existing
		// parent is removed first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		catRefreshLayout = (PullToRefreshLayout)view.findViewById(R.id.refresh_cat_view);
		gv = (PullableGridView) view.findViewById(R.id.gv_category);
		// 去掉点击时grid的背景
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		catRefreshLayout.setOnRefreshListener(new MyListener());
		catList = new ArrayList<CategoryEntity>();
		// The HTTP client is built from the activity and must exist before the first refreshTask
		// call below.
		httpUtil = AbHttpUtil.getInstance(getActivity());
		// Starts the first download; gv and catList must already be set, because onSuccess uses
		// both.
		refreshTask();
	
	    catRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Waits 1000 ms, then requests the tree again and closes the pull-down header.
				new Handler(){
					@Override
					public void handleMessage(Message msg) {
						refreshTask();
						catRefreshLayout.refreshFinish(0);
						
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// With a 0 ms delay this only closes the pull-up footer on a later message; no
				// extra data is loaded.
				new Handler() {
		
					@Override
					public void handleMessage(Message msg) {
		
						catRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 0);
			}
		});

		return view;
	}

	/*
	 * 获取新的品类列表中的衣服图片
	 */

	public void refreshTask() {
		// Returns the full tree; which parent is shown is decided by its index in onSuccess.
		String url = "http://api.store.example:8271/shop/ws/category/bigCategory";
		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// A fresh adapter is bound to the emptied list first, so the grid shows nothing
				// until the rows below are added, and stays empty if parsing fails.
				catList.clear();
				catAdapter = new CategoryGridViewAdapter(catList,getActivity());
				gv.setAdapter(catAdapter);
				ArrayList<FatherCategory> newList = parseJSON(content);
				// Needs at least five parents. With four, index 4 does not exist and the grid
				// stays empty.
				if (newList != null && newList.size() > 4) {
					FatherCategory fatherCat = newList.get(4);
					ArrayList<CategoryEntity> caList = new ArrayList<CategoryEntity>();
					// Rows go into caList first, so a JSONException on any child, such as a
					// missing THUMBNAIL key, adds none of them.
					try {
						JSONArray childArray = new JSONArray(
								fatherCat.getChildArray());
						for (int j = 0; j < childArray.length(); j++) {
							JSONObject childObj = childArray.getJSONObject(j);
							CategoryEntity cat = new CategoryEntity();
							cat.setCat_code(childObj.getString("CAT_CODE"));
							cat.setCat_desc(childObj.getString("CAT_DESC"));
							cat.setCat_keywords(childObj
									.getString("CAT_KEYWORDS"));
							cat.setCat_name(childObj.getString("CAT_NAME"));
							cat.setCat_pkid(childObj.getString("CAT_PKID"));
							cat.setFilter_attr(childObj
									.getString("FILTER_ATTR"));
							cat.setIs_show(childObj.getString("IS_SHOW"));
							cat.setParent_id(childObj.getString("PARENT_ID"));
							cat.setSort_order(childObj.getString("SORT_ORDER"));
							String url = childObj.getString("THUMBNAIL");
							new StringBuffer(url);
							// The pattern matches one backslash, so every backslash is removed,
							// e.g. img\/a.jpg becomes img/a.jpg.
							url = url.replaceAll("\\\\", "");
							cat.setThumbnail(url);
							caList.add(cat);
						}
						catList.addAll(caList);
						// Hands the filled list to the adapter so the grid can show the new rows.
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
				// A toast needs an attached activity; once the fragment is detached, the failure
				// is only printed.
				if (getActivity() != null) {
					AbToastUtil.showToast(getActivity(), error.getMessage());
				}
			}

			@Override
			public void onFinish() {
			}

		}, null, null, null);
	}

	/**
	 * json数据解析 解析出父品类
	 * 
	 * @param json
	 */
	public ArrayList<FatherCategory> parseJSON(String json) {

		// Returned in every case and never null: empty for null input, partly filled if an element
		// fails.
		ArrayList<FatherCategory> fathercatList = new ArrayList<FatherCategory>();
		try {
			if (json != null) {
				// 基类Json对象
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					JSONObject newGoodsObject = array.getJSONObject(i);
					FatherCategory fatherCat = new FatherCategory();
					fatherCat.setCat_pkid(newGoodsObject.getString("CAT_PKID"));
					fatherCat
							.setCat_name(newGoodsObject.getString("CAT_NAME"));
					// Each parent's children are kept as JSON text and parsed again in onSuccess.
					fatherCat.setChildArray(newGoodsObject.getString("list"));
					fathercatList.add(fatherCat);
				}
				return fathercatList;
			}
		} catch (Exception e) {
			// Any error ends the loop, but the parents built before it are still returned, e.g.
			// three if the fourth element has no list key.
			e.printStackTrace();
		}
		return fathercatList;
	}

}
