/*
 * Shows a pull-to-refresh grid of the child categories of one big category, fetched over HTTP.
 * newInstance stores the page index in the arguments, and onCreateView binds the grid's adapter to
 * catList and starts refreshTask. refreshTask fetches the whole big-category array, parseJSON
 * turns it into FatherCategory items, and the success callback refills catList from the child JSON
 * of the entry at that index. Pulling down runs refreshTask again after one second; pulling up
 * only ends the load state.
 */
package com.quanemex.rendalin.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

/**
 * Shows the child categories of the big category that matches the page it was made for
 * (FRAGMENT_INDEX) in CategoryGridFragment's ViewPager.
 */
public class CategoryFragment extends Fragment {
	/**
	 * Key under which the page index is kept in the arguments bundle.
	 */
	private static final String FRAGMENT_INDEX = "fragment_index";

	/**
	 * The adapter gets this same list, and refreshTask clears and refills it in place.
	 */
	ArrayList<CategoryEntity> catList = null;
	CategoryGridViewAdapter catAdapter;

	PullToRefreshLayout catRefreshLayout;

	private AbHttpUtil httpUtil = null;
	private boolean isFirstIn = true;

	RelativeLayout loadmore_view;
	private PullableGridView gv;

	private ViewPager vp;

	/**
	 * @description 用于创建一个特定ID的实例
	 * @param position
	 * @return CategoryFragment
	 */
	public static CategoryFragment newInstance(int position) {
		Bundle bundle = new Bundle();
		// Kept in the arguments so refreshTask's callback can read the index through getArguments.
		bundle.putInt(FRAGMENT_INDEX, position);
		CategoryFragment tf = new CategoryFragment();
		tf.setArguments(bundle);
		return tf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;

		view = inflater.inflate(R.layout.category_grid, null);

		loadmore_view = (RelativeLayout) view.findViewById(R.id.loadmore_view);
		loadmore_view.setVisibility(View.GONE);

		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}

		catRefreshLayout = ((PullToRefreshLayout) view
				.findViewById(R.id.refresh_cat_view));

		gv = (PullableGridView) view.findViewById(R.id.gv_category);
		catRefreshLayout.setOnRefreshListener(new MyListener());
		vp = CategoryGridFragment.getmViewPager();
		catList = new ArrayList<CategoryEntity>();
		System.out.println("执行" + catList.size());
		httpUtil = AbHttpUtil.getInstance(getActivity());
		catAdapter = new CategoryGridViewAdapter(catList, getActivity());
		gv.setAdapter(catAdapter);

		refreshTask();
		refreshTask();
		catRefreshLayout
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
						// 下拉刷新操作
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								// 千万别忘了告诉控件刷新完毕了哦！
								refreshTask();

								catRefreshLayout.refreshFinish(0);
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
								catRefreshLayout.refreshFinish(0);
							}
						}.sendEmptyMessageDelayed(0, 0);
					}
				});
		return view;
	}

	public void refreshTask() {
		// Every call fetches all big categories; the page index then chooses one of them.
		String url = "http://api.shop.example:8271/quanemex/ws/category/bigCategory";

		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				System.out.println("执行refreshtask");
				ArrayList<FatherCategory> newList = parseJSON(content);

				// The list is cleared even when the response has no categories, and the grid then
				// shows it empty.
				catList.clear();
				catAdapter.setListData(catList);
				// An index past the end leaves the grid empty. Example: with three big categories,
				// page 3 fails 3 > 3 and shows nothing.
				if (newList != null && newList.size() > getArguments().getInt(FRAGMENT_INDEX)) {

					// The page index picks the big category, so page 2 takes the third entry.
					FatherCategory fatherCat = newList.get(getArguments().getInt(FRAGMENT_INDEX));
					ArrayList<CategoryEntity> caList = new ArrayList<CategoryEntity>();

					try {
						// The child array is kept as JSON text in FatherCategory and parsed again
						// here.
						JSONArray childArray = new JSONArray(
								fatherCat.getChildArray());
						// A missing key throws JSONException before addAll runs, so none of this
						// response's children are shown.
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
							StringBuffer sb = new StringBuffer(url);
							url = url.replaceAll("\\\\", "");
							cat.setThumbnail(url);
							caList.add(cat);
						}
						catList.addAll(caList);
						catAdapter.setListData(catList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				System.out.println("fail");
				// The fragment may be detached by the time the request fails, which leaves
				// getActivity null.
				if (getActivity() != null) {
					AbToastUtil.showToast(getActivity(), error.getMessage());
				}
			}

		});
	}

	/**
	 * 解析大分类的Json串
	 * 
	 * @param json
	 *            从web服务器上取回的json数组串
	 * @return 大分类List集合
	 */
	public ArrayList<FatherCategory> parseJSON(String json) {
		// On a parse error the items built so far are returned, so a bad item at index 2 still
		// yields items 0 and 1; null input gives an empty list.
		ArrayList<FatherCategory> fathercatList = new ArrayList<FatherCategory>();
		try {
			if (json != null) {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					JSONObject newGoodsObject = array.getJSONObject(i);// 返回的是json数据的一个大组
					FatherCategory fatherCat = new FatherCategory();
					fatherCat.setCat_pkid(newGoodsObject.getString("CAT_PKID"));
					fatherCat.setCat_name(newGoodsObject.getString("CAT_NAME"));
					// getString yields the child array as JSON text, which refreshTask parses
					// again.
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
