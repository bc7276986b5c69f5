/*
 * Feeds an AdapterView with one tile per GoodsItem and reuses inflated tiles through a ViewHolder
 * stored as the view's tag. Each tile shows the item's name, price and a small image, and it has
 * two click targets that open different screens. Tapping the image opens GoodsItemDetailActivity
 * with the item. The try-on button appears only when the item has an Android model address, a
 * category name and a brand id, and it opens MyUnityActivity with the item and a JSON description
 * built from the item's fields.
 */
package com.quanemex.rendalin.adapter.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalin.dao.goods.Category;
import com.rendalin.dao.goods.GoodsItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.goods.GoodsItemDetailActivity;
import com.quanemex.rendalin.activity.room.MyUnityActivity;
import com.quanemex.rendalin.util.DensityUtil;
import com.quanemex.rendalin.util.ImageLoaderUtils;
import com.quanemex.rendalin.util.UserPrefs;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsGridAdapter extends BaseAdapter {

	List<GoodsItem> list;
	Context context;
	DisplayImageOptions options;
	private int width;

	public GoodsGridAdapter(List<GoodsItem> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		width = DensityUtil.getScreenWidth(context);
		// Images are cached on disk only and decoded downsampled by a whole-number factor, and one
		// placeholder covers loading, failure and an empty URI.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageOnLoading(R.drawable.loading_product_list)
				.showImageOnFail(R.drawable.loading_product_list)
				.showImageForEmptyUri(R.drawable.loading_product_list)
				.build();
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
		// The id is just the position, so an id does not stay with its item when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled tile is available, so a tile is inflated here and
		// its child views are kept in a holder stored as the tag, which lets later reuse skip the
		// findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shouye_iv_item, null);
			holder.iv_shouyeimg = (ImageView) convertView
					.findViewById(R.id.iv_shouyeimg);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.shichuan_btn = (ImageView) convertView.findViewById(R.id.shichuan_btn);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final GoodsItem entity=list.get(position);
		// The click handler below reads the category name and brand id without checking them, so
		// the button is shown only when those and the model address are non-null. Both branches
		// set visibility because a recycled tile keeps the previous item's state.
		if (entity.getModel() != null
				&& entity.getModel().getModelAddressAndroid() != null
				&& entity.getCategory() != null && entity.getCategory().getName()!=null
				 && entity.getBrand() != null&& entity.getBrand().getId()!=null
				) {
			holder.shichuan_btn.setVisibility(View.VISIBLE);
		} else {
			holder.shichuan_btn.setVisibility(View.GONE);
		}
		
		holder.tv_title.setText(entity.getName());
		holder.tv_price.setText("¥"+entity.getPrice());

		if(entity.getMainimg()!=null){
			ImageLoaderUtils.displayImage2(entity.getMainimg()
					.getSmall(), holder.iv_shouyeimg, options);
		}else{
			// Setting the placeholder directly matters on recycled tiles, which would otherwise
			// keep the last item's picture.
			holder.iv_shouyeimg.setImageResource(R.drawable.loading_product_list);
		}
		
		// Both listeners are replaced on every bind, so each captures this position's entity and
		// not the one a recycled tile first showed.
		holder.shichuan_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent =new Intent("android.intent.action.SINGLE_INSTANCE_SHARE");
				JSONObject obj=new JSONObject();
				try {
					obj.put("category", entity.getCategory()
							.getName());
					obj.put("dealPrice", entity.getPrice());
					// A missing image or model is written as an empty string, so the key is still
					// present for the receiver.
					obj.put("imgUrl", entity.getMainimg() != null ? entity.getMainimg()
							.getSrc() : "");
					obj.put("item_number", entity.getItemcode());
					if (entity.getModel() != null
							&& entity.getModel()
									.getModelAddressAndroid() != null) {
						obj.put("model", entity.getModel()
								.getModelAddressAndroid().getSrc());
					} else {
						obj.put("model", "");
					}
					obj.put("mutex", "0");
					obj.put("price", entity.getPrice());
					obj.put("skuId", entity.getId());
					// The first subcategory is used when one exists, and otherwise the category
					// name fills its place. For example, an empty subcategory list puts the
					// category name in the JSON twice.
					if (entity.getSubcategory() != null
							&& entity.getSubcategory().size() > 0) {
						obj.put("subcategory", ((Category) entity
								.getSubcategory().get(0))
								.getName());
					} else {
						obj.put("subcategory", entity
								.getCategory().getName());
					}
					obj.put("texture", "");
					obj.put("brandId", entity.getBrand()
							.getId());
					obj.put("user", UserPrefs
							.getAccount(context));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The receiver gets the item twice, once as the JSON string and once as the entity
				// itself, so putExtra must accept the entity as Serializable or Parcelable.
				intent.putExtra("CURRENT_CLOTHES", obj.toString());
				intent.putExtra("CURRENT_CLOTHES_ENTITY", entity);
				intent.setClass(context,
						MyUnityActivity.class);
				context.startActivity(intent);
			}
		});
		
		holder.iv_shouyeimg.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("GOODSITEM", entity);
				intent.setClass(context, GoodsItemDetailActivity.class);
				context.startActivity(intent);
			}
			
		});
		
		
		return convertView;
	}

	private static class ViewHolder {
		ImageView iv_shouyeimg;
		TextView tv_title, tv_price;
		ImageView shichuan_btn;
	}

}
