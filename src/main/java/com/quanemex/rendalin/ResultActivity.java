/*
 * Shows a paged grid of goods for a search keyword, fetched by POSTing JSON to a search endpoint.
 * refreshTask loads page 1 and loadMoreTask the next page, each on a new background thread; both
 * parse the reply with parseJSON and post a numbered message to handler, which changes the views
 * and lists on the UI thread. goodList and strList are shared with the adapter: parseJSON appends
 * each item's raw JSON to strList while goodList gets the parsed Goods. A refresh that returns
 * items also saves the keyword to a local SQLite table.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableGridView;
import com.quanemex.rendalin.adapter.GoodsGridAdapter;
import com.quanemex.rendalin.entity.Goods;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.quanemex.rendalin.util.SearchDBHelper;
import com.quanemex.rendalin.widget.MyEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultActivity extends Activity implements View.OnClickListener {
	ImageView iv_return;
	RelativeLayout rl_search;
	ImageView iv_search;
	MyEditText et_search;
	TextView tv_search;
	PullToRefreshLayout refresh_result;
	PullableGridView gv_result;
	/**
	 * Page sent as pageNow; refreshTask resets it to 1 and loadMoreTask increments it before its
	 * thread starts.
	 */
	int currentPage;
	/**
	 * Built over goodList and strList, so changes to those lists reach the grid through
	 * setListData.
	 */
	GoodsGridAdapter myAdapter;
	ArrayList<Goods> goodList;
	/**
	 * Starts as the "key" intent extra; the search button replaces it with the box text or hint.
	 */
	String key;
	/**
	 * Holds each item's JSON text as returned by the server, kept in step with goodList by handler
	 * case 2.
	 */
	ArrayList<String> strList;
	/**
	 * Layout shown in place of the refresh layout when a refresh fails or finds nothing.
	 */
	RelativeLayout rl_none;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		iv_return = (ImageView) findViewById(R.id.iv_return);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		et_search = (MyEditText) findViewById(R.id.et_search);
		tv_search = (TextView) findViewById(R.id.tv_search);
		refresh_result = (PullToRefreshLayout) findViewById(R.id.refresh_result);
		gv_result = (PullableGridView) findViewById(R.id.gv_result);
		rl_none=(RelativeLayout)findViewById(R.id.rl_none);
		// 初始化页面
		initView();
		// 初始化列表
		strList = new ArrayList<String>();
		goodList = new ArrayList<Goods>();
		myAdapter = new GoodsGridAdapter(goodList, this, strList);
		gv_result.setAdapter(myAdapter);
		// 获取搜索关键字
		key = getIntent().getStringExtra("key");
		System.out.println("key=========================" + key);
		et_search.setText(key);
		//为控件设置监听器
		iv_return.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		// 初始化列表内容
		refreshTask();
		refresh_result.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Waits 1000 ms on the UI thread, then starts the task and calls refreshFinish
				// right away, so the indicator closes before the network reply arrives.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						refreshTask();
						refresh_result.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						loadMoreTask();
						refresh_result.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
				
			}
        });
	}
	// 初始化列表内容线程
	private void refreshTask() {
		// Set on the calling thread before the worker starts, so the request always asks for page
		// 1.
		currentPage = 1;
		Thread thread = new Thread() {
			@Override
			public void run() {
				JSONObject obj = new JSONObject();
				try {
					// Logged-out users send an empty account string rather than leaving the field
					// out.
					if (LoginUtil.isLogin(ResultActivity.this)) {
						obj.put("account",
								LoginUtil.getLogin(ResultActivity.this).get("account"));
					} else {
						obj.put("account", "");
					}
					obj.put("key", key);
					obj.put("pageSize", 10);
					obj.put("pageNow", currentPage);
					HttpPost post = new HttpPost(
							"https://api.shop.example/tbase/getSearchList/v1.0");
					StringEntity entity = new StringEntity(obj.toString(),
							"UTF-8");
					HttpUtil.setHeads(entity, post, ResultActivity.this);
					HttpResponse httpResponse = HttpUtil.getClient(ResultActivity.this)
							.execute(post);
					System.out.println(httpResponse.getStatusLine().getStatusCode());
					// Any status other than 200 sends message 4. On a thrown exception only the
					// stack trace is printed and no message is sent, so the views stay as they
					// were.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(
								httpResponse.getEntity(), "UTF-8");
						System.out.println(result);
						ArrayList<Goods> newList = parseJSON(result);
						// The list is emptied on the UI thread even when the new page turns out
						// empty: case 5 empties it and hides the grid, case 2 empties and refills it.
						if (newList != null && newList.size() > 0) {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = newList;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 5;
							handler.sendMessage(msg);
						}
					} else {
						Message msg = new Message();
						msg.what = 4;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	//加载更多商品信息线程
	public void loadMoreTask() {
		// Incremented once per load-more call, e.g. after a refresh and two loads it is 3.
		currentPage++;
		Thread thread = new Thread() {
			@Override
			public void run() {
				JSONObject obj = new JSONObject();
				try {
					if (LoginUtil.isLogin(ResultActivity.this)) {
						obj.put("account",
								LoginUtil.getLogin(ResultActivity.this).get("account"));
					} else {
						obj.put("account", "");
					}
					obj.put("key", key);
					obj.put("pageSize", 10);
					obj.put("pageNow", currentPage);
					HttpPost post = new HttpPost(
							"https://api.shop.example/tbase/getSearchList/v1.0");
					StringEntity entity = new StringEntity(obj.toString(),
							"UTF-8");
					HttpUtil.setHeads(entity, post, ResultActivity.this);
					HttpResponse httpResponse = HttpUtil.getClient(ResultActivity.this)
							.execute(post);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(
								httpResponse.getEntity(), "UTF-8");
						System.out.println(result);
						ArrayList<Goods> newList = parseJSON(result);
						// An empty page sends no message, so the grid just keeps its current
						// items.
						if (newList != null && newList.size() > 0) {
							Message msg = new Message();
							msg.what = 3;
							// This sends the new page, and case 3 appends it to goodList.
							msg.obj = newList;
							handler.sendMessage(msg);
						}
					} else {
						// A non-200 status only shows a toast (case 6); the grid and lists are
						// left unchanged.
						Message msg = new Message();
						msg.what = 6;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	// 调整页面布局
	private void initView() {
		// 获取返回键布局参数
		RelativeLayout.LayoutParams params_return = (RelativeLayout.LayoutParams) iv_return.getLayoutParams();
		// 获取屏幕宽度
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		// 设置返回键尺寸
		params_return.width = (int) (width * (62.0 / 1080));
		// Square icon, with a left margin equal to its own width.
		params_return.height = params_return.width;
		params_return.leftMargin = params_return.width;
		iv_return.setLayoutParams(params_return);

		// 获取搜索框外框布局参数
		RelativeLayout.LayoutParams param_rl_search = (RelativeLayout.LayoutParams) rl_search
				.getLayoutParams();
		// 设置搜索框外框尺寸
		param_rl_search.width = (int) (731.0 / 1080 * width);
		param_rl_search.height = (int) (98.0 / 1080 * width);
		rl_search.setLayoutParams(param_rl_search);

		// 获取搜索镜像布局参数
		RelativeLayout.LayoutParams param_iv_search = (RelativeLayout.LayoutParams) iv_search
				.getLayoutParams();
		// 设置搜索镜像尺寸
		param_iv_search.width = (int) (40.0 / 1080 * width);
		param_iv_search.height = param_iv_search.width;
		iv_search.setLayoutParams(param_iv_search);

		// 获取搜索字样布局参数
		RelativeLayout.LayoutParams param_tv_search = (RelativeLayout.LayoutParams) tv_search
				.getLayoutParams();
		// 设置搜索字样尺寸
		param_tv_search.rightMargin = (int) (width * (62.0 / 1080));
		tv_search.setLayoutParams(param_tv_search);
	}
	//解析商品页面信息
	public ArrayList<Goods> parseJSON(String json) {
		// A null input or a parse error returns this list, empty or holding the goods read before
		// the error.
		ArrayList<Goods> goodsList = new ArrayList<Goods>();
		try {
			if (json != null) {
				JSONObject jsonObj = new JSONObject(json);
				JSONArray array = jsonObj.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					Goods good = new Goods();
					JSONObject newGoodsObject = array.getJSONObject(i);
					String str = newGoodsObject.toString();
					// Appended to the shared strList before the fields are read, so handler case 2
					// can tell the new entries from the old ones by their count.
					strList.add(str);
					if(newGoodsObject.getString("category")!=null){
						good.setCategory(newGoodsObject.getString("category"));
					}
					good.setCategory(newGoodsObject.getString("category"));
					good.setMutex(newGoodsObject.getString("mutex"));
					good.setUser(newGoodsObject.getString("user"));
					good.setProductId(newGoodsObject.getInt("productId"));
					good.setSkuId(newGoodsObject.getInt("skuId"));
					good.setName(newGoodsObject.getString("name"));
					good.setH5Url(newGoodsObject.getString("h5Url"));
					good.setPrice(newGoodsObject.getString("price"));
					good.setMainImgUrl(newGoodsObject.getString("mainImgUrl"));
					good.setDealPrice(newGoodsObject.getString("dealPrice"));
					// Only goods with flag 1 also carry model and texture; other goods leave them
					// unset.
					good.setFlag(newGoodsObject.getInt("flag"));
					if (good.getFlag() == 1) {
						good.setModel(newGoodsObject.getString("model"));
						good.setTexture(newGoodsObject.getString("texture"));
					}
					goodsList.add(good);
				}
				return goodsList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goodsList;
	}
	//设置按钮监听事件
	@Override
	public void onClick(View v) {
		// Only the return branch uses this intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_return:
			intent.setClass(this, SearchActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			// Finishes this screen after opening the search screen, so back does not return here.
			finish();
			break;
		case R.id.tv_search:
			// The typed text wins; if it is empty the hint is searched instead, and if both are
			// empty nothing happens.
			if (!et_search.getText().toString().equals("")) {
				key = et_search.getText().toString();
				refreshTask();
			} else if (!et_search.getHint().toString().equals("")) {
				key =et_search.getHint().toString();
				refreshTask();
			}
			break;
		default:
			break;
		}
	}
	//界面更新处理
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				refresh_result.setVisibility(View.VISIBLE);
				rl_none.setVisibility(View.GONE);
				ArrayList<Goods> newList = (ArrayList<Goods>) msg.obj;
				goodList.clear();
				// Removes all but the last newList.size() entries, which parseJSON just appended;
				// e.g. with 10 old strings and 10 new ones, indexes 0 to 9 go and the new 10
				// remain.
				strList.subList(0, strList.size() - newList.size()).clear();
				goodList.addAll(newList);
				myAdapter.setListData(goodList);
				SearchDBHelper dbHelper=new SearchDBHelper(ResultActivity.this, "rendalin_table", null, 1);
				SQLiteDatabase db=dbHelper.getWritableDatabase();
				// 搜索关键字作为参数绑定
				db.execSQL("insert or replace into rendalin_table values(?,null)", new Object[] { key });
				db.close();
				break;
			case 3:
				// Appends the page so earlier results stay; strList already got these items from
				// parseJSON.
				goodList.addAll((ArrayList<Goods>) msg.obj);
				myAdapter.setListData(goodList);
				break;
			case 4:
				Toast.makeText(ResultActivity.this,"网络异常", Toast.LENGTH_SHORT).show();
				refresh_result.setVisibility(View.GONE);
				rl_none.setVisibility(View.VISIBLE);
				break;
			case 5:
				// Empties both lists together so the adapter never sees one without the other.
				goodList.clear();
				strList.clear();
				myAdapter.setListData(goodList);
				refresh_result.setVisibility(View.GONE);
				rl_none.setVisibility(View.VISIBLE);
				break;
			case 6:
				Toast.makeText(ResultActivity.this,"网络异常", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	//根据页面生命周期添加相应的页面统计代码
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
