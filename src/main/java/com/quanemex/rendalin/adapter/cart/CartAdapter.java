/*
 * Binds a list of NewCart items to rows, one product per row, showing its check state, name,
 * color/size, deal price, quantity and image loaded through Universal Image Loader. The adapter
 * never changes cartList or the shown quantity itself. Row taps, long presses, the plus and minus
 * images and the checkbox are each passed with the row position to an optional OperationListener.
 * The listener is read when a click happens, so it can be set after the adapter is attached, as
 * ListCartAdapter does.
 */
package com.quanemex.rendalin.adapter.cart;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.NewCart;
import com.quanemex.rendalin.util.BorderDisplayer;
import com.quanemex.rendalin.util.DensityUtil;
import com.quanemex.rendalin.util.ImageLoaderUtils;

import java.util.List;

public class CartAdapter extends BaseAdapter {
	private List<NewCart> cartList;
	Context context;

	public OperationListener getOperationListener() {
		return operationListener;
	}
	
	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}
	
	/**
	 * The list is kept by reference, so changes made to it by the caller show up after
	 * notifyDataSetChanged().
	 */
	public CartAdapter(List<NewCart> cartList, Context context) {
		this.cartList = cartList;
		this.context = context;
		// built here because the border displayer needs the context
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading_cart)
		.showImageForEmptyUri(R.drawable.loading_cart)
		.showImageOnFail(R.drawable.loading_cart)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.displayer(new BorderDisplayer(0, 
						0,	context.getResources().getColor(R.color.divider),
						DensityUtil.dip2px(context, 0.5F))).build();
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
		// The id is just the position, so ids are not stable when items are added or removed.
		return position;
	}

	/**
	 * Stays null until setOperationListener is called; every callback checks for null, so until
	 * then clicks are ignored.
	 */
	private OperationListener operationListener;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder =null;
		// A row is inflated and its views looked up only once; the holder rides in the view's tag
		// so recycled rows skip findViewById.
		if (convertView == null) {
			holder =new ViewHolder();
			// Passing the parent with attachToRoot false lets the root's layout params from the
			// XML apply without adding the view twice.
			convertView = LayoutInflater.from(context).inflate(R.layout.shopcar_item, parent,false);
			holder.rl_shop_cart_item=(RelativeLayout) convertView.findViewById(R.id.rl_shop_cart_item);
			holder.iv_shopcar_img = (ImageView) convertView.findViewById(R.id.iv_shopcar_img);
			holder.tv_shopcar_name = (TextView) convertView.findViewById(R.id.tv_shopcar_name);
			holder.tv_buyprice=(TextView) convertView.findViewById(R.id.tv_buyprice);
			holder.ll_add_sub=(LinearLayout) convertView.findViewById(R.id.ll_add_sub);
			holder.iv_shopcar_jian = (ImageView) convertView.findViewById(R.id.iv_shopcar_jian);
			holder.et_shopcar_num=(EditText) convertView.findViewById(R.id.et_shopcar_num);
			holder.iv_shopcar_jia = (ImageView) convertView.findViewById(R.id.iv_shopcar_jia);
			holder.tv_shopcar_colorsize=(TextView) convertView.findViewById(R.id.tv_shopcar_colorsize);
			holder.cb_cart=(CheckBox) convertView.findViewById(R.id.cb_cart);
			convertView.setTag(holder);
		} else {
			holder= (ViewHolder) convertView.getTag();
		}
		

		NewCart cart = cartList.get(position);
		
		// 1 means checked and any other value unchecked; both branches are needed because a
		// recycled row still holds the previous item's state.
		if(cart.getChecked()==1){
			holder.cb_cart.setChecked(true);
		} else {
			holder.cb_cart.setChecked(false);
		}
		//产品名称
		if(!TextUtils.isEmpty(cart.getName())){
			holder.tv_shopcar_name.setText(cart.getName());
		} else {
			// Clears any name left over from the item that last used this recycled row.
			holder.tv_shopcar_name.setText("");
		}
		// For example, color "Red" and size "M" show as "Red/M".
		holder.tv_shopcar_colorsize.setText(cart.getColor() + "/" + cart.getSize());
		holder.tv_buyprice.setText(cart.getDealPrice());
		
		String picUrl=cart.getMainImgUrl();
		
		// An empty or null URL falls back to the loading_icon drawable through ImageLoaderUtils,
		// using the same options.
		if(!TextUtils.isEmpty(picUrl)){
			ImageLoader.getInstance().displayImage(picUrl, holder.iv_shopcar_img, options);
		} else {
			ImageLoaderUtils.displayDrawable(R.drawable.loading_icon, holder.iv_shopcar_img, options);
		}
		
		
		// Concatenating with "" turns the number into text, for example 3 becomes "3".
		holder.et_shopcar_num.setText("" + cart.getNum());
		// Listeners are set again on every bind, so a recycled row reports the position it now
		// shows and not the one it was created for.
		holder.rl_shop_cart_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (operationListener != null) {
					operationListener.onChildItemClick(position);
				}
			}
		});
		holder.rl_shop_cart_item.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(operationListener != null) {
					operationListener.onChildItemLongClick(position);
				}
				// Returning true consumes the long press, so the short click does not also fire.
				return true;
			}
		});
		holder.ll_add_sub.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches that reach the plus/minus container itself are consumed here and not
				// passed up to parent views.
				return true;
			}
		});
		holder.iv_shopcar_jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (operationListener != null) {
					operationListener.onChildItemAdd(position,v);
				}
			}
		});

		// A final copy is needed so the anonymous listeners below can read the holder.
		final ViewHolder  holder_children=holder;
		holder.iv_shopcar_jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The displayed text is checked, not the model. "2" fires onChildItemSub, while
				// exactly "1" drops the click, so this button never asks to go below one.
				if(!holder_children.et_shopcar_num.getText().toString().equals("1")){
					if (operationListener != null) {
						operationListener.onChildItemSub(position,v);
					}
				}
			}
		});
		
		
		// A click listener is used instead of a checked-change listener, so the setChecked calls
		// during binding do not fire it. By the time onClick runs the box has already toggled, so
		// isChecked() gives the new state.
		holder.cb_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (operationListener != null) {
					operationListener.onChildItemSelected(position,holder_children.cb_cart.isChecked());
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout rl_shop_cart_item;
		ImageView iv_shopcar_img;
		TextView tv_shopcar_name;
		TextView tv_buyprice;
		LinearLayout  ll_add_sub;
		ImageView iv_shopcar_jian;
		EditText et_shopcar_num;
		ImageView iv_shopcar_jia;
		TextView tv_shopcar_colorsize;
		CheckBox cb_cart;
	}

	/**
	 * Built once in the constructor and shared by every row.
	 */
	DisplayImageOptions options;


	/**
	 * Positions are indexes into cartList. The View argument is the plus or minus image that was
	 * tapped.
	 */
	public interface OperationListener {
		void onChildItemClick(int childPosition);
		void onChildItemLongClick(int childPosition);
		//添加
		void onChildItemAdd(int childPosition, View clident);
		//减少
		void onChildItemSub(int childPosition, View clident);
		//选中
		void onChildItemSelected(int childPosition,boolean isChecked);
	}
}
