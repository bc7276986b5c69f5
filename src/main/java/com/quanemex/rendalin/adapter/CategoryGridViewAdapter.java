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
import com.quanemex.rendalin.CatResultctivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.CategoryEntity;

import java.util.ArrayList;

/**
 * The rows of the sub-categories of a category; a tap lists its goods.
 */
public class CategoryGridViewAdapter extends BaseAdapter {

	Context context;
	ArrayList<CategoryEntity> list;

	public CategoryGridViewAdapter(ArrayList<CategoryEntity> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setListData(ArrayList<CategoryEntity> list) {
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
		final CategoryEntity item = list.get(position);
		ImageLoader.getInstance().displayImage(item.getThumbnail(), (ImageView) convertView.findViewById(R.id.iv_thumb));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getCat_name());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CatResultctivity.class);
				intent.putExtra("catId", item.getCat_pkid());
				intent.putExtra("catName", item.getCat_name());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
