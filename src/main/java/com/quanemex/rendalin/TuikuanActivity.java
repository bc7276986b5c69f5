/*
 * Shows the logged-in account's refund orders as a paged list that grows on load-more. refreshTask
 * and loadMoreTask each post a JSON body from a new background thread, parse the reply with
 * getList, and report back to the handler by message code, because views may only be touched on
 * the main thread. The handler either replaces or appends to ddList and passes it to the adapter.
 * currentPage is shared by both tasks: a refresh resets it to 1, and each load-more raises it
 * before its request.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.quanemex.rendalin.adapter.TuikuanAdapter;
import com.quanemex.rendalin.entity.DingdanGood;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款列表界面
 */
public class TuikuanActivity extends Activity {
	LinearLayout ll_empty_tuikuan;// 当退款列表为空的时候显示的界面
	PullToRefreshLayout tuikuan_refresh_layout;// 上拉加载界面
	ImageView iv_back_tuikuan;// 返回按钮
	PullableListView plv_tuikuan;// 商品列表
	ArrayList<DingdanGood> ddList;// 商品列表存储
	/**
	 * Sent as pageNow. refreshTask sets it to 1 and loadMoreTask adds one before the request, so
	 * the first load-more after a refresh asks for page 2.
	 */
	int currentPage = 1;// 当前页码
	TuikuanAdapter myAdapter; // 商品列表的适配器
	TextView tv_tuikuan;// 列表的头部标题
	TextView tv_tuikuana_help;
	String url;

	// handler处理消息
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes come from the worker threads: 1 is a first page with items, 2 is an empty
			// first page, 3 is a non-200 reply, and 4 is a further page with items. A request that
			// throws sends nothing, so the screen stays as it was.
			switch (msg.what) {
			case 1:
				tuikuan_refresh_layout.setVisibility(View.VISIBLE);
				// Clearing first makes a refresh replace the list instead of appending to it; case
				// 4 skips this step.
				ddList.clear();
				ddList.addAll((ArrayList<DingdanGood>) msg.obj);
				myAdapter.setListData(ddList);
				// ll_tuikuan lives in the list footer, so that section appears once a first page
				// has items.
				ll_tuikuan.setVisibility(View.VISIBLE);// 显示退款申请
				break;
			case 2:
				tuikuan_refresh_layout.setVisibility(View.GONE);
				ll_empty_tuikuan.setVisibility(View.VISIBLE);
				break;
			case 3:
				Toast.makeText(TuikuanActivity.this, "没有网络", 0).show();
				break;
			case 4:
				ddList.addAll((ArrayList<DingdanGood>) msg.obj);
				myAdapter.setListData(ddList);
				break;
			}
		}

	};
	LinearLayout ll_tuikuan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuikuan); // 设置当前界面activity_tuikuan.xml文件
		ll_empty_tuikuan = (LinearLayout) findViewById(R.id.ll_empty_tuikuan); // 当内容为空时弹出来的布局控件
		tuikuan_refresh_layout = (PullToRefreshLayout) findViewById(R.id.tuikuan_refresh_layout); // 上拉加载布局控件
		iv_back_tuikuan = (ImageView) findViewById(R.id.iv_back_tuikuan);
		plv_tuikuan = (PullableListView) findViewById(R.id.plv_tuikuan);
		tv_tuikuan = (TextView) findViewById(R.id.tv_tuikuan);// 订单列表的头部小标题
		ddList = new ArrayList<DingdanGood>();

		myAdapter = new TuikuanAdapter(this, ddList);

		plv_tuikuan.setAdapter(myAdapter);// 给商品列表设置适配器
		// Inflated with no parent and added as a footer, so it scrolls below the last item; its
		// ll_tuikuan and help link are kept as fields.
		View footView = LayoutInflater.from(this).inflate(R.layout.tuikuan_footer, null);
		ll_tuikuan = (LinearLayout) footView.findViewById(R.id.ll_tuikuan);
		tv_tuikuana_help = (TextView) footView.findViewById(R.id.tv_tuikuana_help);
		plv_tuikuan.addFooterView(footView);
		// Runs after ll_tuikuan is found, because handler case 1 makes it visible.
		refreshTask();// 执行网络请求
		iv_back_tuikuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_tuikuana_help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(TuikuanActivity.this, RefundInstructionActivity.class);
				startActivity(i);
			}
		});

		tuikuan_refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// The Handler is built on the main thread and waits 1000 ms. It then starts the
				// request and ends the gesture at once, and the list updates later when the
				// worker's message arrives.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						refreshTask();
						tuikuan_refresh_layout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						loadMoreTask();
						tuikuan_refresh_layout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});

	}

	// 从服务器获取订单列表数据
	private void refreshTask() {
		// Reset before the thread starts so that later load-more calls count up from page 1.
		currentPage = 1;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject();
					// The account comes from the login data that LoginUtil returns; a refresh
					// always asks for page 1 with 10 items per page.
					object.put("account", LoginUtil.getLogin(TuikuanActivity.this).get("account"));
					object.put("pageSize", 10);
					object.put("pageNow", 1);

					// 创建HttpPost对象。
					HttpPost post = new HttpPost("https://api.shop.example/tshop/refundOrderList/v1.0");
					StringEntity se = new StringEntity(object.toString(), "UTF-8");
					HttpUtil.setHeads(se, post, TuikuanActivity.this);
					// 发送POST请求
					HttpResponse r = HttpUtil.getClient(TuikuanActivity.this).execute(post);

					int code = r.getStatusLine().getStatusCode();
					// Only status 200 is parsed and any other status sends message 3; the
					// exceptions below are only printed and send no message.
					if (code == 200) {
						String s = EntityUtils.toString(r.getEntity(), "UTF-8");
						System.out.println(s);
						ArrayList<DingdanGood> getList = getList(s);
						// An empty result, including one from a reply that getList could not
						// parse, shows the empty layout through message 2.
						if (getList.size() > 0 && getList != null) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = getList;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						}
					} else {
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);

					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		t.start();
	}

	// 加载更多..

	private void loadMoreTask() {
		// Raised on the calling thread before the worker starts; the worker reads the field when
		// it builds the body, so pageNow carries the new value.
		currentPage++;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject();
					object.put("account", LoginUtil.getLogin(TuikuanActivity.this).get("account"));
					object.put("pageSize", 10);
					object.put("pageNow", currentPage);

					// 创建HttpPost对象。
					HttpPost post = new HttpPost("https://api.shop.example/tshop/refundOrderList/v1.0");
					StringEntity se = new StringEntity(object.toString(), "UTF-8");
					HttpUtil.setHeads(se, post, TuikuanActivity.this);
					// 发送POST请求
					HttpResponse r = HttpUtil.getClient(TuikuanActivity.this).execute(post);

					int code = r.getStatusLine().getStatusCode();
					if (code == 200) {
						String s = EntityUtils.toString(r.getEntity(), "UTF-8");
						System.out.println(s);
						System.out.println(s);
						ArrayList<DingdanGood> getList = getList(s);
						System.out.println("getList.size" + getList.size());
						// An empty page sends no message, so the list stays as it is while
						// currentPage stays advanced.
						if (getList.size() > 0 && getList != null) {
							Message msg = new Message();
							msg.what = 4;
							msg.obj = getList;
							handler.sendMessage(msg);
						}
					} else {
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);

					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		t.start();
	}

	// 解析json数据，返回订单列表
	private ArrayList<DingdanGood> getList(String s) {
		// Reads the top-level "data" array and makes one DingdanGood per element, with order
		// fields from the element and product fields from its first "products" entry. A
		// JSONException stops parsing and returns what was built so far: if the third element
		// lacks "orderId", the result holds the first two items.
		ArrayList<DingdanGood> dgList = new ArrayList<DingdanGood>();
		try {
			JSONObject jsonObject = new JSONObject(s);
			JSONArray arr = jsonObject.getJSONArray("data");

			// 解析json
			for (int i = 0; i < arr.length(); i++) {
				JSONObject dataObject = arr.getJSONObject(i);
				DingdanGood ddGood = new DingdanGood();
				ddGood.setSupplierName(dataObject.getString("supplierName"));
				ddGood.setSupplierUrl(dataObject.getString("supplierUrl"));
				ddGood.setOrderId(dataObject.getString("orderId"));
				ddGood.setH5Url(dataObject.getString("h5Url"));
				ddGood.setStatus(dataObject.getInt("status"));
				// The order-level dealPrice becomes the total price, while the product-level
				// dealPrice is stored separately below.
				ddGood.setTotalPrice(dataObject.getString("dealPrice"));
				ddGood.setRefund_status(dataObject.getInt("refund_status"));
				ddGood.setCreateTime(dataObject.getString("createTime"));
				ddGood.setPostageTotal(dataObject.getString("postage"));

				// Only the first product is read; an empty "products" array throws and ends
				// parsing at this element.
				JSONObject customerInfoObject = dataObject.getJSONArray("products").getJSONObject(0);
				ddGood.setCardId(customerInfoObject.getString("cardId"));
				ddGood.setProductId(customerInfoObject.getString("productId"));
				ddGood.setSkuId(customerInfoObject.getString("skuId"));
				ddGood.setNum(customerInfoObject.getInt("num"));
				ddGood.setPrice(customerInfoObject.getString("price"));
				ddGood.setDealPrice(customerInfoObject.getString("dealPrice"));
				ddGood.setColor(customerInfoObject.getString("color"));
				ddGood.setSize(customerInfoObject.getString("size"));
				ddGood.setName(customerInfoObject.getString("name"));
				ddGood.setMainImgUrl(customerInfoObject.getString("mainImgUrl"));
				ddGood.setProductCode(customerInfoObject.getString("productCode"));
				ddGood.setRefundDate(dataObject.getString("refundDate"));
				ddGood.setRefundProcessingDate(dataObject.getString("refundProcessingDate"));
				dgList.add(ddGood);
			}
			return dgList;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dgList;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so that Umeng analytics tracks time on this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
