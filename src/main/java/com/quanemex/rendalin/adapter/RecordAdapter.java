/*
 * Binds Record entries to grid tiles that show either a single good or a group outfit. A record
 * with a non-empty group id shows the group's name and price, otherwise the good's. The try-on
 * button appears only when the 3D model flag is "Y" and opens MyUnityActivity with a
 * CURRENT_CLOTHES JSON string. For a group, it first fetches the group's goods and uses the first
 * one's GOODS_PKID. Tapping the image opens the detail screen.
 */
package com.quanemex.rendalin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.activity.goods.GoodsItemDetailActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.room.MyUnityActivity;
import com.quanemex.rendalin.entity.Record;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordAdapter extends BaseAdapter {

	/**
	 * Must be non-null; getCount reads its size directly.
	 */
	ArrayList<Record> list;

	Context context;

	public RecordAdapter(ArrayList<Record> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	public ArrayList<Record> getList() {
		return list;
	}

	public void setList(ArrayList<Record> list) {
		// Replaces the data without notifying; call notifyDataSetChanged afterwards to redraw.
		this.list = list;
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
		// The position serves as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh tile is inflated only when no recycled view is passed; otherwise the holder
		// saved in its tag is reused.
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
		final Record entity = list.get(position);

		// Visibility is set in both branches because a recycled tile may still carry the state of
		// a previous record.
		if(entity.getIs_3dmodel().equals("Y")){
			holder.shichuan_dapei_btn.setVisibility(View.VISIBLE);
		}else{
			holder.shichuan_dapei_btn.setVisibility(View.GONE);
		}
		// A null and an empty group id both mean "no group": "" shows the goods name with the sale
		// price, while "G1" shows the group name with the group price.
		if(entity.getGroup_Pkid() == null || entity.getGroup_Pkid().equals("")){
			holder.tv_dapei_title.setText(entity.getGoods_name());
			holder.tv_dapei_price.setText("¥" + entity.getSale_price());
		}else{
			holder.tv_dapei_title.setText(entity.getGroup_Name());
			holder.tv_dapei_price.setText("¥" + entity.getGroup_Price());
		}
		//加载图片
		String url = entity.getThumbnail_Url();
		// No memory or disk cache; missing or failed images fall back to iconfon_shanchu.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.iconfon_shanchu)
		.showImageOnFail(R.drawable.iconfon_shanchu)
		.cacheInMemory(false)
		.cacheOnDisc(false)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		ImageLoader.getInstance().displayImage(url,holder.iv_dapei_img,options);
		//试穿按钮点击事件
		holder.shichuan_dapei_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declared final so the asynchronous success callback can fill and start it after
				// onClick has returned.
				final Intent intent=new Intent();
				if(entity.getGroup_Pkid() != null && !entity.getGroup_Pkid().equals("")){
					//搭配组合：先查询组合中第一件商品的id
					String url="http://api.store.example:8271/store/ws/groupgoods/"+entity.getGroup_Pkid();
					AbHttpUtil httpUtil=AbHttpUtil.getInstance(context);
					httpUtil.get(url, new AbStringHttpResponseListener() {

						@Override
						public void onStart() {
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							try {
								// Only element 0 of the returned array is used. An empty array or
								// a missing GOODS_PKID throws JSONException, which is caught
								// below, so no screen opens.
								JSONArray array=new JSONArray(content);
								JSONObject object=array.getJSONObject(0);
								String goods_pkid=object.getString("GOODS_PKID");

								// The extra is a JSON string, e.g. goods_pkid "123" becomes
								// {"skuId":"123"}.
								intent.putExtra("CURRENT_CLOTHES", new JSONObject().put("skuId", goods_pkid).toString());
								intent.setClass(context, MyUnityActivity.class);
								context.startActivity(intent);

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					},null,null,null);
				}else{
					// The cast below requires the adapter to be built with an Activity context.
					// The fitting room reads the garment as CURRENT_CLOTHES.
					try {
						// Without a group, the record's own goods id is used directly and no
						// request is made.
						intent.putExtra("CURRENT_CLOTHES", new JSONObject().put("skuId", entity.getGoods_pkid()).toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					intent.setClass(context, MyUnityActivity.class);
					((Activity) context).startActivity(intent);

				}

			}
		});
		//图片点击事件
		holder.iv_dapei_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The detail screen gets the SKU (SKUID) when present, otherwise groupId. userId is
				// always sent.
				if(entity.getGoods_pkid() != null && !entity.getGoods_pkid().equals("")){
					intent.putExtra("SKUID", entity.getGoods_pkid());
				}else{
					// When both ids are empty, groupId is sent as the record holds it, possibly
					// null or "".
					intent.putExtra("groupId", entity.getGroup_Pkid());
				}
				intent.putExtra("userId",entity.getUser_id());
				intent.setClass(context, GoodsItemDetailActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Cached child views of one tile, set once at inflation.
	 */
	private static class ViewHolder {
		ImageView iv_dapei_img;
		TextView tv_dapei_title;
		TextView tv_dapei_price;
		ImageView shichuan_dapei_btn;
	}
}
