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
import com.quanemex.rendalin.SizeActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.CategoryGood;

import java.util.ArrayList;

/**
 * The rows of the goods of a category; a tap picks a size to try on.
 */
public class CatGoodAdapter extends BaseAdapter {

	Context context;
	ArrayList<CategoryGood> list;

	public CatGoodAdapter(ArrayList<CategoryGood> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setListData(ArrayList<CategoryGood> list) {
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
		final CategoryGood item = list.get(position);
		ImageLoader.getInstance().displayImage(item.getThumbnail_url(), (ImageView) convertView.findViewById(R.id.iv_thumb));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getGoods_name());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + item.getSale_price());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SizeActivity.class);
				intent.putExtra("goods_id", item.getGoods_pkid());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
