package com.quanemex.rendalin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quanemex.rendalin.BrandResultActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.Brand;

import java.util.ArrayList;

/**
 * The rows of the brands of the older brand list; a tap shows the brand.
 */
public class BrandAdapter extends BaseAdapter {

	Context context;
	ArrayList<Brand> list;

	public BrandAdapter(ArrayList<Brand> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setListData(ArrayList<Brand> list) {
		this.list = list;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.old_grid_item, parent, false);
		}
		final Brand item = list.get(position);
		ImageLoader.getInstance().displayImage(item.getBrand_logo(), (ImageView) convertView.findViewById(R.id.iv_thumb));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getBrand_name());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BrandResultActivity.class);
				intent.putExtra("brandName", item.getBrand_name());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
