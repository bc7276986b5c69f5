/*
 * getView inflates the shared old_grid_item layout, asks the subclass for each item's image URL,
 * name and price text, loads the image through Universal Image Loader's shared instance, and
 * routes a row click to onTap. The list is held by reference, so after changing it callers use
 * setListData or notifyDataSetChanged.
 */
package com.quanemex.rendalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quanemex.rendalin.R;

import java.util.ArrayList;

/**
 * The rows of the older grids: a picture, a name and a price; a subclass says which, and where a
 * tap on a row leads.
 */
public abstract class OldGridAdapter<T> extends BaseAdapter {

	Context context;
	ArrayList<T> list;

	OldGridAdapter(ArrayList<T> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setListData(ArrayList<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	protected abstract String image(T item);

	protected abstract String name(T item);

	protected abstract String price(T item);

	/**
	 * A tap on the row of item; nothing by default.
	 */
	protected void onTap(T item) {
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
		// The position is used as the id, so ids are not stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row skips inflation but still looks up its three views on every bind,
			// since no holder is kept.
			convertView = LayoutInflater.from(context).inflate(R.layout.old_grid_item, parent, false);
		}
		final T item = list.get(position);
		ImageLoader.getInstance().displayImage(image(item), (ImageView) convertView.findViewById(R.id.iv_thumb));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(name(item));
		((TextView) convertView.findViewById(R.id.tv_price)).setText(price(item));
		// A new listener on each bind replaces the one left from the view's previous item, so a
		// recycled row taps through to its current item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTap(item);
			}
		});
		return convertView;
	}
}
