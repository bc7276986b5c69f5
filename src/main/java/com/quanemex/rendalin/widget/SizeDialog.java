/*
 * Bottom-anchored dialog that shows a horizontal strip of size pictures, lets the user tick one,
 * and on confirm stores the matching entry of strList through InputUtil. The constructor only
 * keeps the lists and a bottom offset. onCreate sizes the views from the screen width, then
 * initData inflates one item per picture, each with its own tick image collected in gouList.
 * Tapping a picture records its position in tag and moves the tick through changeView; the OK
 * button reads tag, and the back button replaces this dialog with a ClothesDialog. FirstUtil's
 * show flag is written in onStop and again by each button after dismiss.
 */
package com.quanemex.rendalin.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.Picture;
import com.quanemex.rendalin.util.FirstUtil;
import com.quanemex.rendalin.util.InputUtil;

import java.util.ArrayList;

public class SizeDialog extends Dialog implements android.view.View.OnClickListener {

	ImageView iv_clothes_size_back;// 尺码选择里的按钮
	ImageView iv_clothes_size_ok;
	RadioGroup rg_clothes_size;//备用
	String goods_id;
	String skuId;
	/**
	 * Pixel gap used as the bottom margin of ll_size, and passed on to ClothesDialog when going
	 * back.
	 */
	int height;
	LinearLayout ll_clothes_size;//衣服存放图片的布局
	boolean isShoes;
	Context context;
	ArrayList<String> strList;
	ArrayList<Picture> picList;
	RelativeLayout ll_size;
	HorizontalScrollView hsv;
	RelativeLayout rl_bottom;
	LinearLayout ll;
	String thumbnail_url_sec;
	/**
	 * Tick images in the same order as picList, so a picture's list position is also its index
	 * here for changeView.
	 */
	ArrayList<ImageView> gouList;
	String asset;
	/**
	 * Index into strList of the last tapped picture. It starts at 0, so confirming without a tap
	 * uses the first entry, which matches the tick shown by default.
	 */
	int tag;//标记
	String url;

    /**
     * strList and imageList are read by position, so strList needs at least as many entries as
     * imageList. No views are built until onCreate.
     */
    public SizeDialog(Context context, boolean isShoes, ArrayList<String> strList, ArrayList<Picture> imageList, int height) {
		super(context, R.style.customerDialog);
		this.context = context;
		this.isShoes = isShoes;
		this.strList = strList;
		this.picList = imageList;
	    this.height = height;
	}
	


	@Override
	protected void onStop() {
		super.onStop();
		FirstUtil.setShow(true);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.size_dialog);
		setCanceledOnTouchOutside(true);
		// Clears any earlier choice, so a dialog closed without OK leaves an empty string behind.
		InputUtil.setStr("");
		ll_size = (RelativeLayout) findViewById(R.id.ll_size);
		hsv = (HorizontalScrollView) findViewById(R.id.hsv);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		ll = (LinearLayout) findViewById(R.id.ll);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		getWindow().setGravity(Gravity.BOTTOM);
		int width = wm.getDefaultDisplay().getWidth();
		int dialogwidth = width;
		gouList = new ArrayList<ImageView>();
		// The heights are fixed fractions of the screen width. The hsv and rl_bottom fractions add
		// up to the one used for ll_size and ll, so the picture strip and the button bar together
		// fill the panel.
		FrameLayout.LayoutParams settingfloatwindowdlgParams = (FrameLayout.LayoutParams) ll_size
				.getLayoutParams();
		// Lifts the panel by height pixels above the bottom edge that the window gravity pins it
		// to.
		settingfloatwindowdlgParams.bottomMargin = height;
		settingfloatwindowdlgParams.width = dialogwidth;
		settingfloatwindowdlgParams.height = (int) (width * 0.35185185185185186);
		ll_size.setLayoutParams(settingfloatwindowdlgParams);
		
		RelativeLayout.LayoutParams param_ll = (RelativeLayout.LayoutParams ) ll.getLayoutParams();
		param_ll.width = dialogwidth;
		param_ll.height = (int)(width * 0.35185185185185186);
		ll.setLayoutParams(param_ll);
		
		LinearLayout.LayoutParams param_hsv = (LinearLayout.LayoutParams ) hsv.getLayoutParams();
		param_hsv.width = dialogwidth;
		param_hsv.height = (int)(width * 0.2777777777777778);
		hsv.setLayoutParams(param_hsv);
		
		LinearLayout.LayoutParams param_rl_bottom = (LinearLayout.LayoutParams ) rl_bottom.getLayoutParams();
		param_rl_bottom.width = dialogwidth;
		param_rl_bottom.height = (int)(width * 0.07407407407407407);
		rl_bottom.setLayoutParams(param_rl_bottom);
		
		ll_clothes_size = (LinearLayout) findViewById(R.id.ll_clothes_size);
		iv_clothes_size_back = (ImageView) findViewById(R.id.iv_clothes_size_back);
		iv_clothes_size_ok = (ImageView) findViewById(R.id.iv_clothes_size_ok);
		rg_clothes_size = (RadioGroup) findViewById(R.id.rg_clothes_size);

		iv_clothes_size_back.setOnClickListener(this);// 尺码选择里的按钮
		iv_clothes_size_ok.setOnClickListener(this);// 尺码选择里的按钮
		
		// Must come after the lookups above, because it fills ll_clothes_size.
		initData();

	}



	/**
	 * Builds one clothes_item per picture, loads its image and wires its click handler.
	 * strList.get(i) throws if strList is shorter than picList.
	 */
	private void initData() {

		for (int i = 0; i < picList.size(); i++) {
			final Picture pic = picList.get(i);
			final String str = strList.get(i);
			System.out.println(pic.getImgUrl());

			View view = LayoutInflater.from(context).inflate(R.layout.clothes_item, null);
			ImageView iv_top_clothes = (ImageView) view.findViewById(R.id.iv_top_clothes);// 衣服
			ImageView iv_top_gou = (ImageView) view.findViewById(R.id.iv_top_gou);// 衣服上的勾
			// Images are cached on disc but not in memory, decoded as RGB_565 and subsampled by
			// whole factors. One fallback drawable is used for empty or failed URLs.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.iconfon_shanchu).showImageOnFail(R.drawable.iconfon_shanchu)
					.cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
			gouList.add(iv_top_gou);
			// This runs on every pass. Visibility 0 is View.VISIBLE, so the first item's tick
			// shows until another picture is tapped.
			gouList.get(0).setVisibility(0);//默认第一个勾是显示的
			ImageLoader.getInstance().displayImage(pic.getImgUrl(),iv_top_clothes, options);

			iv_top_clothes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// indexOf returns the first match, so with duplicate size strings tag points
					// to the earliest one.
					tag = strList.indexOf(str);//获得当前选中图片的尺码文字存入tag
					System.out.println("now selected-----------------------------" + str);
					// The picture's position selects which tick in gouList stays visible.
					changeView(picList.indexOf(pic));// 选择第几个图片
				}

			});

			ll_clothes_size.addView(view);
		}

	}
	
	// 勾的显示
		private void changeView(int position) {
			for (int i = 0; i < gouList.size(); i++) {
				if (i == position) {
					gouList.get(i).setVisibility(View.VISIBLE);
				} else {
					gouList.get(i).setVisibility(View.GONE);
				}
			}

		}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clothes_size_back:
			dismiss();
			// dismiss runs onStop, which sets the show flag true. setShow(false) therefore has to
			// come after it to leave the flag false while ClothesDialog is open.
			ClothesDialog cloDialog = new ClothesDialog(context, height);
			cloDialog.show();
			FirstUtil.setShow(false);
			break;
			
		case R.id.iv_clothes_size_ok:
			// With the default tag of 0 this throws if strList is empty.
			InputUtil.setStr(strList.get(tag));
			System.out.println("应该穿上的================================"+InputUtil.getStr()) ;
			dismiss();
			FirstUtil.setShow(true);

			break;

		}

	}
	
	

}
