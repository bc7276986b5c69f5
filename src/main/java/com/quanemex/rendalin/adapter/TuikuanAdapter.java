/*
 * Lists refund entries (DingdanGood) in the order-row layout, showing price, count, colour/size,
 * name, order number, supplier, status label and main image. Refund status codes 71, 72 and 73
 * each set their own label. Tapping a row opens TuikuanDetailActivity with the entry passed as a
 * Serializable extra. The handler field takes a replacement list in msg.obj, shows a toast and
 * rebinds through setListData.
 */
package com.quanemex.rendalin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.TuikuanDetailActivity;
import com.quanemex.rendalin.entity.DingdanGood;

import java.util.ArrayList;

public class TuikuanAdapter extends BaseAdapter {

	Context context;
    
	ArrayList<DingdanGood> list;
	
	public TuikuanAdapter(Context context,ArrayList<DingdanGood> list) {
		this.context=context;
		this.list=list;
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
	/**
	 * Caches the row's child views in the row's tag so findViewById runs only when a row is first
	 * inflated.
	 */
	private class ViewHolder{
		/**商品*/
		TextView tv_buyprice,tv_count,tv_dingdan_colorsize,tv_dingdan_name,tv_dingdanbianhao,tv_shop
		,tv_status;
		ImageView iv_dingdan_img;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView==null) {
			
			viewHolder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_dingdan, null);
			
			viewHolder.tv_buyprice = (TextView)convertView.findViewById(R.id.tv_buyprice);
			viewHolder.iv_dingdan_img = (ImageView)convertView.findViewById(R.id.iv_dingdan_img);
			viewHolder.tv_count = (TextView)convertView.findViewById(R.id.tv_count);
			viewHolder.tv_dingdan_colorsize = (TextView)convertView.findViewById(R.id.tv_dingdan_colorsize);
			viewHolder.tv_dingdan_name = (TextView)convertView.findViewById(R.id.tv_dingdan_name);
			viewHolder.tv_dingdanbianhao = (TextView)convertView.findViewById(R.id.tv_dingdanbianhao);
			viewHolder.tv_shop = (TextView)convertView.findViewById(R.id.tv_shop);
			viewHolder.tv_status = (TextView)convertView.findViewById(R.id.tv_status);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		final DingdanGood ddGood = list.get(position);
		// Codes other than 71–73 leave tv_status untouched, so a recycled row can still show the
		// previous entry's label.
		switch (ddGood.getRefund_status()) {
		case 71:
			viewHolder.tv_status.setText("等待审核");
			break;
		case 72:
			viewHolder.tv_status.setText("退款成功");
			break;
		case 73:
			viewHolder.tv_status.setText("退款关闭");
			break;
		default:
			break;
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Stored under the key "ddGood"; putSerializable requires DingdanGood to implement
				// Serializable.
				bundle.putSerializable("ddGood", ddGood);
				intent.putExtras(bundle);
				intent.setClass(context, TuikuanDetailActivity.class);
				((Activity) context).startActivity(intent);
			}
		});
		viewHolder.tv_buyprice.setText(ddGood.getDealPrice());
		viewHolder.tv_count.setText("X"+ddGood.getNum());
		viewHolder.tv_dingdan_colorsize.setText(ddGood.getColor()+"/"+ddGood.getSize());
		viewHolder.tv_dingdan_name.setText(ddGood.getName());
		viewHolder.tv_dingdanbianhao.setText(ddGood.getOrderId());
		viewHolder.tv_shop.setText(ddGood.getSupplierName());
		
		String url = ddGood.getMainImgUrl();
		// Built on every bind. An empty or failed URL shows iconfon_shanchu, images are cached on
		// disk but not in memory, and RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
		final DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.iconfon_shanchu)
		.showImageOnFail(R.drawable.iconfon_shanchu)
		.cacheInMemory(false)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// Universal Image Loader loads asynchronously; its singleton must already be initialised
		// with a configuration before any row binds.
		ImageLoader.getInstance().displayImage(url, viewHolder.iv_dingdan_img, displayImageOptions);
		return convertView;
	}
	/**
	 * A null argument keeps the old list; notifyDataSetChanged still runs, so the view redraws
	 * either way.
	 */
	public void setListData(ArrayList<DingdanGood> list){
		if (list!=null) {
			this.list = list;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Created with the default constructor, so it posts to the Looper of the thread that built the
	 * adapter; msg.obj must be an ArrayList<DingdanGood>, or the cast fails when the list is read.
	 */
	Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			ArrayList<DingdanGood> newList = (ArrayList<DingdanGood>) msg.obj;
			Toast.makeText(context, "订单取消成功", Toast.LENGTH_SHORT).show();
			setListData(newList);
		};
	};
}
