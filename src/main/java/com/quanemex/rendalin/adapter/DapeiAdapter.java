/*
 * Shows an outfit group's thumbnail, name and yuan-prefixed price. It keeps OldGridAdapter's empty
 * onTap, so tapping a row does nothing.
 */
package com.quanemex.rendalin.adapter;

import android.content.Context;

import com.quanemex.rendalin.entity.Goods;

import java.util.ArrayList;

/**
 * The rows of outfits (groups of goods) with their price.
 */
public class DapeiAdapter extends OldGridAdapter<Goods> {

	public DapeiAdapter(ArrayList<Goods> list, Context context) {
		super(list, context);
	}

	@Override
	protected String image(Goods item) {
		return item.getGroup_Thumbnail();
	}

	@Override
	protected String name(Goods item) {
		return item.getGroup_Name();
	}

	@Override
	protected String price(Goods item) {
		return "￥" + item.getGroup_Price();
	}
}
