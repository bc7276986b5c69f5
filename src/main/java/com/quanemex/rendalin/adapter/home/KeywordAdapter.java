/*
 * Shows one keyword per row in the platform simple_list_item_1 layout, whose root is a TextView. A
 * tap opens ResultActivity with the keyword in the "key" extra. Subclasses only map an item to its
 * text.
 */
package com.quanemex.rendalin.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanemex.rendalin.activity.home.ResultActivity;

import java.util.ArrayList;

/**
 * Search keywords; a tap searches for the keyword.
 */
public abstract class KeywordAdapter<T> extends BaseAdapter {

	Context context;
	ArrayList<T> list;

	KeywordAdapter(Context context, ArrayList<T> list) {
		this.context = context;
		this.list = list;
	}

	protected abstract String keyword(T item);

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
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		// Captured as final so the listener below searches the text this row shows now, and the
		// next bind of a recycled view gives it a new listener.
		final String keyword = keyword(list.get(position));
		((TextView) convertView).setText(keyword);
		// Replaces whatever listener the view had from an earlier position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ResultActivity.class);
				intent.putExtra("key", keyword);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
