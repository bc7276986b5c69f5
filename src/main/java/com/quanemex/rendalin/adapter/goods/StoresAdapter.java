/*
 * Binds a list of stores to rows that show each store's name, address, phone and a distance
 * string. Each row has a navigation button that hands the store's address to an ItemOperation
 * callback set by the owner, and the distances come from a second list matched to the stores by
 * index.
 */
package com.quanemex.rendalin.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.rendalin.dao.store.Store;
import com.quanemex.rendalin.R;

import java.util.List;

public class StoresAdapter extends BaseAdapter {

	Context context;
	List<Store> list;
	List<String> listDistance;
	private ItemOperation itemOperation;

	/**
	 * The lists are raw types, but getView casts entries to Store and reads each distance by the
	 * same index. Because getCount uses list alone, listDistance needs at least as many entries as
	 * list.
	 */
	public StoresAdapter(Context context, List list, List listDistance) {
		super();
		this.context = context;
		this.list = list;
		this.listDistance = listDistance;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ItemOperation getItemOperation() {
		return itemOperation;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.stores_item, null);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);
			holder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.btn_navi = (Button) convertView.findViewById(R.id.btn_navi);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Store store = list.get(position);
		holder.tv_name.setText(store.getName());
		holder.tv_address.setText(store.getAddress());
		// The phone number is shown after a fixed label.
		holder.tv_phone.setText("电话：" + store.getPhone());
		holder.tv_distance.setText(listDistance.get(position));

		// The callback is read when the button is clicked, so it may be set after rows are bound,
		// and with none set the button does nothing.
		holder.btn_navi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemOperation != null) {
					itemOperation.startBaidu(store.getAddress());
				}
			}

		});

		return convertView;
	}

	public void setItemOperation(ItemOperation itemOperation) {
		this.itemOperation = itemOperation;
	}

	private static class ViewHolder {
		TextView tv_name, tv_address, tv_phone, tv_distance;
		Button btn_navi;
	}

	/**
	 * Receives the address text of the store whose navigation button was tapped.
	 */
	public interface ItemOperation {
		public void startBaidu(String query);
	}

}
