/*
 * Shows the shopping cart grouped by shop, with a footer list of invalid items, and sends each
 * change to the server: quantity, checking an item, a shop or everything, deletion and settlement.
 * Every request is built by cartRequest and names its reply and error handlers by string. Most
 * successful changes reload the whole cart through loadCart. That rebuilds both lists, the total
 * price and the select-all box, then posts a CartChangeEvent. A quantity change instead patches
 * the one product in place, using positions it stores in fields before sending. The cart also
 * reloads on resume while visible and each time the fragment is shown again.
 */
package com.quanemex.rendalin.fragment.cart;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.quanemex.rendalin.MainActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.goods.GoodsItemDetailActivity;
import com.quanemex.rendalin.activity.order.PayActivity;
import com.quanemex.rendalin.adapter.cart.CartDelAdapter;
import com.quanemex.rendalin.adapter.cart.ListCartAdapter;
import com.quanemex.rendalin.api.BaseRequest;
import com.quanemex.rendalin.api.catalog.CatalogNoopRequest;
import com.quanemex.rendalin.entity.NewCart;
import com.quanemex.rendalin.entity.NewOrderInfo;
import com.quanemex.rendalin.entity.Shop;
import com.quanemex.rendalin.fragment.BaseFragment;
import com.quanemex.rendalin.message.CartChangeEvent;
import com.quanemex.rendalin.util.DialogUtils;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.NetworkUtils;
import com.quanemex.rendalin.util.ServerUrls;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.LoadErrorView;
import com.quanemex.rendalin.widget.MyListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCartFragment extends BaseFragment {
	@BindView(R.id.rl_content)
	RelativeLayout rl_content;
	@BindView(R.id.lv_cart)
	MyListView lv_cart;
	@BindView(R.id.ll_empty_car)
	LinearLayout ll_empty_car;
	@BindView(R.id.tv_to_go_shopping)
	TextView tv_to_go_shopping;
	@BindView(R.id.load_error)
	LoadErrorView load_error;
	@BindView(R.id.total_price)
	TextView tv_total_price;
	@BindView(R.id.cb_total)
	CheckBox cb_total;
	@BindView(R.id.btn_pay)
	Button btn_pay;

	/**
	 * Inflated once. cartListResp adds it to lv_cart as a footer only while invalid items exist.
	 */
	View footerView;
	MyListView deleteListView;

	ArrayList<Shop> shops;
	ListCartAdapter cartAdapter;

	ArrayList<NewCart> invalidCarts;
	CartDelAdapter invalidAdapter;

	/**
	 * Index into invalidCarts of the item confirmed for deletion, read back by deleteCartResp once
	 * the server replies.
	 */
	private int deletePosition = -1;
	/**
	 * shopPosition and productPosition are set by changeNum and read by updateCartItemNumResp.
	 * Only the most recent quantity change is remembered.
	 */
	private int shopPosition = -1;
	private int productPosition = -1;

	/**
	 * The add or subtract button that changeNum disabled. Both the reply handler and the error
	 * handler enable it again.
	 */
	private View lastClickedView = null;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_shopcart;
	}

	@Override
	protected void initView() {
		// Inflated with no parent because it is later attached as a list footer instead.
		footerView = LayoutInflater.from(context).inflate(R.layout.cart_del_layout, null);
		deleteListView = (MyListView) footerView.findViewById(R.id.listView);

		shops = new ArrayList<>();
		cartAdapter = new ListCartAdapter(context, shops);
		lv_cart.setAdapter(cartAdapter);

		invalidCarts = new ArrayList<>();
		invalidAdapter = new CartDelAdapter(invalidCarts, context);
		deleteListView.setAdapter(invalidAdapter);
		deleteListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View v, final int position, long id) {
				// The position is captured at press time and copied into deletePosition only after
				// the user confirms.
				DialogUtils.showConfirmCancelDialog(context, "确认删除该商品吗？", null, new DialogUtils.ConfirmListener() {
					@Override
					public void onConfirmed() {
						deletePosition = position;
						deleteCarts(invalidCarts.get(position).getCartId(), "deleteCartResp");
					}
				});
				return true;
			}
		});

		cartAdapter.setOperationListener(new ListCartAdapter.OperationListener() {
			@Override
			public void onChildItemAdd(int groupPosition, int childPosition, View view) {
				changeNum(groupPosition, childPosition, view, 1);
			}

			@Override
			public void onChildItemSub(int groupPosition, int childPosition, View view) {
				changeNum(groupPosition, childPosition, view, -1);
			}

			@Override
			public void onChildItemSelected(int groupPosition, int childPosition, boolean selected) {
				NewCart product = shops.get(groupPosition).getProducts().get(childPosition);
				// The local flag changes before the request. On success selectCartItemResp reloads
				// the cart, which replaces it with the server's state.
				product.setChecked(selected ? 1 : 0);
				BaseRequest request = cartRequest(ServerUrls.updateCheckSingleUrl);
				request.addParam("cartId", product.getCartId());
				request.addParam("checked", product.getChecked());
				request.send(ShopCartFragment.this, "selectCartItemResp", "error");
			}

			@Override
			public void onChildItemClick(int groupPosition, int childPosition) {
				// Any exception, such as an out-of-range position, is printed and the tap is
				// ignored.
				try {
					Shop shop = shops.get(groupPosition);
					NewCart product = (NewCart) shop.getProducts().get(childPosition);
					Intent intent = new Intent();
					intent.putExtra("H5URL", product.getH5Url());
					intent.putExtra("SKUID", product.getSkuId());
					intent.setClass(context, GoodsItemDetailActivity.class);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void selectCurrentShop(int groupPosition, boolean selected) {
				BaseRequest request = cartRequest(ServerUrls.checkBySupplierUrl);
				request.addParam("supplierId", shops.get(groupPosition).getSupplierId());
				request.addParam("checked", selected ? 1 : 0);
				request.send(ShopCartFragment.this, "selectShopResp", "error");
			}

			@Override
			public void onChildItemLongClick(final int groupPosition, final int childPosition) {
				DialogUtils.showConfirmCancelDialog(context, "确认删除该商品吗？", null, new DialogUtils.ConfirmListener() {
					@Override
					public void onConfirmed() {
						// Uses the deleteCartItemResp handler, which reloads the whole cart
						// instead of removing the row locally.
						deleteCarts(shops.get(groupPosition).getProducts().get(childPosition).getCartId(), "deleteCartItemResp");
					}
				});
			}
		});

		load_error.setOnReloadListener(new LoadErrorView.OnReloadListener() {
			@Override
			public void onReload() {
				loadCart();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only while visible. onHiddenChanged covers the case where the fragment is shown
		// again.
		if (!isHidden()) {
			loadCart();
		}
	}

	/**
	 * A request to a cart url, for the logged-in account.
	 */
	private BaseRequest cartRequest(String url) {
		// Every cart call goes through here, so each one carries the account parameter. Callers
		// add their own parameters and then send.
		CatalogNoopRequest request = new CatalogNoopRequest();
		request.setUrl(url);
		request.addParam("account", UserPrefs.getAccount(context));
		return request;
	}

	private void loadCart() {
		loadingDialog.show();
		BaseRequest request = cartRequest(ServerUrls.shoppingCartListUrl);
		request.addParam("pageSize", 50);
		// Only the first page of 50 is ever requested.
		request.addParam("pageNow", 1);
		request.send(this, "cartListResp", "cartListError");
	}

	/**
	 * Asks the server for the new quantity, which is the current num plus change. For example, num
	 * 3 with a subtract tap sends 2. The local num stays the same until the reply sets it. The
	 * button stays disabled until then to block repeated taps.
	 */
	private void changeNum(int shopPosition, int productPosition, View view, int change) {
		this.shopPosition = shopPosition;
		this.productPosition = productPosition;
		lastClickedView = view;
		view.setEnabled(false);
		loadingDialog.show();
		NewCart product = shops.get(shopPosition).getProducts().get(productPosition);
		BaseRequest request = cartRequest(ServerUrls.editShoppingCartNumUrl);
		request.addParam("skuId", product.getSkuId());
		request.addParam("cartId", product.getCartId());
		request.addParam("num", product.getNum() + change);
		request.send(this, "updateCartItemNumResp", "updateCartItemNumError");
	}

	private void deleteCarts(String cartId, String callback) {
		loadingDialog.show();
		BaseRequest request = cartRequest(ServerUrls.delShoppingCartListUrl);
		// A single id wrapped in a JSON array. The callback name chooses between the invalid-list
		// handler and the full-reload handler.
		request.addParam("cartIds", new JSONArray().put(cartId));
		request.send(this, callback, "error");
	}

	@OnClick({ R.id.tv_to_go_shopping, R.id.cb_total, R.id.btn_pay })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_to_go_shopping:
			// 跳转去逛逛
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("main_tab_tag", "MAIN_TAB_HOEM");
			startActivity(intent);
			break;
		case R.id.cb_total:
			loadingDialog.show();
			BaseRequest checkAll = cartRequest(ServerUrls.updateCheckAllUrl);
			// The checkbox has already toggled by the time the click listener runs, so isChecked
			// is the state being requested.
			checkAll.addParam("checked", cb_total.isChecked() ? 1 : 0);
			checkAll.send(this, "selectAllResp", "error");
			break;
		case R.id.btn_pay:
			loadingDialog.show();
			// Settlement sends only the account parameter.
			cartRequest(ServerUrls.settlementUrl).send(this, "payCartResp", "error");
			break;
		default:
			break;
		}
	}

	protected void postCartChanged() {
		CartChangeEvent event = new CartChangeEvent();
		EventBus.getDefault().post(event);
	}

	@MethodFlag
	void cartListError(VolleyError e) {
		// Uses whatever lists are already loaded. If both are empty it shows the empty-cart view
		// or the error view, depending on connectivity.
		updateEmptyState();
		loadingDialog.dismiss();
		Toast.makeText(context, "没有网络", Toast.LENGTH_SHORT).show();
	}

	@MethodMarker
	void cartListResp(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			LogUtils.logError("gooda_obj:" + obj.toString());
			int code = obj.getInt("code");
			// msg is read before the code is checked. getString throws when msg is missing, so
			// even a 200 reply without it changes nothing.
			String message = obj.getString("msg");
			if (code == 200) {
				int isAllChecked = obj.getInt("isAllChecked");
				String productTotalPrice = obj.getString("productTotalPrice");

				tv_total_price.setText(productTotalPrice);
				if (isAllChecked == 1) {
					cb_total.setChecked(true);
				} else {
					cb_total.setChecked(false);
				}

				shops.clear();
				JSONArray shopArr = obj.getJSONArray("data");
				shops.addAll(JsonMapper.fromJsonArray(shopArr, Shop.class));
				cartAdapter.notifyDataSetChanged();

				// Removes the footer before the invalid list is rebuilt, so repeated reloads never
				// attach it twice.
				if (lv_cart.getFooterViewsCount() > 0) {
					lv_cart.removeFooterView(footerView);
				}
				invalidCarts.clear();
				JSONArray invalidArr = obj.getJSONArray("datainvalid");
				invalidCarts.addAll(JsonMapper.fromJsonArray(invalidArr, NewCart.class));
				if (invalidCarts.size() > 0) {
					invalidAdapter.notifyDataSetChanged();
					lv_cart.addFooterView(footerView);
				}

				updateEmptyState();
				postCartChanged();
			} else {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		loadingDialog.dismiss();
	}

	@MethodMarker
	void selectAllResp(String response) {
		try {
			// Dismissed first, because on success loadCart shows the dialog again.
			loadingDialog.dismiss();
			JSONObject obj = new JSONObject(response);
			LogUtils.logError("gooda_obj:" + obj.toString());
			int code = obj.getInt("code");
			String message = obj.getString("msg");
			if (code != 200) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			} else {
				loadCart();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@MethodMarker
	void selectCartItemResp(String response) {
		try {
			loadingDialog.dismiss();

			JSONObject obj = new JSONObject(response);
			LogUtils.logError("gooda_obj:" + obj.toString());
			int code = obj.getInt("code");
			String message = obj.getString("msg");
			if (code != 200) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			} else {
				loadCart();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@MethodMarker
	void selectShopResp(String response) {
		try {
			loadingDialog.dismiss();

			JSONObject obj = new JSONObject(response);
			LogUtils.logError("gooda_obj:" + obj.toString());
			int code = obj.getInt("code");
			String message = obj.getString("msg");
			if (code != 200) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			} else {
				loadCart();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@MethodMarker
	void deleteCartResp(String response) {
		try {
			loadingDialog.dismiss();
			JSONObject obj = new JSONObject(response);
			LogUtils.logError("gooda_obj:" + obj.toString());
			int code = obj.getInt("code");
			String message = obj.getString("msg");
			if (code == 200) {
				Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
				// Removes the row locally using deletePosition instead of reloading, so the main
				// list and the totals are left as they were.
				invalidCarts.remove(deletePosition);
				invalidAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@MethodMarker
	void deleteCartItemResp(String response) {
		try {
			loadingDialog.dismiss();

			JSONObject obj = new JSONObject(response);
			LogUtils.logError("gooda_obj:" + obj.toString());
			int code = obj.getInt("code");
			String message = obj.getString("msg");
			if (code != 200) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			} else {
				loadCart();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@MethodMarker
	void payCartResp(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			LogUtils.logError("gooda_obj:" + obj.toString());
			int code = obj.getInt("code");
			String message = obj.getString("msg");
			if (code == 200) {
				// The data object is mapped to NewOrderInfo and passed to the pay screen, together
				// with the ORDER_NEW flag.
				NewOrderInfo info = (NewOrderInfo) JsonMapper.fromJson(obj.getJSONObject("data"), NewOrderInfo.class);

				Intent intent = new Intent(context, PayActivity.class);
				intent.putExtra("ORDER_NEW", true);
				intent.putExtra("ORDER_INFO", info);
				startActivity(intent);
			} else {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		loadingDialog.dismiss();
	}

	@MethodMarker
	void updateCartItemNumResp(String response) {
		// Uses the positions stored by changeNum. The button is enabled again whether or not the
		// update succeeded.
		applyCartUpdate(shopPosition, productPosition, response);
		loadingDialog.dismiss();
		if (lastClickedView != null) {
			lastClickedView.setEnabled(true);
		}
	}

	@MethodFlag
	void updateCartItemNumError(VolleyError e) {
		loadingDialog.dismiss();
		Toast.makeText(context, "没有网络", Toast.LENGTH_SHORT).show();
		if (lastClickedView != null) {
			lastClickedView.setEnabled(true);
		}
	}

	@MethodFlag
	void error(VolleyError e) {
		loadingDialog.dismiss();
		Toast.makeText(context, "没有网络", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The content shows while either list has items. With both lists empty, connectivity decides
	 * between the empty-cart view and the error view.
	 */
	private void updateEmptyState() {
		if (shops.size() <= 0 && invalidCarts.size() <= 0) {
			rl_content.setVisibility(View.GONE);
			if (NetworkUtils.isNetworkAvailable(context)) {
				ll_empty_car.setVisibility(View.VISIBLE);
				load_error.setVisibility(View.GONE);
			} else {
				ll_empty_car.setVisibility(View.GONE);
				load_error.setVisibility(View.VISIBLE);
			}
		} else {
			ll_empty_car.setVisibility(View.GONE);
			load_error.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the product's num from the server, marks it checked and updates the total. It then sets
	 * the shop's check from its products. For example, a shop with products checked [1, 0] where
	 * the second was just changed becomes [1, 1], so the shop becomes 1. The select-all box
	 * follows the server's isAllChecked.
	 */
	private void applyCartUpdate(int shopPosition, int productPosition, String response) {
		try {
			Shop shop = shops.get(shopPosition);
			NewCart product = (NewCart) shop.getProducts().get(productPosition);

			JSONObject obj = new JSONObject(response);
			LogUtils.logError("gooda_obj:" + obj.toString());
			int code = obj.getInt("code");
			String message = obj.getString("msg");
			if (code == 200) {
				JSONObject data = obj.getJSONObject("data");
				int num = data.getInt("num");
				// The count key must be present, because getInt throws without it and the whole
				// update is abandoned.
				data.getInt("count");
				int isAllChecked = data.getInt("isAllChecked");
				String totalPrice = data.getString("productTotalPrice");

				product.setNum(num);
				product.setChecked(1);
				tv_total_price.setText(totalPrice);

				// 判断是否全选了
				boolean isSupplierChecked = true;
				for (int i = 0; i < shop.getProducts().size(); i++) {
					NewCart p = (NewCart) shop.getProducts().get(i);
					if (p.getChecked() == 0) {
						isSupplierChecked = false;
					}
				}
				if (isSupplierChecked) {
					shop.setSupplierChecked(1);
				} else {
					shop.setSupplierChecked(0);
				}
				if (isAllChecked == 1) {
					cb_total.setChecked(true);
				} else {
					cb_total.setChecked(false);
				}
				cartAdapter.notifyDataSetChanged();
				postCartChanged();
			} else {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Reloads each time the fragment is shown again, which onResume does not cover.
			loadCart();
		}
	}
}
