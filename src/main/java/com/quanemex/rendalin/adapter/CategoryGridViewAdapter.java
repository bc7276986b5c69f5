/*
 * Shows a sub-category's thumbnail and name with no price line. A tap opens CatResultctivity with
 * the category's id under "catId" and its name under "catName".
 */
package com.quanemex.rendalin.adapter;

import android.content.Context;
import android.content.Intent;

import com.quanemex.rendalin.CatResultctivity;
import com.quanemex.rendalin.entity.CategoryEntity;

import java.util.ArrayList;

/**
 * The rows of the sub-categories of a category; a tap lists its goods.
 */
public class CategoryGridViewAdapter extends OldGridAdapter<CategoryEntity> {

	public CategoryGridViewAdapter(ArrayList<CategoryEntity> list, Context context) {
		super(list, context);
	}

	@Override
	protected String image(CategoryEntity item) {
		return item.getThumbnail();
	}

	@Override
	protected String name(CategoryEntity item) {
		return item.getCat_name();
	}

	@Override
	protected String price(CategoryEntity item) {
		return "";
	}

	@Override
	protected void onTap(CategoryEntity item) {
		Intent intent = new Intent(context, CatResultctivity.class);
		intent.putExtra("catId", item.getCat_pkid());
		intent.putExtra("catName", item.getCat_name());
		context.startActivity(intent);
	}
}
