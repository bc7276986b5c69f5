/*
 * Fills OldGridAdapter's rows with a brand's logo and name and an empty price; a tap opens
 * BrandResultActivity with the brand name in the "brandName" extra.
 */
package com.quanemex.rendalin.adapter;

import android.content.Context;
import android.content.Intent;

import com.quanemex.rendalin.BrandResultActivity;
import com.quanemex.rendalin.entity.Brand;

import java.util.ArrayList;

/**
 * The rows of the older brand list; a tap shows the brand.
 */
public class BrandAdapter extends OldGridAdapter<Brand> {

	public BrandAdapter(ArrayList<Brand> list, Context context) {
		super(list, context);
	}

	@Override
	protected String image(Brand item) {
		return item.getBrand_logo();
	}

	@Override
	protected String name(Brand item) {
		return item.getBrand_name();
	}

	@Override
	protected String price(Brand item) {
		return "";
	}

	@Override
	protected void onTap(Brand item) {
		Intent intent = new Intent(context, BrandResultActivity.class);
		intent.putExtra("brandName", item.getBrand_name());
		context.startActivity(intent);
	}
}
