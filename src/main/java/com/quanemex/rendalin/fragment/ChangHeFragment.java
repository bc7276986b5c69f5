/*
 * Shows the subcategories of the first top-level category in a pull-to-refresh grid. onCreateView
 * builds the views and fetches the category tree at once; a pull-down repeats the fetch after a
 * one-second delay, while a pull-up only closes the loading state. refreshTask clears catList and
 * installs a new CategoryGridViewAdapter over it. It then parses the response with parseJSON into
 * FatherCategory entries and turns the first entry's nested "list" array into CategoryEntity items
 * added to catList.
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

//搭配->粗劣分类
public class ChangHeFragment extends Fragment{
	private PullableGridView gv;
	PullToRefreshLayout catRefreshLayout;
	/**
	 * Shared by refreshTask and the adapter it creates; cleared at the start of every successful
	 * response.
	 */
	ArrayList<CategoryEntity> catList=null;
	/**
	 * Set in onCreateView before the first refreshTask call, which needs it.
	 */
	private AbHttpUtil httpUtil = null;
	CategoryGridViewAdapter catAdapter;
	/**
	 * Hidden at creation and never shown again in this fragment.
	 */
	RelativeLayout loadmore_view;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.category_grid, null);
		loadmore_view=(RelativeLayout) view.findViewById(R.id.loadmore_view);
		loadmore_view.setVisibility(View.GONE);
		//如果已有parent，先从parent中移除
		ViewGroup p =(ViewGroup)view.getParent();
		if(p!=null){
			p.removeView(view);
		}
		catRefreshLayout=(PullToRefreshLayout) view.findViewById(R.id.refresh_cat_view);

		gv = (PullableGridView) view.findViewById(R.id.gv_category);

		// A transparent selector, so a tapped cell draws no highlight.
		gv.setSelector(new ColorDrawable(0));
		catRefreshLayout.setOnRefreshListener(new MyListener());
		catList=new ArrayList<CategoryEntity>();

			httpUtil = AbHttpUtil.getInstance(getActivity());
			// Runs before the refresh listener is set, so the first load happens without any pull
			// gesture.
			refreshTask();

			catRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
					// 下拉刷新操作
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							//更新搭配接口
							refreshTask();
							// refreshFinish runs right after the request is issued, so the pull
							// indicator closes before the response arrives.
							catRefreshLayout.refreshFinish(0);
						}
					}.sendEmptyMessageDelayed(0, 1000);
				}

				@Override
				public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
					// 加载操作
					new Handler() {
						// With a zero delay, the load-more gesture is closed on the next message
						// loop pass, and no request is made.
						@Override
						public void handleMessage(Message msg) {
							//什么都不用做
							catRefreshLayout.refreshFinish(0);
						}
					}.sendEmptyMessageDelayed(0, 0);
				}

			});

		return view;
	}

	public void refreshTask(){
		String url = "http://api.store.example:8271/store/ws/category/bigCategory";
		httpUtil.get(url, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				// The grid is emptied and rebound before parsing, so a response that parses to
				// nothing leaves it blank rather than showing the old categories.
				catList.clear();
				catAdapter = new CategoryGridViewAdapter(catList, getActivity());
				gv.setAdapter(catAdapter);
				//成功后获取到的数据
				ArrayList<FatherCategory> newList = parseJSON(content);
				// Only the first top-level category is used; the rest of newList is ignored.
				if (newList != null && newList.size() > 0) {
					//获得正常数据后，把第一个加进去
					FatherCategory fatherCat=newList.get(0);
					ArrayList<CategoryEntity> caList=new ArrayList<CategoryEntity>();
					try {
						// parseJSON stored the child list as raw JSON text, which is parsed again
						// here. A missing key throws and leaves the loop, so none of caList
						// reaches catList.
						JSONArray childArray=new JSONArray(fatherCat.getChildArray());
						for(int j=0;j<childArray.length();j++){
							JSONObject childObj=childArray.getJSONObject(j);
							CategoryEntity cat=new CategoryEntity();
							cat.setCat_code(childObj.getString("CAT_CODE"));
							cat.setCat_desc(childObj.getString("CAT_DESC"));
							cat.setCat_keywords(childObj.getString("CAT_KEYWORDS"));
							cat.setCat_name(childObj.getString("CAT_NAME"));
							cat.setCat_pkid(childObj.getString("CAT_PKID"));
							cat.setFilter_attr(childObj.getString("FILTER_ATTR"));
							cat.setIs_show(childObj.getString("IS_SHOW"));
							cat.setParent_id(childObj.getString("PARENT_ID"));
							cat.setSort_order(childObj.getString("SORT_ORDER"));
							String url=childObj.getString("THUMBNAIL");
							new StringBuffer(url);
							//去掉地址中的反斜杠
							url=url.replaceAll("\\\\", "");
							cat.setThumbnail(url);
							caList.add(cat);
							}
						catList.addAll(caList);
						// setListData receives the same list instance the adapter was built with.
						catAdapter.setListData(catList);
						System.out.println("refreshOk");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				System.out.println("fail");
				// getActivity() is null once the fragment is detached, and then no toast is shown.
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
	public ArrayList<FatherCategory> parseJSON(String json) {
		// Returns an empty list for null input; on a parse error it returns the entries read
		// before the failure, never null.
		ArrayList<FatherCategory> fathercatList = new ArrayList<FatherCategory>();
		try {
			if (json != null) {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					JSONObject newGoodsObject = array.getJSONObject(i);
					FatherCategory fatherCat = new FatherCategory();
					fatherCat.setCat_pkid(newGoodsObject.getString("CAT_PKID"));
					fatherCat.setCat_name(newGoodsObject.getString("CAT_NAME"));
					// "list" is kept as a string, so its elements are parsed only in refreshTask.
					fatherCat.setChildArray(newGoodsObject.getString("list"));
					fathercatList.add(fatherCat);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fathercatList;
	}

}
