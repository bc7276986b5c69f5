/*
 * Shows one row per Shop, and each row holds a nested MyListView. The list's header carries the
 * shop name and a shop checkbox. Its body is a CartAdapter over that shop's NewCart list, and
 * every CartAdapter shares the total-price TextView and the total checkbox passed to this adapter.
 * Tapping a shop checkbox sends the account, supplier id and new checked state as JSON on a
 * background thread. On a code-200 reply it calls deleteRefresh on the host activity picked by the
 * activity string, so the Context must be that activity.
 */
package com.quanemex.rendalin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanemex.rendalin.CartActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.ShopcarActivity;
import com.quanemex.rendalin.entity.NewCart;
import com.quanemex.rendalin.entity.Shop;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.quanemex.rendalin.widget.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ListCartAdapter extends BaseAdapter {

	/**
	 * Rows shown by getView; setListData swaps this reference for a non-null list.
	 */
	ArrayList<Shop> shopList;

	Context context;

	/**
	 * One field shared by every row: the click listener writes 1 or 0 on the UI thread and the
	 * request thread reads it afterwards.
	 */
	int checked;
	
	TextView tv_total_price;
	
	CheckBox cb_total;
	
	/**
	 * "shopcar" makes a successful request cast the context to ShopcarActivity; any other value
	 * casts it to CartActivity.
	 */
	String activity;

	public ListCartAdapter(Context context, ArrayList<Shop> shopList, TextView tv, CheckBox cb_total, String activity){
		this.context = context;
		this.shopList = shopList;
		tv_total_price = tv;
		this.cb_total = cb_total;
		this.activity = activity;
	}

	public int getCount() {
		return shopList.size();
	}

	public Object getItem(int position) {

		return shopList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.layout_shopcar_shop, null);
			
			// The header is inflated and added only when a new row view is made, so a recycled row
			// keeps exactly one header instead of gaining another on each bind.
			View head = LayoutInflater.from(context).inflate(R.layout.slidelistview_head, null);
			
			holder.tv_shop = (TextView)head.findViewById(R.id.tv_shop);
			holder.cb_shop = (CheckBox)head.findViewById(R.id.cb_shop);

			holder.slv_shop = (MyListView)convertView.findViewById(R.id.slv_shop);
			
			holder.slv_shop.addHeaderView(head);
			
			
			
			

			

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		final Shop shop = shopList.get(position);
		final ArrayList<NewCart> newCartList = shop.getNewCartList();
			// A new CartAdapter with two fresh empty maps is built on every bind, so whatever it
			// keeps in those maps does not survive scrolling or refresh.
			final CartAdapter cartAdapter=new CartAdapter( newCartList, context, tv_total_price, new HashMap<String, Boolean>(), new HashMap<String, Boolean>(), holder.cb_shop, cb_total, activity);
			holder.slv_shop.setAdapter(cartAdapter);
			for (int j = 0; j < newCartList.size(); j++) {
				cartAdapter.setListData(newCartList);
			}
			// A supplierChecked of 1 checks the box and any other value clears it; both branches
			// are needed because a recycled checkbox keeps the previous row's state.
			if (shop.getSupplierChecked()==1) {
				holder.cb_shop.setChecked(true);
			}
			else {
				holder.cb_shop.setChecked(false);
			}
			holder.tv_shop.setText(shop.getSupplierName()+"       ");
			// The listener is replaced on each bind and captures this position's shop, so a
			// recycled view never posts for an old supplier.
			holder.cb_shop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click has already toggled the box, so isChecked gives the state the user
					// just chose.
					if (holder.cb_shop.isChecked()) {
						checked = 1;
					}
					else {
						checked = 0;
					}
					Thread cbThread=new Thread(){
						public void run() {
							try {
								// Body sent, for example {"account":…,"supplierId":…,"checked":1}.
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("account", LoginUtil.getLogin(context).get("account"));
								jsonObject.put("supplierId", shop.getSupplier_Id());
								jsonObject.put("checked", checked);
								HttpPost httpPost = new HttpPost("https://api.shop.example/tshop//checkBySupplier/v1.0");
								StringEntity stringEntity = new StringEntity(jsonObject.toString());
								HttpUtil.setHeads(stringEntity, httpPost, context);
								HttpResponse httpResponse = HttpUtil.getClient(context).execute(httpPost);
								// The response is read only on HTTP 200, and the refresh runs only
								// when the JSON "code" field is also 200.
								if (httpResponse.getStatusLine().getStatusCode() == 200) {
									String string = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
									System.out.println(string);
									Intent intent = new Intent();
									int code = new JSONObject(string).getInt("code");
									if (code==200) {
										if (activity.equals("shopcar")) {
											((ShopcarActivity)context).deleteRefresh();
										}
										else {
											((CartActivity)context).deleteRefresh();
										}
									}
								}
							} catch (ClientProtocolException e) {
								// On any failure nothing is refreshed and the checkbox keeps the
								// state the user set.
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						};
					};
					cbThread.start();
					
				}
			});
		return convertView;
	}

	
	
	/**
	 * A null list keeps the current rows, but the view is still told to redraw.
	 */
	public void setListData(ArrayList<Shop> list){
		if (list!=null&&list.size()>=0) {
			shopList = list;
		}
		notifyDataSetChanged();
	}
	

	
	
	private static class ViewHolder{
		TextView tv_shop;
		CheckBox cb_shop;
		MyListView slv_shop;
	}
}
