/*
 * Binds collected goods into collect_item rows with a main image, a brand logo, a name and two
 * prices. A Collect state of 0 shows rl_state2 and hides rl_state; any other state does the
 * reverse. A tap forwards the item's H5 URL and SKU id as extras, and a long press hands the
 * item's collect id to a CollectDialog. The handler field only shows a network-error toast for any
 * message it receives.
 */
package com.quanemex.rendalin.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.activity.goods.GoodsItemDetailActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.Collect;
import com.quanemex.rendalin.widget.CollectDialog;

import java.util.ArrayList;

/**
 * Adapter over Collect entries. Each row shows an image, a brand logo, prices and a state panel. A
 * tap opens GoodsItemDetailActivity and a long press opens CollectDialog.
 */
public class CollectAdapter extends BaseAdapter {
	

	/**
	 * Entries shown by position; replaced only through setListData.
	 */
	ArrayList<Collect> list ;
	Context context;
	
	public CollectAdapter(ArrayList<Collect> list,Context context) {
		this.list=list;
		this.context = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Holds the row's child views, taken from the row's tag on reuse so lookups happen once
		// per inflated view.
		ViewHolder viewHolder;
		if (convertView==null) {
			
			viewHolder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.collect_item, null);
			
			
			viewHolder.iv_collect = (ImageView)convertView.findViewById(R.id.iv_collect);
			viewHolder.iv_collect_logo = (ImageView)convertView.findViewById(R.id.iv_collect_logo);
			viewHolder.rl_state = (RelativeLayout)convertView.findViewById(R.id.rl_state);
			viewHolder.rl_state2 = (RelativeLayout)convertView.findViewById(R.id.rl_state2);
			viewHolder.tv_collect_deal_price = (TextView)convertView.findViewById(R.id.tv_collect_deal_price);
			viewHolder.tv_collect_name = (TextView)convertView.findViewById(R.id.tv_collect_name);
			viewHolder.tv_collect_price = (TextView)convertView.findViewById(R.id.tv_collect_price);
		
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		
	
		
		// Prints the list size to stdout on every bind.
		System.out.println("list------------------------------------------------"+list.size());
		final Collect collect = list.get(position);
		
		// Used for both the main image and the logo: an empty or failed URI shows the white
		// drawable, images are cached on disk only and decoded as RGB_565.
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.white)
		.showImageOnFail(R.drawable.white)
		.cacheInMemory(false)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		final String url = collect.getMainImgUrl();
		// The tag is set to this row's URL just before the check below, so a non-null URL always
		// loads and a null URL falls to the white placeholder.
		viewHolder.iv_collect.setTag(url);
		
		
		// Clears any image left from the previous row bound to this recycled view before the new
		// one arrives.
		viewHolder.iv_collect.setImageResource(R.drawable.white);
		
				if (viewHolder.iv_collect.getTag()!=null&&viewHolder.iv_collect.getTag().equals(url)) {
					ImageLoader.getInstance().displayImage(url, viewHolder.iv_collect, displayImageOptions);

				}
				else {
					viewHolder.iv_collect.setImageResource(R.drawable.white);
				}
		
		ImageLoader.getInstance().displayImage(collect.getBrandLogo(), viewHolder.iv_collect_logo, displayImageOptions);

		
		// A state of 0 selects rl_state2; any other value, for example 1, selects rl_state. Both
		// visibilities are set each time because recycled rows keep the last ones.
		if (collect.getState()==0) {
			viewHolder.rl_state.setVisibility(View.GONE);
			viewHolder.rl_state2.setVisibility(View.VISIBLE);
		}else {
			viewHolder.rl_state.setVisibility(View.VISIBLE);
			viewHolder.rl_state2.setVisibility(View.GONE);

		}
		viewHolder.tv_collect_deal_price.setText(collect.getDealPrice());
		viewHolder.tv_collect_name.setText(collect.getName());
		viewHolder.tv_collect_price.setText(collect.getPrice());
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Extras read by GoodsItemDetailActivity under the keys "H5URL" and "SKUID".
				intent.putExtra("H5URL", collect.getH5Url());
				intent.putExtra("SKUID", collect.getSkuId());
				intent.setClass(context, GoodsItemDetailActivity.class);
				context.startActivity(intent);
			}
		});
		// Returning true consumes the long press, so the tap listener does not also fire and open
		// the detail screen.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				delete(collect);
				return true;
			}
		});
		
		return convertView;
	}
	

	/**
	 * A null list keeps the current entries, but the view is still refreshed.
	 */
	public void setListData(ArrayList<Collect> list){
		if (list!=null&&list.size()>=0) {
			this.list = list;
		}
		notifyDataSetChanged();
	}
	
	private static class ViewHolder{
		/**商品*/
		
		ImageView iv_collect;
		ImageView iv_collect_logo;
		RelativeLayout rl_state;
		RelativeLayout rl_state2;
		TextView tv_collect_deal_price;
		TextView tv_collect_name;
		TextView tv_collect_price;
	}

	/**
	 * Bound to the Looper of the thread that built the adapter; the message content is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * Only builds and shows the dialog with the collect id; this method does not change the
	 * adapter's list.
	 */
	private void delete(Collect collect) {
		CollectDialog collectDialog = new CollectDialog(context, collect.getCollectId());
		collectDialog.show();
	}
	
}
