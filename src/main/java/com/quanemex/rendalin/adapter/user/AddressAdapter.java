/*
 * Lists addresses with a ViewHolder per row and reports taps to one OperationListener by position;
 * the adapter itself edits and deletes nothing. selection is the position shown as the default,
 * with -1 meaning none. setSelection only stores the value, so the caller refreshes the list
 * afterwards.
 */
package com.quanemex.rendalin.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.Address;

import java.util.ArrayList;

/**
 * The user's addresses; the selected one is marked as the default. A tap on a row, its edit or
 * its delete goes to the OperationListener.
 */
public class AddressAdapter extends BaseAdapter {

	/**
	 * Callbacks receive the row position as it was at bind time, not the Address, and the receiver
	 * looks the address up in its own list.
	 */
	public interface OperationListener {
		void delete(int position);

		void edit(int position);

		void onItemClick(int position);
	}

	Context context;
	ArrayList<Address> list;
	/**
	 * -1 matches no position, so no row is checked at first.
	 */
	private int selection = -1;
	private OperationListener operationListener;

	public AddressAdapter(ArrayList<Address> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setSelection(int selection) {
		this.selection = selection;
	}

	public int getSelection() {
		return selection;
	}

	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.cb_default = (CheckBox) convertView.findViewById(R.id.cb_default);
			holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
			holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Address address = list.get(position);
		holder.tv_name.setText(address.getName());
		holder.tv_phone.setText(address.getPhone());
		holder.tv_address.setText(address.getAddress());
		// The checkbox mirrors selection; any state it gets from a direct tap is replaced at the
		// next bind.
		holder.cb_default.setChecked(position == selection);
		// Listeners are set on every bind so a recycled row reports its current position. Each one
		// checks operationListener at click time, so a listener set after the rows were bound
		// still takes effect.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (operationListener != null) {
					operationListener.onItemClick(position);
				}
			}
		});
		holder.tv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (operationListener != null) {
					operationListener.edit(position);
				}
			}
		});
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (operationListener != null) {
					operationListener.delete(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's six child views, looked up once when the row is inflated.
	 */
	static class ViewHolder {
		TextView tv_name, tv_phone, tv_address, tv_edit, tv_delete;
		CheckBox cb_default;
	}
}
