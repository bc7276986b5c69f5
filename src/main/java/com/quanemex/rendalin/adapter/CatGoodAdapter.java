/*
 * Shows a category good's thumbnail, name and sale price; a tap opens SizeActivity with the good's
 * id in the "goods_id" extra.
 */
package com.quanemex.rendalin.adapter;

import android.content.Context;
import android.content.Intent;

import com.quanemex.rendalin.SizeActivity;
import com.quanemex.rendalin.entity.CategoryGood;

import java.util.ArrayList;

/**
 * The rows of the goods of a category; a tap picks a size to try on.
 */
public class CatGoodAdapter extends OldGridAdapter<CategoryGood> {

	public CatGoodAdapter(ArrayList<CategoryGood> list, Context context) {
		super(list, context);
	}

	@Override
	protected String image(CategoryGood item) {
		return item.getThumbnail_url();
	}

	@Override
	protected String name(CategoryGood item) {
		return item.getGoods_name();
	}

	@Override
	protected String price(CategoryGood item) {
		// The price is appended as it is, with no formatting; a sale price of 99 shows as "￥99".
		return "￥" + item.getSale_price();
	}

	@Override
	protected void onTap(CategoryGood item) {
		Intent intent = new Intent(context, SizeActivity.class);
		intent.putExtra("goods_id", item.getGoods_pkid());
		context.startActivity(intent);
	}
}
