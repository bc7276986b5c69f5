/*
 * Shows each favourite bean from the caller's list as an item_collection row, with name and price
 * as text and the small main picture loaded through ImageLoaderUtils. The list is held by
 * reference, so after changing it the caller must use the usual notify calls. A tap hands the
 * row's current position to whatever IntCallback is set at that moment.
 */
package com.quanemex.rendalin.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.CollectionBean;
import com.quanemex.rendalin.util.ImageLoaderUtils;
import com.quanemex.rendalin.util.IntCallback;

import java.util.List;

/**
 * The favourite goods: picture, name and price; a tap passes the row's position on.
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

	Context context;
	List<CollectionBean> list;
	private IntCallback onItemClickListener;
	private DisplayImageOptions options;

	public CollectionAdapter(Context context, List<CollectionBean> list) {
		this.context = context;
		this.list = list;
		// One options object serves every row: pictures are cached in memory and on disc, and the
		// placeholder shows while loading, after a failure and for an empty address.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.showImageOnLoading(R.drawable.placeholder).showImageOnFail(R.drawable.placeholder)
				.showImageForEmptyUri(R.drawable.placeholder).build();
	}

	public void setOnItemClickListener(IntCallback onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		CollectionBean bean = list.get(position);
		holder.tv_goods_name.setText(bean.getName());
		holder.tv_goods_price.setText(bean.getPrice());
		// Without a main-image object, no picture load is started for this row.
		if (bean.getMainimg() != null) {
			ImageLoaderUtils.displayImage2(bean.getMainimg().getSmall(), holder.iv_goods, options);
		}
		// A new listener is set on every bind and reads the field only at tap time, so a callback
		// set after binding still gets taps; with none set, taps are ignored.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// getAdapterPosition gives the row's current index rather than the one it was
					// bound at, so inserts or removals made since the bind are counted.
					onItemClickListener.onResult(holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_goods;
		TextView tv_goods_name, tv_goods_price;

		ViewHolder(View itemView) {
			super(itemView);
			iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods);
			tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
			tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
		}
	}
}
