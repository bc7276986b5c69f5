/*
 * Shows the logged-in user's shopping cart, grouped by supplier, with a footer list of items that
 * can no longer be bought; it lets the user toggle select-all and start checkout. Each network
 * action runs on its own worker thread: it posts a JSON body, parses the reply and sends a
 * numbered Message to the handler, which changes views on the UI thread. parseJSON also writes the
 * shared fields isAllChecked and total_cost, which the handler reads only after the matching
 * message arrives. onResume starts refreshTask, and deleteRefresh reloads the cart after changes
 * such as select-all.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanemex.rendalin.adapter.CartDelAdapter;
import com.quanemex.rendalin.adapter.ListCartAdapter;
import com.quanemex.rendalin.entity.NewCart;
import com.quanemex.rendalin.entity.NewDingdan;
import com.quanemex.rendalin.entity.Shop;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.quanemex.rendalin.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车界面
 * 
 */
public class CartActivity extends Activity implements View.OnClickListener {
	ImageView iv_return;// 返回按钮
	TextView tv_xuangou;// 逛一逛
	ListView lv_cart;// 购物车listview
	MyListView lv_cart_del;// 已删除的购物车listview
	LinearLayout ll_empty_car;// 空购物车layout
	ImageView iv_empty_car;// 空购物车显示的图片
	View cartDelView;
	ScrollView sv;

	ListCartAdapter myAdapter;// 购物车适配器
	CartDelAdapter cartDelAdapter;// 已删除购物车的适配器
	RelativeLayout ll_total_cost;// 整个价钱Layout
	RelativeLayout ll_cart_del;
	CheckBox cb_total;
	/**
	 * Copied from the reply's isAllChecked key by parseJSON; handler cases 1 and 4 tick the
	 * select-all box only when it equals 1.
	 */
	int isAllChecked = 0;
	/**
	 * 1 or 0, set from the select-all box on the UI thread and then read by the worker thread that
	 * sends updateCheckAll.
	 */
	int checked = 0;
	TextView tv_total_price;// 最后要显示的总钱数
	Button btn_pay;// 付款
	ArrayList<Shop> shopList;
	String total_cost;// 最后要显示的总钱数
	ArrayList<NewCart> cartDelList;
	
	/**
	 * Built during construction on the UI thread, so handleMessage runs there and may touch views.
	 * The what codes are: 1 first load with items, 2 empty cart, 3 non-200 load, 4 reload after a
	 * change, 6 network or server error, 7 open payment, 8 nothing selected.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:// 有商品
				if (isAllChecked == 1) {
					cb_total.setChecked(true);
				} else {
					cb_total.setChecked(false);
				}
				lv_cart.setVisibility(View.VISIBLE);
				
				// msg.obj is the map built by parseJSON; the keys "shopList" and "cartdelList"
				// must match the ones parseJSON puts.
				Map<String, ArrayList> map = (Map<String, ArrayList>) msg.obj;
				shopList = map.get("shopList");
				cartDelList = map.get("cartdelList");
				
				ll_empty_car.setVisibility(View.GONE);
				btn_pay.setVisibility(View.VISIBLE);
				ll_total_cost.setVisibility(View.VISIBLE);
				tv_total_price.setText(new StringBuilder().append(total_cost)
						.toString());
				// The adapter is attached here rather than in onCreate, after the footer view was
				// added in onCreate, so the footer is in place before the list gets an adapter.
				lv_cart.setAdapter(myAdapter);
				myAdapter.setListData(shopList);
				// Items that can no longer be bought go to the footer list's adapter, not to the
				// main cart list.
				cartDelAdapter.setListData(cartDelList);
				
				break;
			case 2:// 无商品
				ll_empty_car.setVisibility(View.VISIBLE);
				btn_pay.setVisibility(View.GONE);
				ll_total_cost.setVisibility(View.GONE);
				// Hiding lv_cart also hides its footer, so removed items are not shown for an
				// empty cart.
				lv_cart.setVisibility(View.GONE);
				break;
			case 3:// 没有网络
				ll_empty_car.setVisibility(View.VISIBLE);
				btn_pay.setVisibility(View.GONE);
				// Unlike case 2, lv_cart keeps its current visibility, so any previously loaded
				// list stays on screen.
				ll_total_cost.setVisibility(View.GONE);

				Toast.makeText(CartActivity.this, "没有网络", Toast.LENGTH_SHORT)
						.show();
				break;
			case 4:// 删除加/减商品刷新

				if (isAllChecked == 1) {
					cb_total.setChecked(true);
				} else {
					cb_total.setChecked(false);
				}
				tv_total_price.setText(new StringBuilder().append(total_cost)
						.toString());
				ll_empty_car.setVisibility(View.GONE);
				Map<String, ArrayList> newMap = (Map<String, ArrayList>) msg.obj;
				shopList = newMap.get("shopList");
				cartDelList = newMap.get("cartdelList");
				// Only the data and the total change here; the adapter and the visibility of the
				// pay button and total bar are left as case 1 set them.
				myAdapter.setListData(shopList);
				cartDelAdapter.setListData(cartDelList);
				
				break;
			case 5:// 购物车中没有商品

				Toast.makeText(CartActivity.this, "购物车中无商品",
						Toast.LENGTH_SHORT).show();

				break;
			case 6:// 没有网络
				Toast.makeText(CartActivity.this, "没有网络", Toast.LENGTH_SHORT)
						.show();
				break;
			case 7:// 去付款
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// msg.obj is the order built by getDingdan, passed to PayActivity as the
				// serializable extra "dingdan"; finish() removes the cart from the back stack.
				NewDingdan entity = (NewDingdan) msg.obj;
				bundle.putSerializable("dingdan", entity);
				intent.putExtras(bundle);
				intent.setClass(CartActivity.this, PayActivity.class);
				startActivity(intent);
				finish();
				break;
			case 8:// 没有选中商品，不让结算
				Toast.makeText(CartActivity.this, "请选中至少一件商品",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);

		// Views are bound only for a logged-in user; otherwise the fields stay null, which is why
		// onResume checks login again before calling refreshTask.
		if (LoginUtil.isLogin(CartActivity.this)) {
			tv_xuangou = (TextView) findViewById(R.id.tv_xuangou);
			lv_cart = (ListView) findViewById(R.id.lv_cart);
			cb_total = (CheckBox) findViewById(R.id.cb_total);
			iv_return = (ImageView) findViewById(R.id.iv_return);
			shopList = new ArrayList<Shop>();
			cartDelList = new ArrayList<NewCart>();
			// Inflated with no parent and added below as a footer of lv_cart, so removed items
			// scroll beneath the active ones inside the same list.
			cartDelView = LayoutInflater.from(CartActivity.this).inflate(R.layout.cart_del_layout, null);
			ll_cart_del = (RelativeLayout) cartDelView.findViewById(R.id.ll_cart_del);
			lv_cart_del = (MyListView) cartDelView.findViewById(R.id.lv_cart_del);
			// ll_cart_del is handed to CartDelAdapter together with the list that the handler
			// later replaces through setListData.
			cartDelAdapter = new CartDelAdapter(cartDelList, CartActivity.this, ll_cart_del);
			lv_cart.addFooterView(cartDelView);
			lv_cart_del.setAdapter(cartDelAdapter);
			
			ll_total_cost = (RelativeLayout) findViewById(R.id.ll_total_cost);
			tv_total_price = (TextView) findViewById(R.id.total_price);
			btn_pay = (Button) findViewById(R.id.btn_pay);

			ll_empty_car = (LinearLayout) findViewById(R.id.ll_empty_car);
			iv_empty_car = (ImageView) findViewById(R.id.iv_empty_car);

			// The adapter receives the total-price view and the select-all box, so it can update
			// them directly.
			myAdapter = new ListCartAdapter(CartActivity.this, shopList,
					tv_total_price, cb_total, "cart");

			iv_return.setOnClickListener(this);
			tv_xuangou.setOnClickListener(this);
			btn_pay.setOnClickListener(this);
			cb_total.setOnClickListener(this);

		} else {
			Intent intent = new Intent();
			intent.putExtra("who", 2);
			intent.setClass(CartActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (LoginUtil.isLogin(CartActivity.this)) {// 已登录
			// Runs on every resume, so returning from another screen reloads the cart from the
			// server.
			refreshTask();// 显示如果有商品则显示，没有显示空购物车
		}

	}

	/**
	 * Loads the cart: HTTP 200 is parsed and reported as code 1 if either list has entries, else
	 * 2; any other status is code 3. Exceptions are only printed and no message is sent, so the
	 * screen keeps its previous state.
	 */
	public void refreshTask() {
		Thread thread = new Thread() {
			public void run() {
				try {
					JSONObject obj = new JSONObject();
					obj.put("account", LoginUtil.getLogin(CartActivity.this)
							.get("account"));
					// Only the first page of up to 50 entries is requested.
					obj.put("pageSize", 50);
					obj.put("pageNow", 1);
					HttpPost httpPost = new HttpPost(
							"https://wechat.rendalin.cn/tshop/shoppingCartList/v1.0");
					StringEntity entity = new StringEntity(obj.toString());
					HttpUtil.setHeads(entity, httpPost, CartActivity.this);
					HttpResponse httpResponse = HttpUtil.getClient(
							CartActivity.this).execute(httpPost);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(
								httpResponse.getEntity(), HTTP.UTF_8);
						// 有商品的话shopList.size>0,没有的话等于0
						Map<String,ArrayList> cartMap = parseJSON(result);
						ArrayList<Shop> newShopList = cartMap.get("shopList");
						ArrayList<NewCart> newCartList = cartMap.get("cartdelList");
						// The null checks are needed because parseJSON leaves out the shopList key
						// when parsing fails before the active list is complete.
						if ((newShopList != null && newShopList.size() > 0) || (newCartList != null && newCartList.size()>0)) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = cartMap;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						}
						// 没网络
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
		thread.start();
	}

	// 删除或加减商品后刷新
	public void deleteRefresh() {
		// Same request and parsing as refreshTask, but it reports 4 instead of 1, keeping the
		// attached adapter, and 6 instead of 3, which only shows a toast.
		Thread thread = new Thread() {
			public void run() {
				try {
					JSONObject obj = new JSONObject();
					obj.put("account", LoginUtil.getLogin(CartActivity.this)
							.get("account"));
					obj.put("pageSize", 50);
					obj.put("pageNow", 1);
					HttpPost httpPost = new HttpPost(
							"https://wechat.rendalin.cn/tshop/shoppingCartList/v1.0");
					StringEntity entity = new StringEntity(obj.toString());
					HttpUtil.setHeads(entity, httpPost, CartActivity.this);
					HttpResponse httpResponse = HttpUtil.getClient(
							CartActivity.this).execute(httpPost);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(
								httpResponse.getEntity(), HTTP.UTF_8);
						// 有商品的话shopList.size>0,没有的话等于0
						Map<String,ArrayList> cartMap = parseJSON(result);
						ArrayList<Shop> newShopList = cartMap.get("shopList");
						ArrayList<NewCart> newCartList = cartMap.get("cartdelList");
						if ((newShopList!=null && newShopList.size() > 0) || (newCartList!=null && newCartList.size()>0)) {
							Message msg = new Message();
							msg.what = 4;
							msg.obj = cartMap;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						}
						// 没网络
					} else {
						Message msg = new Message();
						msg.what = 6;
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
		thread.start();
	}

	/**
	 * Builds one Shop per entry of "data", each holding NewCart items from its "products", plus a
	 * flat list from "datainvalid" that also carries on_sale_status. For example, two suppliers
	 * with 3 and 1 products give a shopList of size 2 holding 4 NewCart objects in total. It runs
	 * on a worker thread and writes isAllChecked and total_cost as side effects.
	 */
	public Map<String, ArrayList> parseJSON(String json) {
		Map<String, ArrayList> map = new HashMap<String, ArrayList>();
		ArrayList<Shop> shopList = new ArrayList<Shop>();
		ArrayList<NewCart> cartdelList = new ArrayList<NewCart>();
		
		System.out.println(json);
		// Cleared first, so a failed parse does not leave the total from an earlier load.
		total_cost = null;
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				ArrayList<NewCart> cartList = new ArrayList<NewCart>();
				Shop shop = new Shop();
				JSONObject data = array.getJSONObject(i);
				shop.setSupplierName(data.getString("supplierName"));
				shop.setSupplier_Id(data.getString("supplierId"));
				shop.setSupplierChecked(data.getInt("supplierChecked"));

				JSONArray shopArray = data.getJSONArray("products");
				for (int j = 0; j < shopArray.length(); j++) {
					NewCart cart = new NewCart();
					JSONObject jsonObj = shopArray.getJSONObject(j);
					cart.setCardId(jsonObj.getString("cartId"));
					cart.setSkuId(jsonObj.getInt("skuId"));
					cart.setNum(jsonObj.getInt("num"));
					cart.setPrice(jsonObj.getString("price"));
					cart.setDealPrice(jsonObj.getString("dealPrice"));
					cart.setColor(jsonObj.getString("color"));
					cart.setSize(jsonObj.getString("size"));
					cart.setName(jsonObj.getString("name"));
					cart.setPostage(jsonObj.getDouble("postage"));
					cart.setH5Url(jsonObj.getString("h5Url"));
					cart.setMain_image_url(jsonObj.getString("mainImgUrl"));
					cart.setProductId(jsonObj.getInt("productId"));
					cart.setChecked(jsonObj.getInt("checked"));
					cart.setProductCode(jsonObj.getString("productCode"));

					cartList.add(cart);
				}
				shop.setNewCartList(cartList);
				shopList.add(shop);
			}
			// This put is reached only if every supplier and product parsed; a missing or mistyped
			// key throws and skips it.
			map.put("shopList", shopList);
			
			// getJSONArray throws if "datainvalid" is missing, so the catch block then stores
			// whatever removed items were read so far, possibly none.
			JSONArray arrayInvalid = obj.getJSONArray("datainvalid");
			for (int i = 0; i < arrayInvalid.length(); i++) {
				JSONObject jsonObj = arrayInvalid.getJSONObject(i);
				NewCart cart = new NewCart();
				cart.setCardId(jsonObj.getString("cartId"));
				cart.setH5Url(jsonObj.getString("h5Url"));
				cart.setSkuId(jsonObj.getInt("skuId"));
				cart.setNum(jsonObj.getInt("num"));
				cart.setPrice(jsonObj.getString("price"));
				cart.setDealPrice(jsonObj.getString("dealPrice"));
				cart.setColor(jsonObj.getString("color"));
				cart.setSize(jsonObj.getString("size"));
				cart.setName(jsonObj.getString("name"));
				cart.setPostage(jsonObj.getDouble("postage"));
				cart.setMain_image_url(jsonObj.getString("mainImgUrl"));
				cart.setProductId(jsonObj.getInt("productId"));
				cart.setChecked(jsonObj.getInt("checked"));
				cart.setProductCode(jsonObj.getString("productCode"));
				cart.setOn_sale_status(jsonObj.getString("on_sale_status"));
				cartdelList.add(cart);
			}
			map.put("cartdelList", cartdelList);

			// Read last: if these keys fail, both lists are already in the map, isAllChecked keeps
			// its earlier value and total_cost stays null.
			isAllChecked = obj.getInt("isAllChecked");
			total_cost = obj.getString("totalProductPrice");
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
			// Makes sure the "cartdelList" key always exists; "shopList" is present only if the
			// exception came after it was stored.
			map.put("cartdelList", cartdelList);
		}
		return map;
	}

	/**
	 * Turns the settlement reply into a NewDingdan: the orderIds array is stored as its JSON text,
	 * and the prices and postage are kept as strings. On a JSONException the entity is returned
	 * with only the fields set before the failure.
	 */
	private NewDingdan getDingdan(String json) {
		System.out.println(json);
		NewDingdan entity = new NewDingdan();
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject data = obj.getJSONObject("data");
			JSONArray array = data.getJSONArray("orderIds");

			entity.setOrderIds(array.toString());
			entity.setOrderPrice(data.getString("orderPrice"));
			entity.setProductsPrice(data.getString("productsPrice"));
			entity.setPostage(data.getString("postage"));
			// org.json's getString returns the text "null" for a JSON null, so this skips an
			// address that is null; a missing key throws instead.
			if (data.getString("address")!=null && !data.getString("address").equals("null")) {
				JSONObject address = data.getJSONObject("address");
				entity.setAddressId(address.getInt("addressId"));
				entity.setName(address.getString("name"));
				entity.setPhone(address.getString("phone"));
				entity.setAddress(address.getString("address"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.tv_xuangou:
			Intent intent = new Intent();
			intent.setClass(CartActivity.this, TableActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.cb_total:
			// By the time onClick runs the box has already toggled, so checked reflects the new
			// state the user chose.
			if (cb_total.isChecked()) {
				checked = 1;
			} else {
				checked = 0;
			}
			// Sends the new select-all state. Only a body code of 200 triggers deleteRefresh to
			// reload items and totals; any other result leaves the box as the user toggled it.
			Thread cbThread = new Thread() {
				public void run() {
					try {
						JSONObject obj = new JSONObject();
						obj.put("account",
								LoginUtil.getLogin(CartActivity.this).get(
										"account"));
						System.out.println(checked);
						obj.put("checked", checked);
						HttpPost httpPost = new HttpPost(
								"https://wechat.rendalin.cn/tshop/updateCheckAll/v1.0");
						StringEntity entity = new StringEntity(obj.toString());
						HttpUtil.setHeads(entity, httpPost, CartActivity.this);
						HttpResponse httpResponse = HttpUtil.getClient(
								CartActivity.this).execute(httpPost);
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(
									httpResponse.getEntity(), HTTP.UTF_8);
							System.out.println(result);
							JSONObject obj2 = new JSONObject(result);
							int code = obj2.getInt("code");
							if (code == 200) {
								// Starts a further worker thread from this one; the UI update
								// still reaches the screen through the handler.
								deleteRefresh();
							}
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				};
			};
			cbThread.start();
			break;
		case R.id.btn_pay:
			// The server works out which items are selected. A body code of 200 builds the order
			// and sends 7, 202 sends 8 because nothing is selected, and any other code or HTTP
			// status sends 6.
			Thread thread = new Thread() {
				public void run() {
					try {
						JSONObject obj = new JSONObject();
						obj.put("account",
								LoginUtil.getLogin(CartActivity.this).get(
										"account"));
						HttpPost httpPost = new HttpPost(
								"https://wechat.rendalin.cn/tshop/settlement/v1.0");
						StringEntity entity = new StringEntity(obj.toString());
						HttpUtil.setHeads(entity, httpPost, CartActivity.this);
						HttpResponse httpResponse = HttpUtil.getClient(
								CartActivity.this).execute(httpPost);
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(
									httpResponse.getEntity(), HTTP.UTF_8);
							JSONObject obj2 = new JSONObject(result);
							int code = obj2.getInt("code");
							if (code == 200) {
								NewDingdan dingDan = getDingdan(result);
								Message msgNoGood = new Message();
								msgNoGood.what = 7;
								msgNoGood.obj = dingDan;
								handler.sendMessage(msgNoGood);
							} else if(code == 202){
								Message msg = new Message();
								msg.what = 8;
								handler.sendMessage(msg);
							}else {//网络异常
								Message msg = new Message();
								msg.what = 6;
								handler.sendMessage(msg);
							}
						} else {
							Message msg = new Message();
							msg.what = 6;
							handler.sendMessage(msg);
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				};
			};
			thread.start();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Matches the analytics call made in onResume.
		MobclickAgent.onPause(this);
	}

}
