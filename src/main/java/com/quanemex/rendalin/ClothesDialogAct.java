package com.quanemex.rendalin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.quanemex.rendalin.adapter.ClothesAdapter;
import com.quanemex.rendalin.entity.Clothes;
import com.quanemex.rendalin.entity.Picture;
import com.quanemex.rendalin.util.MyBroadCastReceiver;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom-anchored panel, as wide as the screen, with five radio buttons that each load one
 * category of 3D garments from the shop web service into a two-row GridView sized to fit every
 * item. onClick maps the pressed button to a numeric tag, initData requests up to 100 items for
 * that tag, and parseJson turns the reply into Clothes objects. The success handler then resizes
 * the grid and passes the list to ClothesAdapter with flags set for tags 6 and 5. A
 * MyBroadCastReceiver is registered in onCreate and unregistered in onDestroy.
 */
public class ClothesDialogAct extends Activity implements View.OnClickListener {
	RadioButton iv_3dshangzhuang;
	RadioButton iv_3dkuzhuang;
	RadioButton iv_3dqunzhuang;
	RadioButton iv_3dhair;
	RadioButton iv_3dshoes;
	LinearLayout ll_clothes_dialog;
	ArrayList<Clothes> clothesList;
	GridView gv_clothes;
	AbHttpUtil httpUtil;
	ClothesAdapter myAdapter;
	MyBroadCastReceiver mcr;
	/**
	 * Number of grid columns; the initial 3 is overwritten on every successful load.
	 */
	private int listSize = 3;
	/**
	 * Screen density used to turn the 85 dp item width and 2 dp spacing into pixels.
	 */
	private float density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clothes_3d_layout);
		mcr = new MyBroadCastReceiver();
		registerReceiver(mcr, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		clothesList = new ArrayList<Clothes>();
		ll_clothes_dialog = (LinearLayout) findViewById(R.id.ll_clothes_dialog);
		gv_clothes = (GridView) findViewById(R.id.gv_clothes);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		getWindow().setGravity(Gravity.BOTTOM);
		// 设置dialog的宽度为当前手机屏幕的宽度
		int width = wm.getDefaultDisplay().getWidth();
		final int dialogwidth = width;

		FrameLayout.LayoutParams settingfloatwindowdlgParams = (FrameLayout.LayoutParams) ll_clothes_dialog
				.getLayoutParams();
		settingfloatwindowdlgParams.width = dialogwidth;

		ll_clothes_dialog.setLayoutParams(settingfloatwindowdlgParams);
		iv_3dshangzhuang = (RadioButton) findViewById(R.id.iv_3dshangzhuang);
		iv_3dkuzhuang = (RadioButton) findViewById(R.id.iv_3dkuzhuang);
		iv_3dqunzhuang = (RadioButton) findViewById(R.id.iv_3dqunzhuang);
		iv_3dhair = (RadioButton) findViewById(R.id.iv_3dhair);
		iv_3dshoes = (RadioButton) findViewById(R.id.iv_3dshoes);
		httpUtil = AbHttpUtil.getInstance(this);
		// The adapter wraps clothesList, the list each successful load clears and refills.
		myAdapter = new ClothesAdapter(clothesList, this, null, 0);
		gv_clothes.setAdapter(myAdapter);

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		density = outMetrics.density;
		// Tag 1 is loaded on open, the same tag as the first button.
		initData(1);
		iv_3dshangzhuang.setOnClickListener(this);
		iv_3dkuzhuang.setOnClickListener(this);
		iv_3dqunzhuang.setOnClickListener(this);
		iv_3dhair.setOnClickListener(this);
		iv_3dshoes.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The tags are not in button order: the buttons give 1, 3, 2, 6 and 5 in turn.
		switch (v.getId()) {
		case R.id.iv_3dshangzhuang:
			initData(1);
			break;
		case R.id.iv_3dkuzhuang:
			initData(3);
			break;
		case R.id.iv_3dqunzhuang:
			initData(2);
			break;
		case R.id.iv_3dhair:
			initData(6);
			break;
		case R.id.iv_3dshoes:
			initData(5);
			break;
		default:
			break;
		}
	}

	private void initData(final int tag) {
		// The path carries the tag, a fixed "A" segment, page 1 and a page size of 100, so a
		// single request fetches the whole category up to 100 items.
		String url = "http://shop.example:8271/store/ws/category/3d/goods/" + tag + "/"
				+ "A" + "/" + "1" + "/"
				+ "100";
		httpUtil.get(url, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			// Failures are ignored, so the grid keeps whatever the previous load showed.
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {

			}

			@Override
			public void onSuccess(int statusCode, String content) {

				ArrayList<Clothes> newList = parseJson(content);
				// With 7 items, 7 is odd, so listSize = 3 + 1 = 4 columns; at density 2 the width
				// is 4 × 170 + 3 × 4 = 692 px.
				int size = newList.size();

				// two rows: columns needed to hold all items
				if (size % 2 == 0) {
					listSize = size / 2;
				} else {
					listSize = size / 2 + 1;
				}

				android.view.ViewGroup.LayoutParams params = gv_clothes
						.getLayoutParams();
				int itemWidth = (int) (85 * density);
				int spacingWidth = (int) (2 * density);
				params.width = listSize * itemWidth + (listSize - 1)
						* spacingWidth;
				// NO_STRETCH keeps each column at exactly itemWidth, so the columns fill the width
				// set in params with no gaps.
				gv_clothes.setStretchMode(GridView.NO_STRETCH);
				gv_clothes.setNumColumns(listSize);
				gv_clothes.setHorizontalSpacing(spacingWidth);
				gv_clothes.setColumnWidth(itemWidth);
				gv_clothes.setLayoutParams(params);
				
				// The old items are cleared before the new ones are checked, so an empty reply
				// leaves the grid empty.
				clothesList.clear();
				if (newList != null && newList.size() > 0) {
					clothesList.addAll(newList);
					// Tag 6 sets the adapter's first flag and tag 5 its second; every other tag
					// passes both as false.
					if (tag == 6) {
						myAdapter.setListData(clothesList, true, false);
					} else if (tag == 5) {
						myAdapter.setListData(clothesList, false, true);
					} else {
						myAdapter.setListData(clothesList, false, false);
					}
				} else {
					// With no items the adapter is only told that its data changed, so it redraws
					// from the now-empty list.
					myAdapter.notifyDataSetChanged();
				}
			}
		}, null, null, null);
	}

	private ArrayList<Clothes> parseJson(String json) {
		// Reads a top-level JSON array of garment objects; a JSONException, for example from a
		// missing key, stops parsing, and the garments read before it are still returned.
		ArrayList<Clothes> list = new ArrayList<Clothes>();
		try {
			JSONArray array = new JSONArray(json);
			System.out.println(array.length());
			for (int i = 0; i < array.length(); i++) {
				Clothes clothes = new Clothes();
				JSONObject obj = array.getJSONObject(i);
				clothes.setAssetbunlde_file(obj
						.getString("ASSETBUNLDE_FILE"));
				clothes.setAssetbunlde_url(obj
						.getString("ASSETBUNLDE_URL"));
				clothes.setGoods_name(obj.getString("GOODS_NAME"));
				clothes.setGoods_pkid(obj.getString("GOODS_PKID"));
				clothes.setGoods_price(obj.getString("GOODS_PRICE"));
				clothes.setGoods_url(obj.getString("GOODS_URL"));
				clothes.setModel_name(obj.getString("MODEL_NAME"));
				clothes.setModel_pkid(obj.getString("MODEL_PKID"));
				clothes.setModel_size(obj.getString("MODEL_SIZE"));
				clothes.setModel_type(obj.getString("MODEL_TYPE"));
				clothes.setPic_url(obj.getString("PIC_URL"));
				clothes.setSale_price(obj.getString("SALE_PRICE"));
				clothes.setTexture(obj.getString("TEXTURE"));
				clothes.setMainImg(obj
						.getString("THUMBNAIL_URL"));
				// The size dialog a tap opens shows the garment's picture and hands on its data.
				Picture picture = new Picture();
				picture.setImgUrl(obj.getString("PIC_URL"));
				// A one-element list holding only the picture built above.
				clothes.setPicList(new ArrayList<Picture>(Arrays.asList(picture)));
				// The whole raw JSON object is kept as a single string, so every field, including
				// unparsed ones, is handed on as-is.
				clothes.setStrList(new ArrayList<String>(Arrays.asList(obj.toString())));
				list.add(clothes);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(mcr);
	}
}
