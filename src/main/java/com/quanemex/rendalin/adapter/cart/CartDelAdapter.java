/*
 * Shows NewCart items as read-only rows with a shortened name, color/size, deal price, a
 * struck-through original price and the product image. No listeners are attached and no row state
 * is kept, so getView only copies fields from the item into the recycled views.
 */
package com.quanemex.rendalin.adapter.cart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.NewCart;

import java.util.ArrayList;

public class CartDelAdapter extends BaseAdapter {
	private ArrayList<NewCart> cartList;
	Context context;

	public CartDelAdapter(ArrayList<NewCart> cartList, Context context) {
		this.cartList = cartList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return cartList.size();
	}

	@Override
	public Object getItem(int position) {
		return cartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder =null;
		if (convertView == null) {
			holder=new ViewHolder();
			// With a null parent, the root's layout_* attributes from the XML are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.cart_del_item, null);
			holder.iv_shopcar_img =(ImageView) convertView.findViewById(R.id.iv_shopcar_img);
			holder.tv_shopcar_name=(TextView) convertView.findViewById(R.id.tv_shopcar_name);
			holder.tv_buyprice=(TextView) convertView.findViewById(R.id.tv_buyprice);
			holder.tv_oriprice=(TextView) convertView.findViewById(R.id.tv_oriprice);
			holder.tv_shopcar_colorsize=(TextView) convertView.findViewById(R.id.tv_shopcar_colorsize);
			convertView.setTag(holder);
		} else {
			holder =(ViewHolder) convertView.getTag();
		}

		NewCart cart = cartList.get(position);
		//产品名称
		if(cart.getName()!=null && cart.getName().length()>=22){
			String newName=cart.getName().substring(0, 11)+"...";
			holder.tv_shopcar_name.setText(newName);
		} else {
			holder.tv_shopcar_name.setText(cart.getName());
		}
		holder.tv_shopcar_colorsize.setText(cart.getColor() + "/" + cart.getSize());
		// Both prices get a yuan sign; a deal price of "99" shows as "¥99".
		holder.tv_buyprice.setText("¥"+cart.getDealPrice());
		holder.tv_oriprice.setText("¥"+cart.getPrice());
		// The strike-through flag is set on the view's own paint and reapplied on each bind.
		holder.tv_oriprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		//图片
		String picUrl=cart.getMainImgUrl();
		// With no URL the placeholder is set directly, without going through the image loader.
		if(!TextUtils.isEmpty(picUrl)){
			ImageLoader.getInstance().displayImage(picUrl, holder.iv_shopcar_img, options);
		}else{
			holder.iv_shopcar_img.setImageResource(R.drawable.loading_cart);
		}
		return convertView;
	}
	private static class ViewHolder{
		ImageView iv_shopcar_img;
		TextView tv_shopcar_name;
		TextView tv_buyprice;	
		TextView tv_oriprice;
		TextView tv_shopcar_colorsize;
	}
	/**
	 * Initialized with the adapter. Unlike CartAdapter it has no border displayer, so no Context
	 * is needed here, and memory caching is off.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_cart)// ("设置图片下载中显示的图片");
			.showImageForEmptyUri(R.drawable.loading_cart)// //设置图片URL为空或无效时显示的图片
			.showImageOnFail(R.drawable.loading_cart)// ("设置图片下载失败时显示的图片");
			.cacheInMemory(false)
			.cacheOnDisc(true)// ("缓存于SD卡中");
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// ("设置显示比例类型");
			.build();
}
