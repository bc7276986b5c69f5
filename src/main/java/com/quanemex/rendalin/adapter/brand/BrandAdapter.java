/*
 * Lists brands with a ViewHolder kept in each row's tag, so a row's views are looked up only once,
 * when it is inflated. Both images load through ImageLoaderUtils.displayImage2 with shared options
 * that cache in memory and on disk and show the placeholder while loading, on failure and for an
 * empty URI. A brand with no image object gets the placeholder directly.
 */
package com.quanemex.rendalin.adapter.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rendalin.dao.brand.Brand;

import java.util.ArrayList;

/**
 * The brand list: each brand's header image, logo and name.
 */
public class BrandAdapter extends BaseAdapter {

	Context context;
	ArrayList<Brand> list;
	DisplayImageOptions options;

	public BrandAdapter(ArrayList<Brand> list, Context context) {
		this.list = list;
		this.context = context;
		// Built once per adapter and reused for every row.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.showImageOnLoading(R.drawable.placeholder).showImageOnFail(R.drawable.placeholder)
				.showImageForEmptyUri(R.drawable.placeholder).build();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_brand, parent, false);
			holder = new ViewHolder();
			holder.iv_brand_image = (ImageView) convertView.findViewById(R.id.iv_brand_image);
			holder.iv_brand_logo = (ImageView) convertView.findViewById(R.id.iv_brand_logo);
			holder.tv_brand_name = (TextView) convertView.findViewById(R.id.tv_brand_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Brand brand = list.get(position);
		holder.tv_brand_name.setText(brand.getBrandname());
		if (brand.getBrandimage() != null) {
			// Only the small size of the image is used in the list.
			ImageLoaderUtils.displayImage2(brand.getBrandimage().getSmall(), holder.iv_brand_image, options);
		} else {
			// A recycled row may still be loading the previous brand's image; cancelling keeps
			// that image from landing after the placeholder is set.
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_brand_image);
			holder.iv_brand_image.setImageResource(R.drawable.placeholder);
		}
		if (brand.getLogo() != null) {
			ImageLoaderUtils.displayImage2(brand.getLogo().getSmall(), holder.iv_brand_logo, options);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_brand_logo);
			holder.iv_brand_logo.setImageResource(R.drawable.placeholder);
		}
		return convertView;
	}

	/**
	 * The three child views of one row, stored as that row's tag.
	 */
	static class ViewHolder {
		ImageView iv_brand_image;
		ImageView iv_brand_logo;
		TextView tv_brand_name;
	}
}
