/*
 * Loads the measured fitting persons linked to this user or device from the server, shows the
 * first person's body measurements in the text fields, and adds one tappable avatar row per person
 * that swaps the displayed measurements. onCreate binds the views and creates the shared
 * measureList and HTTP helper, then calls initData. initData builds the request path from the
 * account or device id, and its response callback turns the JSON into Measure objects through
 * parseJson before filling the views. Each avatar's click listener holds its own Measure and
 * rewrites the same eleven text fields that the initial load filled.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.entity.Measure;
import com.quanemex.rendalin.widget.CircularImageView;
import com.quanemex.rendalin.util.LoginUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试衣人选择界面
 */
public class ShiyirenActivity extends Activity {

	ImageView iv_back_shiyiren;
	/**
	 * Each measurement text view shows one value of the selected person with "cm" appended; they
	 * are written once on load and again on every avatar tap.
	 */
	TextView tv_arm;

	TextView tv_big_arm;
	TextView tv_big_leg;
	TextView tv_body_length;
	TextView tv_bust;
	TextView tv_height;
	TextView tv_hip;
	TextView tv_leg;
	TextView tv_shoulder;
	TextView tv_small_leg;
	TextView tv_waist;
	LinearLayout ll_shiyiren;
	/**
	 * Receives every parsed entry in server order; initData is called only from onCreate, so it is
	 * filled once per activity instance.
	 */
	ArrayList<Measure> measureList;
	AbHttpUtil httpUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shiyiren);
		ll_shiyiren = (LinearLayout) findViewById(R.id.ll_shiyiren);
		tv_arm = (TextView) findViewById(R.id.tv_arm);
		tv_big_arm = (TextView) findViewById(R.id.tv_big_arm);
		tv_big_leg = (TextView) findViewById(R.id.tv_big_leg);
		tv_body_length = (TextView) findViewById(R.id.tv_body_length);
		tv_bust = (TextView) findViewById(R.id.tv_bust);
		tv_height = (TextView) findViewById(R.id.tv_height);
		tv_hip = (TextView) findViewById(R.id.tv_hip);
		tv_leg = (TextView) findViewById(R.id.tv_leg);
		tv_shoulder = (TextView) findViewById(R.id.tv_shoulder);
		tv_small_leg = (TextView) findViewById(R.id.tv_small_leg);
		tv_waist = (TextView) findViewById(R.id.tv_waist);
		iv_back_shiyiren = (ImageView) findViewById(R.id.iv_back_shiyiren);
		iv_back_shiyiren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Must exist before initData runs, because the response callback appends to it.
		measureList = new ArrayList<Measure>();
		httpUtil = AbHttpUtil.getInstance(ShiyirenActivity.this);
		initData();
	}

	private void initData() {
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Device id used as the lookup key whenever no usable account is available.
		String szImei = TelephonyMgr.getDeviceId();
		String url;
		// Logged-in users are looked up by user id, everyone else by device id
		if (LoginUtil.isLogin(ShiyirenActivity.this)) {
			// An absent or empty account falls back to the device id, so a logged-in user without
			// an account string is treated like a logged-out one.
			if (LoginUtil.getLogin(ShiyirenActivity.this).get("account") != null && !LoginUtil.getLogin(ShiyirenActivity.this).get("account").equals("")) {
				url = "http://api.shop.example:8271/quanemex/ws/subUser/list/" + LoginUtil.getLogin(ShiyirenActivity.this).get("account");
			} else {
				url = "http://api.shop.example:8271/quanemex/ws/subUser/list/" + szImei;
			}
		} else {
			url = "http://api.shop.example:8271/quanemex/ws/subUser/list/" + szImei;
		}

		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A transport failure only shows a toast; nothing is retried and no avatars are
				// added.
				Toast.makeText(ShiyirenActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int statusCode, final String content) {

				// Any non-200 status gets the same toast as a failure.
				if (statusCode == 200) {
					final ArrayList<Measure> list = parseJson(content);
					// An empty array or a parse error leaves the layout defaults in place and adds
					// no avatar rows.
					if (list != null && list.size() > 0) {
						measureList.addAll(list);
						// The first entry is preselected; with three persons, the first person's
						// values stay shown until another avatar is tapped.
						tv_arm.setText(measureList.get(0).getArm_length() + "cm");
						tv_big_arm.setText(measureList.get(0).getBig_arm() + "cm");
						tv_big_leg.setText(measureList.get(0).getBig_leg() + "cm");
						tv_body_length.setText(measureList.get(0).getBody_height() + "cm");
						tv_bust.setText(measureList.get(0).getBust() + "cm");
						tv_height.setText(measureList.get(0).getUser_height() + "cm");
						tv_hip.setText(measureList.get(0).getHip() + "cm");
						tv_leg.setText(measureList.get(0).getLeg_length() + "cm");
						tv_shoulder.setText(measureList.get(0).getShoulder_width() + "cm");
						tv_small_leg.setText(measureList.get(0).getSmall_leg() + "cm");
						tv_waist.setText(measureList.get(0).getWaist() + "cm");
						// One inflated row per person, appended in the same order as the list.
						for (int i = 0; i < measureList.size(); i++) {
							// Captured as final so each avatar's listener shows its own person
							// rather than whatever the loop index ends at.
							final Measure measure = measureList.get(i);
							View view = LayoutInflater.from(ShiyirenActivity.this).inflate(R.layout.shiyiren_layout, null);
							CircularImageView iv_shiyiren_touxiang = (CircularImageView) view.findViewById(R.id.iv_shiyiren_touxiang);
							TextView tv_shiyiren = (TextView) view.findViewById(R.id.tv_shiyiren);
							tv_shiyiren.setText(measureList.get(i).getModel_name());
							DisplayImageOptions options = null;
							// A missing or failing image falls back to shiyiren_logo; images are
							// cached in memory and on disk, and RGB_565 uses two bytes per pixel
							// instead of four.
							options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.shiyiren_logo).showImageOnFail(R.drawable.shiyiren_logo).cacheInMemory(true)
							        .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
							// Reads from list rather than measureList; the indices match because
							// measureList was empty before addAll.
							ImageLoader.getInstance().displayImage(list.get(i).getModel_img(), iv_shiyiren_touxiang, options);
							iv_shiyiren_touxiang.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									tv_arm.setText(measure.getArm_length() + "cm");
									tv_big_arm.setText(measure.getBig_arm() + "cm");
									tv_big_leg.setText(measure.getBig_leg() + "cm");
									tv_body_length.setText(measure.getBody_height() + "cm");
									tv_bust.setText(measure.getBust() + "cm");
									tv_height.setText(measure.getUser_height() + "cm");
									tv_hip.setText(measure.getHip() + "cm");
									tv_leg.setText(measure.getLeg_length() + "cm");
									tv_shoulder.setText(measure.getShoulder_width() + "cm");
									tv_small_leg.setText(measure.getSmall_leg() + "cm");
									tv_waist.setText(measure.getWaist() + "cm");
								}
							});
							// Rows stack in ll_shiyiren in list order.
							ll_shiyiren.addView(view);
						}
					}
				} else {
					Toast.makeText(ShiyirenActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}

			}
		}, null, null, null);
	}

	/**
	 * Expects a top-level JSON array of objects with uppercase keys. Every key is read with
	 * getString, so one missing key throws and the method returns only the entries completed
	 * before it. Non-array input yields an empty list, never null. The local measureList shadows
	 * the field.
	 */
	private ArrayList<Measure> parseJson(String json) {
		ArrayList<Measure> measureList = new ArrayList<Measure>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				Measure measure = new Measure();
				JSONObject obj = array.getJSONObject(i);
				measure.setArm_length(obj.getString("ARM_LENGTH"));
				measure.setBig_arm(obj.getString("BIG_ARM"));
				measure.setBig_leg(obj.getString("BIG_LEG"));
				measure.setBody_height(obj.getString("BODY_HEIGHT"));
				measure.setBust(obj.getString("BUST"));
				measure.setChest_width(obj.getString("CHEST_WIDTH"));
				measure.setColor(obj.getString("COLOR"));
				measure.setHead_height(obj.getString("HEAD_HEIGHT"));
				measure.setHip(obj.getString("HIP"));
				measure.setIs_default_show(obj.getString("IS_DEFAULT_SHOW"));
				measure.setIs_use(obj.getString("IS_USE"));
				measure.setLefteyex(obj.getString("LEFTEYEX"));
				measure.setLefteyey(obj.getString("LEFTEYEY"));
				measure.setLeg_length(obj.getString("LEG_LENGTH"));
				measure.setMeasured_id(obj.getString("MEASURED_ID"));
				measure.setMeasured_image(obj.getString("MEASURED_IMAGE"));
				measure.setMeasuringboxheight(obj.getString("MEASURINGBOXHEIGHT"));
				measure.setMeasuringboxweight(obj.getString("MEASURINGBOXWEIGHT"));
				measure.setMeasuringboxx(obj.getString("MEASURINGBOXX"));
				measure.setMeasuringboxy(obj.getString("MEASURINGBOXY"));
				measure.setModel_img(obj.getString("MODEL_IMG"));
				measure.setModel_name(obj.getString("MODEL_NAME"));
				measure.setModel_point(obj.getString("MODEL_POINT"));
				measure.setRighteyex(obj.getString("RIGHTEYEX"));
				measure.setRighteyey(obj.getString("RIGHTEYEY"));
				measure.setShoulder_width(obj.getString("SHOULDER_WIDTH"));
				measure.setSmall_arm(obj.getString("SMALL_ARM"));
				measure.setSmall_leg(obj.getString("SMALL_LEG"));
				measure.setTexture_img(obj.getString("TEXTURE_IMG"));
				measure.setUnder_height(obj.getString("UNDER_HEIGHT"));
				measure.setUnnaming_no(obj.getString("UNNAMING_NO"));
				measure.setUser_height(obj.getString("USER_HEIGHT"));
				measure.setUser_id(obj.getString("USER_ID"));
				measure.setUser_weight(obj.getString("USER_WEIGHT"));
				measure.setWaist(obj.getString("WAIST"));
				measure.setWaist_width(obj.getString("WAIST_WIDTH"));
				measureList.add(measure);
			}
			return measureList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return measureList;
	}

}
