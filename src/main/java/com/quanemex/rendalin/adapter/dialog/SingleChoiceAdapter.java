/*
 * Raw-typed adapter over the platform single-choice row layout, whose root is a CheckedTextView,
 * which is why getView can cast the row directly. selection starts at -1, which matches no
 * position, so nothing is checked until setSelection is called.
 */
package com.quanemex.rendalin.adapter.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * The rows of a single-choice dialog, each shown by its toString, the selected one checked.
 */
public class SingleChoiceAdapter extends BaseAdapter {

	Context context;
	List list;
	private int selection = -1;

	public SingleChoiceAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only stores the value; the caller must call notifyDataSetChanged for the check mark to move.
	 */
	public void setSelection(int selection) {
		this.selection = selection;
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
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		CheckedTextView text = (CheckedTextView) convertView;
		// String.valueOf shows "null" for a null element rather than throwing.
		text.setText(String.valueOf(list.get(position)));
		text.setChecked(position == selection);
		return convertView;
	}
}
