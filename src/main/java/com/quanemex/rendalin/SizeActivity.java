/*
 * A bottom-anchored, full-width picker for the size and attribute variant of one goods item.
 * onCreate registers a broadcast receiver that onDestroy unregisters, widens the layout to the
 * screen, reads goods_id from the intent and calls initData. initData parses the goods detail into
 * models and pictures: each model becomes a size radio button tagged with its asset file, and each
 * picture becomes a thumbnail with a check mark. The confirm button requires a tapped thumbnail,
 * then sends goods id, the selected asset and the picture url as JSON to MyUnityActivity.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.activity.room.MyUnityActivity;
import com.quanemex.rendalin.entity.ClothesDetail;
import com.quanemex.rendalin.entity.Model;
import com.quanemex.rendalin.entity.Picture;
import com.quanemex.rendalin.util.MyBroadCastReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹出选择尺码的界面
 */
public class SizeActivity extends Activity implements View.OnClickListener {

	LinearLayout ll_size;
	LinearLayout ll_clothes_size;
	ImageView iv_clothes_size_back;
	ImageView iv_clothes_size_ok;
	RadioGroup rg_clothes_size;
	AbHttpUtil httpUtil;
	ArrayList<Picture> picList;
	/**
	 * Starts as the first model's asset file after loading and is replaced on confirm by the
	 * checked radio button's tag.
	 */
	String asset;
	String url;
	String goods_id;
	MyBroadCastReceiver mcr;
	boolean isShoes;
	/**
	 * Stays null until a thumbnail is tapped; confirm is refused while it is null or empty.
	 */
	String thumbnail_url_sec;
	/**
	 * Check-mark views kept at the same index as their picture in picList, so changeView can
	 * toggle them by position.
	 */
	ArrayList<ImageView> gouList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.size_layout);
		mcr = new MyBroadCastReceiver();
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(mcr, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
		int width;
		ll_size = (LinearLayout) findViewById(R.id.ll_size);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		getWindow().setGravity(Gravity.BOTTOM);
		width = wm.getDefaultDisplay().getWidth();
		// The dialog takes the full display width; on a 1080 px wide display the layout becomes
		// 1080 px wide.
		int dialogwidth = width;
		picList = new ArrayList<Picture>();
		gouList = new ArrayList<ImageView>();
		// The cast only holds while ll_size sits inside a FrameLayout parent.
		FrameLayout.LayoutParams settingfloatwindowdlgParams = (FrameLayout.LayoutParams) ll_size.getLayoutParams();
		settingfloatwindowdlgParams.width = dialogwidth;
		ll_size.setLayoutParams(settingfloatwindowdlgParams);
		ll_clothes_size = (LinearLayout) findViewById(R.id.ll_clothes_size);
		iv_clothes_size_back = (ImageView) findViewById(R.id.iv_clothes_size_back);
		iv_clothes_size_ok = (ImageView) findViewById(R.id.iv_clothes_size_ok);
		rg_clothes_size = (RadioGroup) findViewById(R.id.rg_clothes_size);
		httpUtil = AbHttpUtil.getInstance(SizeActivity.this);
		Intent intent1 = getIntent();
		goods_id = intent1.getStringExtra("goods_id");
		isShoes = intent1.getBooleanExtra("isShoes", false);
		iv_clothes_size_back.setOnClickListener(this);
		iv_clothes_size_ok.setOnClickListener(this);
		initData();
	}

	private void initData() {
		// goods_id is concatenated into the path as-is, so a missing extra puts the text "null" in
		// the path.
		String url = "http://api.shop.example:8271/quanemex/ws/goods/detailby3dSec/" + goods_id + "/A";
		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			// Failures are ignored, leaving an empty picker with no thumbnails or sizes.
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(int statusCode, String content) {
				if (statusCode == 200) {
					ClothesDetail detail = parseJson(content);
					ArrayList<Model> modelList = detail.getModelList();
					// Without models, asset stays null unless a radio button is later checked.
					if (!modelList.isEmpty()) {
						System.out.println(modelList.get(0).getModel_name());
						asset = modelList.get(0).getAssetbunlde_file();
					}
					picList.addAll(detail.getPicList());
					for (int i = 0; i < picList.size(); i++) {
						final Picture pic = picList.get(i);
						View view = LayoutInflater.from(SizeActivity.this).inflate(R.layout.clothes_item, null);
						final ImageView iv_top_clothes = (ImageView) view.findViewById(R.id.iv_top_clothes);
						ImageView iv_top_gou = (ImageView) view.findViewById(R.id.iv_top_gou);
						DisplayImageOptions options = null;
						// Thumbnails are not cached, so they load again every time the picker
						// opens; missing or failing images show iconfon_shanchu.
						options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.iconfon_shanchu).showImageOnFail(R.drawable.iconfon_shanchu).cacheInMemory(false)
						        .cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
						// Added in the same iteration as its picture to keep gouList and picList
						// index-aligned.
						gouList.add(iv_top_gou);
						// Displays the _real url while the plain thumbnail url is what gets sent
						// on confirm.
						ImageLoader.getInstance().displayImage(pic.getThumbnail_url_sec_real(), iv_top_clothes, options);
						iv_top_clothes.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								thumbnail_url_sec = pic.getThumbnail_url_sec();
								// Shows the check mark on this picture's position and hides the
								// others.
								changeView(picList.indexOf(pic));
							}
						});

						ll_clothes_size.addView(view);
					}
					for (int i = 0; i < modelList.size(); i++) {
						// Models with an empty size get no button, so there can be fewer buttons
						// than models. Because the preselection below tests the model index, an
						// empty first size means no button starts checked.
						if (!modelList.get(i).getModel_size().equals("")) {
							RadioButton rb = new RadioButton(SizeActivity.this);
							ColorStateList csl = (ColorStateList) getResources().getColorStateList(R.color.selector_font_color);
							RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
							params.setMargins(0, 0, 40, 0);
							rb.setLayoutParams(params);
							rb.setGravity(Gravity.CENTER);
							rb.setBackgroundResource(R.drawable.selector_clothes_size);
							rb.setTextColor(csl);
							rb.setButtonDrawable(android.R.color.transparent);
							rb.setText(modelList.get(i).getModel_size());
							// The tag carries the model's asset file, which confirm reads back
							// from the checked button.
							rb.setTag(modelList.get(i).getAssetbunlde_file());
							rb.setTextSize(12);
							rb.setGravity(Gravity.CENTER);
							if (i == 0) {
								rb.setChecked(true);
							}
							rg_clothes_size.addView(rb);
						}

					}
				}

			}
		}, null, null, null);
	}

	private void changeView(int position) {
		// Exactly one check mark is visible afterward; with three pictures and position 1, index 1
		// is shown and 0 and 2 are gone.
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
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.iv_clothes_size_back:
				// Back reopens ClothesDialogAct instead of just closing the picker.
				intent.setClass(SizeActivity.this, ClothesDialogAct.class);
				startActivity(intent);
				finish();
				break;
			case R.id.iv_clothes_size_ok:
				System.out.println("thumbnail_url_sec" + thumbnail_url_sec);
				// 商品属性二级菜单
				if (thumbnail_url_sec == null || thumbnail_url_sec.equals("")) {
					Toast.makeText(this, "请选择商品属性", Toast.LENGTH_SHORT).show();
				} else {
					int checkedId = rg_clothes_size.getCheckedRadioButtonId();
					// -1 means no size is checked, so asset keeps the first model's file.
					if (checkedId != -1) {
						asset = (String) rg_clothes_size.findViewById(checkedId).getTag();
					}
					// The fitting room puts on the garment it reads as CURRENT_CLOTHES.
					try {
						// If building the JSON throws, the intent starts without CURRENT_CLOTHES.
						intent.putExtra("CURRENT_CLOTHES", new JSONObject().put("skuId", goods_id).put("model", asset)
								.put("imgUrl", thumbnail_url_sec).toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					intent.setClass(SizeActivity.this, MyUnityActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Expects a JSON object holding "models" and "pictures" arrays. On a JSONException, the lists
	 * parsed so far are still set, so callers always get non-null lists. For example, if
	 * "pictures" is absent, all models are kept and the picture list is empty.
	 */
	private ClothesDetail parseJson(String json) {

		// The server response carries a stray comma; drop the last one before parsing
		int p = json.lastIndexOf(',');
		StringBuffer buffer = new StringBuffer(json);
		// Deletes exactly the one character at index p, leaving the rest of the text unchanged.
		buffer.replace(p, p + 1, "");

		ClothesDetail detail = new ClothesDetail();
		ArrayList<Model> modelList = new ArrayList<Model>();
		ArrayList<Picture> picList = new ArrayList<Picture>();
		try {

			JSONObject data = new JSONObject(buffer.toString());
			JSONArray modelArray = data.getJSONArray("models");
			for (int i = 0; i < modelArray.length(); i++) {
				Model model = new Model();
				JSONObject obj = modelArray.getJSONObject(i);
				model.setAssetbunlde_file(obj.getString("ASSETBUNLDE_FILE"));
				model.setGoods_pkid(obj.getString("GOODS_PKID"));
				model.setModel_name(obj.getString("MODEL_NAME"));
				model.setModel_pkid(obj.getString("MODEL_PKID"));
				model.setModel_size(obj.getString("MODEL_SIZE"));
				model.setModel_type(obj.getString("MODEL_TYPE"));
				model.setPic_url(obj.getString("PIC_URL"));
				model.setTexture(obj.getString("TEXTURE"));
				modelList.add(model);
			}
			JSONArray picArray = data.getJSONArray("pictures");
			for (int i = 0; i < picArray.length(); i++) {
				Picture picture = new Picture();
				JSONObject obj = picArray.getJSONObject(i);
				picture.setGoods_pkid(obj.getString("GOODS_PKID"));
				picture.setGoods_pkid_sec(obj.getString("GOODS_PKID_SEC"));
				picture.setThumbnail_url_sec(obj.getString("THUMBNAIL_URL_SEC"));
				picture.setThumbnail_url_sec_real(obj.getString("THUMBNAIL_URL_SEC_REAL"));
				picList.add(picture);
			}

			detail.setModelList(modelList);
			detail.setPicList(picList);
			return detail;
		} catch (JSONException e) {
			e.printStackTrace();
			detail.setModelList(modelList);
			detail.setPicList(picList);
		}
		return detail;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(mcr);
	}
}
