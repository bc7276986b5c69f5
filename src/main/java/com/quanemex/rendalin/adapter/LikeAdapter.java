/*
 * Shows a list of Collect records as grid tiles, each with a thumbnail, a name and a price, and
 * opens the goods detail screen with the record's SKU and user id when its image is tapped.
 * getView inflates a tile only when no recycled view is handed in. It caches the tile's child
 * views in a ViewHolder stored as the view's tag, then rebinds every field and both click
 * listeners for the current position.
 */
package com.quanemex.rendalin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.activity.goods.GoodsItemDetailActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.Collect;

import java.util.ArrayList;

public class LikeAdapter extends BaseAdapter {

	/**
	 * Backing data read by getCount, getItem and getView; it must be non-null before the grid
	 * first asks for its count.
	 */
	ArrayList<Collect> list;

	Context context;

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
		// The position doubles as the row id, so an id follows the slot, not the item, if the list
		// order changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dapei_grid_item, null);
			holder.iv_dapei_img = (ImageView) convertView.findViewById(R.id.iv_dapei_img);
			holder.tv_dapei_title = (TextView) convertView.findViewById(R.id.tv_dapei_title);
			holder.tv_dapei_price = (TextView) convertView.findViewById(R.id.tv_dapei_price);
			holder.shichuan_dapei_btn = (ImageView) convertView.findViewById(R.id.dapei_shichuan_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listeners below capture this entity as final, and each bind sets new listeners, so a
		// recycled tile always acts on the item it currently shows.
		final Collect entity = list.get(position);

		holder.tv_dapei_title.setText(entity.getGoods_name());
		holder.tv_dapei_price.setText("¥" + entity.getGoods_price());
		//加载图片
		String url = entity.getThumbnail_url();
		// Images are kept in neither the memory nor the disk cache, are decoded as RGB_565 and are
		// scaled down by a whole-number sample factor. An empty or failed URL shows the
		// iconfon_shanchu drawable.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.iconfon_shanchu)
		.showImageOnFail(R.drawable.iconfon_shanchu)
		.cacheInMemory(false)
		.cacheOnDisc(false)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		ImageLoader.getInstance().displayImage(url,holder.iv_dapei_img,options);
		//试穿按钮点击事件（不做任何处理）
		holder.shichuan_dapei_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		//图片点击事件
		holder.iv_dapei_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("SKUID", entity.getGoods_pkid());
				intent.putExtra("userId",entity.getUser_id());
				intent.setClass(context, GoodsItemDetailActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public LikeAdapter(ArrayList<Collect> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	public ArrayList<Collect> getList() {
		return list;
	}

	/**
	 * Only swaps the reference; the grid redraws only after notifyDataSetChanged is called.
	 */
	public void setList(ArrayList<Collect> list) {
		this.list = list;
	}

	/**
	 * Holds one tile's child views so findViewById runs once per inflated tile, not on every bind.
	 */
	private static class ViewHolder {
		ImageView iv_dapei_img;
		TextView tv_dapei_title;
		TextView tv_dapei_price;
		ImageView shichuan_dapei_btn;
	}
}
