/*
 * Shows one row per Shop with a shop checkbox, the supplier name and a nested MyListView of that
 * shop's products, bound by a fresh CartAdapter. This adapter's own OperationListener gets every
 * product event from the nested adapter with the shop's position added in front. It also gets
 * selectCurrentShop when the shop checkbox is clicked, so one listener can handle both levels by a
 * pair of indexes.
 */
package com.quanemex.rendalin.adapter.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.Shop;
import com.quanemex.rendalin.widget.MyListView;

import java.util.ArrayList;

public class ListCartAdapter extends BaseAdapter {

	Context context;
	ArrayList<Shop> shopList;
	
	public ListCartAdapter(Context context, ArrayList<Shop> shopList) {
		this.context = context;
		this.shopList = shopList;
	}
	
	@Override
	public int getCount() {
		return shopList.size();
	}
	
	@Override
	public Object getItem(int i) {
		return shopList.get(i);
	}
	
	@Override
	public long getItemId(int i) {
		// The id is the index into shopList.
		return i;
	}

	public OperationListener getOperationListener() {
		return operationListener;
	}
	
	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}

	/**
	 * While null, both shop and product events are dropped.
	 */
	private OperationListener operationListener;

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.layout_shopcar_shop, arg2, false);
			viewHolder.slv_shop = (MyListView) view.findViewById(R.id.slv_shop);
			viewHolder.tv_shop = (TextView) view.findViewById(R.id.tv_shop);
			viewHolder.cb_shop = (CheckBox) view.findViewById(R.id.cb_shop);
			view.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) view.getTag();
		}
		
		Shop shop = shopList.get(position);
		// 1 marks the shop as checked; both branches reset a recycled row.
		if (shop.getSupplierChecked() == 1) {
			viewHolder.cb_shop.setChecked(true);
		} else {
			viewHolder.cb_shop.setChecked(false);
		}
		viewHolder.tv_shop.setText(shop.getSupplierName());
		final ViewHolder holder = viewHolder;
		// As with products, a click listener avoids firing during setChecked, and isChecked()
		// gives the state after the toggle.
		viewHolder.cb_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(operationListener != null) {
					operationListener.selectCurrentShop(position, holder.cb_shop.isChecked());
				}
			}
		});
		
		// A new CartAdapter is made on each bind over the shop's own product list. Product changes
		// show whenever this outer row is bound again.
		CartAdapter adapter = new CartAdapter(shop.getProducts(), context);
		viewHolder.slv_shop.setAdapter(adapter);
		// Bridges the two levels. Each product callback is forwarded with the captured shop
		// position; tapping minus on product 0 in shop row 2 calls onChildItemSub(2, 0, v).
		adapter.setOperationListener(new CartAdapter.OperationListener() {

			@Override
			public void onChildItemSub(int childPosition,View clident) {
				if (operationListener != null) {
					operationListener.onChildItemSub(position, childPosition, clident);
				}
			}

			@Override
			public void onChildItemSelected(int childPosition, boolean isChecked) {
				if (operationListener != null) {
					operationListener.onChildItemSelected(position, childPosition, isChecked);
				}
			}

			@Override
			public void onChildItemLongClick( int childPosition) {
				if (operationListener != null) {
					operationListener.onChildItemLongClick(position, childPosition);
				}
			}

			@Override
			public void onChildItemClick( int childPosition) {
				if (operationListener != null) {
					operationListener.onChildItemClick(position, childPosition);
				}
			}

			@Override
			public void onChildItemAdd( int childPosition, View clident) {
				if (operationListener != null) {
					operationListener.onChildItemAdd(position, childPosition, clident);
				}
			}
		});
		return view;
	}

	private static class ViewHolder {
		TextView tv_shop;
		CheckBox cb_shop;
		MyListView slv_shop;
	}
	
	/**
	 * shopPosition indexes shopList, and childPosition indexes that shop's product list.
	 */
	public interface OperationListener {
		void onChildItemClick( int shopPosition, int childPosition);
		void onChildItemLongClick( int shopPosition, int childPosition);
		void onChildItemAdd( int shopPosition, int childPosition, View clident);
		void onChildItemSub( int shopPosition, int childPosition, View clident);
		//选中
		void onChildItemSelected(int shopPosition, int childPosition, boolean isChecked);
		
		/**
		 * position is the shop's index and checked is the checkbox state after the click.
		 */
		void selectCurrentShop(int position, boolean checked);
	}
}
