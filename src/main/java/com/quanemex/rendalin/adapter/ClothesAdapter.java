/*
 * Shows a grid of clothing images, each a square 4/15 of the screen width, with a tick marking the
 * last item picked. Tapping an image posts its position to handler, which stores it in
 * selectedPosition and shows only the tick whose view is tagged with that position. getView reads
 * the same field for rows bound later. The tap also closes the given ClothesDialog, if there is
 * one, and opens a SizeDialog with the item's strings and pictures and the height given to the
 * constructor.
 */
package com.quanemex.rendalin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.Clothes;
import com.quanemex.rendalin.util.FirstUtil;
import com.quanemex.rendalin.widget.ClothesDialog;
import com.quanemex.rendalin.widget.SizeDialog;

import java.util.ArrayList;

public class ClothesAdapter extends BaseAdapter {
	private Context context;
	ClothesDialog cloDialog;
	private ArrayList<Clothes> contentList = new ArrayList<Clothes>();
	/**
	 * Each row's tick view is added once; its tag holds the position it is currently bound to.
	 */
	private ArrayList<ImageView> gouList = new ArrayList<ImageView>();
	/**
	 * -1 means nothing is picked, so no tick shows until the first tap.
	 */
	private int selectedPosition = -1;
	private boolean isHairOrGlass;
	private boolean isShoes;

	public ClothesAdapter(ArrayList<Clothes> contentList, Context context,
			ClothesDialog dialog, int height) {
		this.context = context;
		this.contentList = contentList;
		this.cloDialog = dialog;
		// Passed on to each SizeDialog opened from a tap.
		this.height = height;
	}

	@Override
	public Object getItem(int position) {
		return contentList.get(position);
	}

	@Override
	public int getCount() {
		return contentList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setListData(ArrayList<Clothes> contentList,
			boolean isHairOrGlass, boolean isShoes) {
		// Only a non-null list replaces the current one; the two flags are stored and the grid is
		// redrawn either way.
		if (contentList != null && contentList.size() >= 0) {
			this.contentList = contentList;
		}
		this.isHairOrGlass = isHairOrGlass;
		this.isShoes = isShoes;
		this.notifyDataSetChanged();
	}

	int height;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item,
					null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_clothes);
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();

			RelativeLayout.LayoutParams param_iv = (RelativeLayout.LayoutParams) holder.imageView
					.getLayoutParams();
			// The side length is a fixed fraction of the display width; a 1080-pixel-wide screen
			// gives 1080 × 4/15 = 288 pixels. This runs only on inflation, because recycled rows
			// keep their size.
			param_iv.width = (int) (width * (4.0 / 15));
			param_iv.height = (int) (width * (4.0 / 15));
			holder.imageView.setLayoutParams(param_iv);

			holder.iv_gou = (ImageView) convertView.findViewById(R.id.iv_gou);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The contains check stops a recycled row's tick from being added twice.
		if (!gouList.contains(holder.iv_gou)) {
			gouList.add(holder.iv_gou);
		}
		// The tag is the position this tick now stands for, which handler compares with the picked
		// position.
		holder.iv_gou.setTag(position);
		holder.iv_gou.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
		final Clothes clo = contentList.get(position);
		final ArrayList<String> strList = clo.getStrList();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.white)
				.showImageOnFail(R.drawable.white).cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		String url = clo.getMainImg();
		System.out.println(url);
		holder.imageView.setTag(url);
		// Clears the view to the blank drawable before loading, so a recycled row does not show an
		// earlier item's image in the meantime.
		holder.imageView.setImageResource(R.drawable.white);
		if (holder.imageView.getTag().equals(url)
				&& holder.imageView.getTag() != null) {
			ImageLoader.getInstance().displayImage(clo.getMainImg(),
					holder.imageView, options);
		} else {
			holder.imageView.setImageResource(R.drawable.white);
		}

		holder.imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// Only arg1 is set; handler treats every message as a selection.
				msg.arg1 = position;
				handler.sendMessage(msg);
				FirstUtil.setShow(false);
				System.out
						.println("---------------------------isShow" + FirstUtil.isShow());
				// ClothesDialogAct hands in no dialog.
				if (cloDialog != null) {
					cloDialog.dismiss();
				}
				SizeDialog sizeDialog = new SizeDialog(context, true,
						strList, clo.getPicList(), height);
				FirstUtil.setSizeDialog(sizeDialog);
				sizeDialog.show();
			}
		});

		return convertView;
	}

	Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			int position = msg.arg1;
			// Shows the tick whose view is bound to position and hides every other tracked tick.
			selectedPosition = position;
			for (int i = 0; i < gouList.size(); i++) {
				ImageView gou = gouList.get(i);
				// Integer.valueOf boxes position so that equals compares it with the Integer tag
				// set in getView.
				gou.setVisibility(Integer.valueOf(position).equals(gou.getTag())
						? View.VISIBLE : View.GONE);
			}
		}
	};

	String skuId;

	static class Holder {
		ImageView imageView;
		ImageView iv_gou;
	}

}
