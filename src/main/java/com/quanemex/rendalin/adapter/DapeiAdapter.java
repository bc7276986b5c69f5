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
import com.quanemex.rendalin.entity.Goods;

import java.util.ArrayList;

/**
 * The rows of outfits (groups of goods) with their price.
 */
public class DapeiAdapter extends BaseAdapter {

	Context context;
	ArrayList<Goods> list;

	public DapeiAdapter(ArrayList<Goods> list, Context context) {
		this.list = list;
		this.context = context;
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
		final Goods item = list.get(position);
		ImageLoader.getInstance().displayImage(item.getGroup_Thumbnail(), (ImageView) convertView.findViewById(R.id.iv_thumb));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getGroup_Name());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + item.getGroup_Price());
		return convertView;
	}
}
