/*
 * Uses each suggested string itself as its keyword; display and tapping come from KeywordAdapter.
 */
package com.quanemex.rendalin.adapter.home;

import android.content.Context;

import java.util.ArrayList;

/**
 * The hot keywords the server suggests.
 */
public class HotAdapter extends KeywordAdapter<String> {

	public HotAdapter(Context context, ArrayList<String> list) {
		super(context, list);
	}

	@Override
	protected String keyword(String item) {
		return item;
	}
}
