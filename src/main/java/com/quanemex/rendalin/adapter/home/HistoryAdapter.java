/*
 * Gives KeywordAdapter each saved search's name as the keyword; display and tap handling come from
 * KeywordAdapter.
 */
package com.quanemex.rendalin.adapter.home;

import android.content.Context;

import com.rendalin.dao.entity.HistorySearch;

import java.util.ArrayList;

/**
 * The keywords searched before on this device.
 */
public class HistoryAdapter extends KeywordAdapter<HistorySearch> {

	public HistoryAdapter(Context context, ArrayList<HistorySearch> list) {
		super(context, list);
	}

	@Override
	protected String keyword(HistorySearch item) {
		return item.getName();
	}
}
