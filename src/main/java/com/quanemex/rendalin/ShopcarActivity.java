/*
 * Shows the logged-in user's shopping cart, grouped by supplier, with a footer list of items the
 * server marks as invalid, and handles select-all and checkout over HTTP. Each request runs on a
 * new thread and posts a Message with a numeric code to handler, which updates views on the UI
 * thread. refreshTask runs on every resume and deleteRefresh runs after select-all; both fetch the
 * same cart list through parseJSON. parseJSON also stores isAllChecked and total_cost in fields
 * that the handler reads later. Users who are not logged in are sent to LoginActivity before any
 * view is wired.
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
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopcarActivity extends Activity implements View.OnClickListener {

	ImageView iv_empty_car, iv_return;
	TextView tv_xuangou, tv_total_price;
	CheckBox cb_total;
	Button btn_pay;
	MyListView lv_cart_del;
	ListView lv_cart;
	ArrayList<Shop> shopList;
	ListCartAdapter myAdapter;
	ScrollView sv;
	RelativeLayout ll_cart_del;
	LinearLayout ll_empty_car;
	RelativeLayout ll_total_cost;
	CartDelAdapter cartDelAdapter;
	ArrayList<NewCart> cartDelList;
	View cartDelView;
	/**
	 * Server's select-all flag, where 1 means all are selected. parseJSON stores it and cb_total
	 * applies it when message 1 or 4 arrives.
	 */
	int isAllChecked = 0;
	/**
	 * Select-all state to send: 1 when cb_total is checked, else 0. It is set on the UI thread in
	 * onClick just before the worker thread that reads it starts.
	 */
	int checked = 0;
	/**
	 * Total price text from the last parse. It is reset to null at the start of each parseJSON, so
	 * it stays null if that parse fails before reaching totalProductPrice.
	 */
	String total_cost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopcar);

		// Without a login nothing below is wired: the else branch hands off to LoginActivity and
		// closes this screen, and onResume skips the refresh for the same reason.
		if (LoginUtil.isLogin(this)) {
			tv_xuangou = (TextView) findViewById(R.id.tv_xuangou);
			lv_cart = (ListView) findViewById(R.id.lv_cart);
			cb_total = (CheckBox) findViewById(R.id.cb_total);
			shopList = new ArrayList<Shop>();
			cartDelList = new ArrayList<NewCart>();
			// Invalid items live in a separately inflated layout added as lv_cart's footer, so
			// they scroll beneath the valid cart rows. CartDelAdapter also receives the footer
			// container.
			cartDelView = LayoutInflater.from(this).inflate(
					R.layout.cart_del_layout, null);
			ll_cart_del = (RelativeLayout) cartDelView
					.findViewById(R.id.ll_cart_del);
			lv_cart_del = (MyListView) cartDelView
					.findViewById(R.id.lv_cart_del);
			cartDelAdapter = new CartDelAdapter(cartDelList, this, ll_cart_del);
			lv_cart.addFooterView(cartDelView);
			lv_cart_del.setAdapter(cartDelAdapter);

			ll_total_cost = (RelativeLayout) findViewById(R.id.ll_total_cost);
			tv_total_price = (TextView) findViewById(R.id.total_price);
			btn_pay = (Button) findViewById(R.id.btn_pay);
			ll_empty_car = (LinearLayout) findViewById(R.id.ll_empty_car);
			iv_empty_car = (ImageView) findViewById(R.id.iv_empty_car);
			// ListCartAdapter is given the total-price text and the select-all box along with the
			// list. It is attached to lv_cart only when a message 1 arrives.
			myAdapter = new ListCartAdapter(this, shopList, tv_total_price,cb_total,
					"shopcar");

			// A tag extra of 1 shows the return arrow and sets the total bar's bottom margin to
			// zero. Any other value, including a missing extra (default 0), keeps the layout's
			// margin and leaves the arrow hidden.
			if (getIntent().getIntExtra("tag", 0) == 1) {
				iv_return = (ImageView) findViewById(R.id.iv_return);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ll_total_cost
						.getLayoutParams();
				param.bottomMargin = 0;
				ll_total_cost.setLayoutParams(param);
				iv_return.setVisibility(View.VISIBLE);
				iv_return.setOnClickListener(this);
			}

			tv_xuangou.setOnClickListener(this);
			btn_pay.setOnClickListener(this);
			cb_total.setOnClickListener(this);
		} else {
			// finish() removes this screen, so pressing back from the login screen does not return
			// to a cart whose views were never wired.
			Intent intent = new Intent();
			intent.putExtra("who", 2);
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The cart is fetched again on every resume, so changes made on other screens appear. The
		// login check matches onCreate, which finds views only when the user is logged in.
		if (LoginUtil.isLogin(this)) {
			refreshTask();
		}
	}

	/**
	 * Loads up to 50 cart entries (page 1) for the stored account on a new thread. It posts 1 with
	 * the parsed map when either list has entries, 2 when both are empty or missing, and 3 on a
	 * non-200 status. Exceptions are only printed, so no message is sent and the screen keeps its
	 * previous state.
	 */
	public void refreshTask() {
		Thread thread = new Thread() {
			@SuppressWarnings("unused")
			@Override
			public void run() {
				try {
					JSONObject obj = new JSONObject();
					obj.put("account", LoginUtil.getLogin(ShopcarActivity.this)
							.get("account"));
					obj.put("pageSize", 50);
					obj.put("pageNow", 1);

					HttpPost httpPost = new HttpPost("https://shop.example/tshop/shoppingCartList/v1.0");
					StringEntity entity = new StringEntity(obj.toString());
					HttpUtil.setHeads(entity, httpPost, ShopcarActivity.this);
					HttpResponse httpResponse = HttpUtil.getClient(
							ShopcarActivity.this).execute(httpPost);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(
								httpResponse.getEntity(), "UTF-8");
						// parseJSON runs on this worker thread, so isAllChecked and total_cost are
						// written before the message is posted and the handler reads them
						// afterwards.
						Map<String, ArrayList> cartMap = parseJSON(result);
						ArrayList<Shop> newShopList = cartMap.get("shopList");
						ArrayList<NewCart> newCartList = cartMap
								.get("cartdelList");
						// A cart holding only invalid items still counts as non-empty, so the list
						// and footer are shown.
						if ((newShopList != null && newShopList.size() > 0)
								|| (newCartList != null && newCartList.size() > 0)) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = cartMap;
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
		thread.start();
	}

	/**
	 * Sends the same request and parses it the same way as refreshTask. Success posts 4, which
	 * swaps adapter data without changing view visibility, and a non-200 status posts 6 (toast
	 * only) instead of 3.
	 */
	public void deleteRefresh() {
		Thread thread = new Thread() {
			@SuppressWarnings("unused")
			@Override
			public void run() {
				try {
					JSONObject obj = new JSONObject();
					obj.put("account", LoginUtil.getLogin(ShopcarActivity.this)
							.get("account"));
					obj.put("pageSize", 50);
					obj.put("pageNow", 1);

					HttpPost httpPost = new HttpPost("https://shop.example/tshop/shoppingCartList/v1.0");
					StringEntity entity = new StringEntity(obj.toString());
					HttpUtil.setHeads(entity, httpPost, ShopcarActivity.this);
					HttpResponse httpResponse = HttpUtil.getClient(
							ShopcarActivity.this).execute(httpPost);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(
								httpResponse.getEntity(), "UTF-8");
						Map<String, ArrayList> cartMap = parseJSON(result);
						ArrayList<Shop> newShopList = cartMap.get("shopList");
						ArrayList<NewCart> newCartList = cartMap
								.get("cartdelList");
						if ((newShopList != null && newShopList.size() > 0)
								|| (newCartList != null && newCartList.size() > 0)) {
							Message msg = new Message();
							msg.what = 4;
							msg.obj = cartMap;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 2;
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
			}
		};
		thread.start();
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so every
	 * handleMessage call runs on the UI thread and may touch views. Codes 1 and 4 load data, 2 and
	 * 3 show the empty state, and 7 opens payment.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings({ "deprecation", "unchecked" })
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// isAllChecked was set by the same parseJSON call that produced msg.obj.
				if (isAllChecked == 1) {
					cb_total.setChecked(true);
				} else {
					cb_total.setChecked(false);
				}
				lv_cart.setVisibility(View.VISIBLE);
				Map<String, ArrayList> map = (Map<String, ArrayList>) msg.obj;
				shopList = map.get("shopList");
				cartDelList = map.get("cartdelList");

				ll_empty_car.setVisibility(View.GONE);
				btn_pay.setVisibility(View.VISIBLE);
				ll_total_cost.setVisibility(View.VISIBLE);
				// String concatenation shows a null total_cost as the text null.
				tv_total_price.setText(total_cost + "");
				// The adapter is attached again on every message 1, before its data is replaced.
				lv_cart.setAdapter(myAdapter);
				myAdapter.setListData(shopList);
				// parseJSON omits cartdelList if parsing stops early, so substituting an empty
				// list keeps null away from the footer adapter.
				if (cartDelList == null) {
					cartDelList = new ArrayList<NewCart>();
				}
				cartDelAdapter.setListData(cartDelList);

				break;
			case 2:

				// Empty state: shows the empty-cart panel and hides the pay button, total bar and
				// list.
				ll_empty_car.setVisibility(View.VISIBLE);
				btn_pay.setVisibility(View.GONE);
				ll_total_cost.setVisibility(View.GONE);
				lv_cart.setVisibility(View.GONE);
				break;
			case 3:
				// A non-200 load shows the same empty panel as case 2, plus a no-network toast.
				ll_empty_car.setVisibility(View.VISIBLE);
				btn_pay.setVisibility(View.GONE);
				ll_total_cost.setVisibility(View.GONE);
				Toast.makeText(ShopcarActivity.this, "没有网络", Toast.LENGTH_SHORT)
						.show();
				break;
			case 4:

				if (isAllChecked == 1) {
					cb_total.setChecked(true);
				} else {
					cb_total.setChecked(false);
				}
				tv_total_price.setText(total_cost + "");
				ll_empty_car.setVisibility(View.GONE);
				// Refresh after select-all: views stay as message 1 left them, and only the
				// checkbox, total and both adapters' data change.
				Map<String, ArrayList> newMap = (Map<String, ArrayList>) msg.obj;
				shopList = newMap.get("shopList");
				cartDelList = newMap.get("cartdelList");
				myAdapter.setListData(shopList);
				cartDelAdapter.setListData(cartDelList);
				break;
			case 5:
				Toast.makeText(ShopcarActivity.this, "购物车中无商品",
						Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(ShopcarActivity.this, "没有网络", Toast.LENGTH_SHORT)
						.show();
				break;
			// Settlement succeeded. The order built by getDingdan travels to PayActivity as a
			// Serializable extra under the key dingdan.
			case 7:
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				NewDingdan entity = (NewDingdan) msg.obj;
				bundle.putSerializable("dingdan", entity);
				intent.putExtras(bundle);
				intent.setClass(ShopcarActivity.this, PayActivity.class);
				startActivity(intent);

				break;
			// Server body code 202 from settlement: no item is selected.
			case 8:
				Toast.makeText(ShopcarActivity.this, "请选中至少一件商品",
						Toast.LENGTH_SHORT).show();
				break;
			// Server body code 201 from settlement: not enough stock.
			case 9:
				Toast.makeText(ShopcarActivity.this, "库存不足", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds a map with shopList (one Shop per supplier in data, each holding its products as
	 * NewCart) and cartdelList (entries of datainvalid, which also carry on_sale_status). Each key
	 * is put only after its loop finishes, so a JSONException leaves the later keys absent. For
	 * example, a missing datainvalid yields a map with shopList only, and total_cost stays null.
	 * Any missing field throws, because get* methods are used throughout.
	 */
	public Map<String, ArrayList> parseJSON(String json) {

		Map<String, ArrayList> map = new HashMap<String, ArrayList>();

		ArrayList<Shop> shopList = new ArrayList<Shop>();
		ArrayList<NewCart> cartdelList = new ArrayList<NewCart>();
		System.out.println(json);

		// Cleared first so that a failed parse never leaves the previous response's total behind.
		total_cost = null;
		try {
			JSONObject obj = new JSONObject(json);
			ArrayList<NewCart> cartList;
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				// A fresh list for each supplier, so each Shop holds only its own products.
				cartList = new ArrayList<NewCart>();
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

			map.put("shopList", shopList);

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
			// Read last, so a failure anywhere earlier leaves isAllChecked at its previous value.
			isAllChecked = obj.getInt("isAllChecked");
			total_cost = obj.getString("totalProductPrice");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return map;
	}

	/**
	 * Turns a settlement response into a NewDingdan. orderIds is stored as the JSON array's text,
	 * for example [12,13], and the prices are stored as strings. On a JSONException the partly
	 * filled entity is still returned.
	 */
	private NewDingdan getDingdan(String json) {
		System.out.println(json);
		NewDingdan entity = new NewDingdan();
		try {
			JSONObject data = new JSONObject(json).getJSONObject("data");

			JSONArray array = data.getJSONArray("orderIds");

			entity.setOrderIds(array.toString());
			entity.setOrderPrice(data.getString("orderPrice"));
			entity.setProductsPrice(data.getString("productsPrice"));
			entity.setPostage(data.getString("postage"));
			// org.json returns the text null for a JSON null, so the address block is read only
			// when the server sent an address object. getString throws if the key is absent, which
			// ends parsing here.
			if (data.getString("address") != null
					&& !data.getString("address").equals("null")) {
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
			intent.setClass(this, TableActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.cb_total:
			// Read on the UI thread after the click has already toggled the box, before the worker
			// thread starts.
			if (cb_total.isChecked()) {
				checked = 1;
			} else {
				checked = 0;
			}
			Thread cbThread = new Thread() {
				@SuppressWarnings("unused")
				@Override
				public void run() {
					try {
						JSONObject obj = new JSONObject();
						obj.put("account", LoginUtil.getLogin(ShopcarActivity.this)
								.get("account"));
						System.out.println(checked);
						obj.put("checked", checked);

						HttpPost httpPost = new HttpPost("https://shop.example/tshop/updateCheckAll/v1.0");
						StringEntity entity = new StringEntity(obj.toString());
						HttpUtil.setHeads(entity, httpPost, ShopcarActivity.this);
						HttpResponse httpResponse = HttpUtil.getClient(
								ShopcarActivity.this).execute(httpPost);
						// Only a 200 status with body code 200 triggers deleteRefresh, which
						// starts its own thread to reload totals and selection. Any other outcome
						// posts nothing and leaves the box as the user set it.
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(
									httpResponse.getEntity(), "UTF-8");
							System.out.println(result);
							JSONObject dataObj = new JSONObject(result);
							int code = dataObj.getInt("code");
							if (code == 200) {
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
				}
			};
			cbThread.start();
			break;
		case R.id.btn_pay:
			// Only the account is sent, so the server decides which items are settled. Results map
			// to handler codes: body 200 to 7, 202 to 8, 201 to 9, and any other body code or a
			// non-200 status to 6.
			Thread thread = new Thread() {
				@SuppressWarnings("unused")
				@Override
				public void run() {
					try {
						JSONObject obj = new JSONObject();
						obj.put("account", LoginUtil.getLogin(ShopcarActivity.this)
								.get("account"));

						HttpPost httpPost = new HttpPost("https://shop.example/tshop/settlement/v1.0");
						StringEntity entity = new StringEntity(obj.toString());
						HttpUtil.setHeads(entity, httpPost, ShopcarActivity.this);
						HttpResponse httpResponse = HttpUtil.getClient(
								ShopcarActivity.this).execute(httpPost);
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(
									httpResponse.getEntity(), "UTF-8");
							System.out.println(result);
							JSONObject dataObj = new JSONObject(result);
							int code = dataObj.getInt("code");
							if (code == 200) {
								NewDingdan dingDan = getDingdan(result);
								Message msgNoGood = new Message();
								msgNoGood.what = 7;
								msgNoGood.obj = dingDan;
								handler.sendMessage(msgNoGood);
							} else if (code == 202) {
								Message msg = new Message();
								msg.what = 8;
								handler.sendMessage(msg);
							} else if (code == 201) {
								Message msg = new Message();
								msg.what = 9;
								handler.sendMessage(msg);
							} else {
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
				}
			};
			thread.start();
			break;
		default:
			break;
		}
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) { // 获取按下键的键值

		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume, so the analytics session for this screen
		// is closed.
		MobclickAgent.onPause(this);
	}

}
