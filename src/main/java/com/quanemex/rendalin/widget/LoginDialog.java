/*
 * Lets the user choose, create, edit or delete a person entry (Measure) that belongs to the
 * logged-in account or, when no one is logged in, to the device ID. onCreate sizes the window,
 * wires the views and calls initMeasure. initMeasure loads the list, adds one row per entry plus
 * an add tile to the horizontal bar, then calls initData to fill the name and height fields. On
 * OK, onClick uses the shared fields isCreate and index, and whether the fields still match the
 * chosen entry, to decide whether to create, change the default or update; it then closes the
 * activity.
 */
package com.quanemex.rendalin.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.Measure;
import com.quanemex.rendalin.widget.CircularImageView;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.quanemex.rendalin.util.MeasureUtil;
import com.quanemex.rendalin.util.MyBroadCastReceiver;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog extends Activity implements OnClickListener {

	Context context;
	
	// 滚动栏全局
	HorizontalScrollView hsv_shiyiren;
	/**
	 * Holds one inflated row per entry, in measureList order, followed by the add tile added last
	 * in initMeasure.
	 */
	LinearLayout ll_shiyiren;

	// 适用于tag
	int tag = 0;
	// 适用于index
	int index = 0;
	
	// 扩展按钮
	ImageView iv_more_shiyiren;
	// 昵称修改框
	EditText et_nickname;
	// 身高修改框
	EditText et_height;

	// 进入秀一下
	ImageButton ib_shiyiren_ok;
	// 清空昵称
	ImageView iv_delete_nickname;
	// 清空身高
	ImageView iv_delete_height;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	MyBroadCastReceiver mcr;

	/**
	 * Device ID from TelephonyManager, used as the owner key whenever LoginUtil reports no login.
	 */
	String szImei;

	AbHttpUtil httpUtil;

	/**
	 * Filled by initMeasure's success callback; index points into it, and the OK branch of onClick
	 * reads it.
	 */
	ArrayList<Measure> measureList;
	
	/**
	 * When true, OK creates a new entry instead of editing the one at index; the add tile sets it
	 * and addShiyiren clears it.
	 */
	boolean isCreate = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_shiyiren_layout);
		System.out.println("onCreate");
		mcr = new MyBroadCastReceiver();
		registerReceiver(mcr, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		// 初始化窗体
		LinearLayout ll_create_shiyiren = (LinearLayout) findViewById(R.id.ll_create_shiyiren);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		measureList = new ArrayList<Measure>();

		int width = wm.getDefaultDisplay().getWidth();
		// The dialog takes 91.1% of the screen width, truncated: 1080 px gives 983.88, so 983.
		int dialogwidth = (int) (width * 0.911);

		// tag 1 means the next tap on the more button shows the bar and sets 2; tag 2 hides it and
		// sets 1 again.
		tag = 1;

		FrameLayout.LayoutParams settingfloatwindowdlgParams = (FrameLayout.LayoutParams) ll_create_shiyiren
				.getLayoutParams();
		settingfloatwindowdlgParams.width = dialogwidth;
		ll_create_shiyiren.setLayoutParams(settingfloatwindowdlgParams);
		hsv_shiyiren = (HorizontalScrollView) findViewById(R.id.hsv_shiyiren);
		ll_shiyiren = (LinearLayout) findViewById(R.id.ll_shiyiren);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		iv_more_shiyiren = (ImageView) findViewById(R.id.iv_more_shiyiren);
		et_height = (EditText) findViewById(R.id.et_height);
		ib_shiyiren_ok = (ImageButton) findViewById(R.id.ib_shiyiren_ok);
		iv_delete_height = (ImageView) findViewById(R.id.iv_delete_height);
		iv_delete_nickname = (ImageView) findViewById(R.id.iv_delete_nickname);

		// 扩展试衣人界面
		iv_more_shiyiren.setOnClickListener(this);

		// 确认按钮
		ib_shiyiren_ok.setOnClickListener(this);

		// 初始化网络请求工具
		httpUtil = AbHttpUtil.getInstance(this);

		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		szImei = TelephonyMgr.getDeviceId();

		// 填充滚动栏
		if (LoginUtil.isLogin(this)) {
			// The account stored by LoginUtil is the owner key when logged in; otherwise the
			// device ID is used, the same choice made in the OK branch and in addShiyiren.
			initMeasure((String) LoginUtil.getLogin(this).get("account"));
		} else {
			initMeasure(szImei);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mcr);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("onStop");
	}

	// 初始化滚动栏
	private void initMeasure(String tag) {
		// Here tag is the parameter (the account or device ID), not the toggle field.
		String url = "http://sv.tryon.example:8271/app/ws/subUser/list/" + tag;

		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// A null or empty parse result takes the else branch below, which creates the
				// default entry.
				final ArrayList<Measure> meaList = MeasureUtil.parseJSON(content);

				if (meaList != null && meaList.size() > 0) {
						measureList.addAll(meaList);
						for (int i = 0; i < measureList.size(); i++) {

							// Each row's listeners capture this Measure and this row's view, so
							// deletion and selection act on that entry alone.
							final Measure measure = measureList.get(i);

							System.out.println("measureName"
									+ measure.getModel_name());

							View view = LayoutInflater.from(LoginDialog.this)
									.inflate(R.layout.shiyiren_item, null);
							CircularImageView iv_shiyiren_head = (CircularImageView) view
									.findViewById(R.id.iv_shiyiren_head);
							TextView tv_shiyiren_name = (TextView) view
									.findViewById(R.id.tv_shiyiren_name);
							ImageView iv_delete_shiyiren = (ImageView) view
									.findViewById(R.id.iv_delete_shiyiren);
							tv_shiyiren_name.setText(measure.getModel_name());

							// 生成默认头像
							DisplayImageOptions options = new DisplayImageOptions.Builder()
									.showImageForEmptyUri(R.drawable.shiyiren_logo)
									.showImageOnFail(R.drawable.shiyiren_logo)
									.cacheInMemory(true).cacheOnDisc(true)
									.bitmapConfig(Bitmap.Config.RGB_565)
									.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
									.build();
							// Entries with an empty image URI or a failed load show the
							// shiyiren_logo drawable instead.
							ImageLoader.getInstance().displayImage(measure.getModel_img(), iv_shiyiren_head, options);

							// 删除滚动View
							iv_delete_shiyiren
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											// The entry named 未命名 is the one created for an empty
											// list, and it cannot be deleted.
											if(measure.getModel_name().equals("未命名")){
												Toast.makeText(LoginDialog.this, "默认数据无法删除",Toast.LENGTH_SHORT).show();
											}else{
												String url = "http://sv.tryon.example:8271/app/ws/subUser/delete/"	+ measure.getMeasured_id();
												
												httpUtil.get(url,new AbStringHttpResponseListener() {
																
																@Override
																public void onStart() {
																	
																}
	
																@Override
																public void onSuccess(int statusCode,String content) {
																	// Deletion counts as successful only for status 200
																	// with no "ERROR" in the body; any other reply does
																	// nothing.
																	if (statusCode == 200) {
																		if (content.contains("ERROR")) {
																			AbToastUtil.showToast(LoginDialog.this,"删除试衣人失败");
																		} else {
																			// Only the row leaves the bar; measureList keeps the
																			// entry, so the indexes that indexOf returns for the
																			// other rows do not shift.
																			ll_shiyiren.removeView(view);
																			AbToastUtil.showToast(LoginDialog.this,"删除试衣人成功");
																		}
																	}
																}
	
																@Override
																public void onFinish() {
																	
																}
	
																@Override
																public void onFailure(
																		 int statusCode,
																		 String content,
																		 Throwable error) {
																	AbToastUtil.showToast(LoginDialog.this,"网络异常");
																	
																}
															
															}, null, null, null);
											}
											
										}
									});

							// 点击头像选中试衣人
							iv_shiyiren_head
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											// Selecting a row sets index for the OK branch and
											// copies the stored height without the "cm" suffix
											// that initData adds.
											index = measureList
													.indexOf(measure);
											et_height.setText(measure.getUser_height());
											et_nickname.setText(measure
													.getModel_name());

										}
									});
							ll_shiyiren.addView(view);
						}
				}else{
					// With no entries, a 未命名 entry with height 170 is posted to the server. It is
					// not added to measureList, so the list stays empty during this dialog.
					isCreate = true;
					addShiyiren("未命名", "170");
					isCreate = false;
				}
		
				// The add tile goes after all entry rows, and its click reaches onClick's
				// iv_add_shiyiren case.
				View view = LayoutInflater.from(LoginDialog.this).inflate(R.layout.add_shiyiren_item, null);
				ImageView imageview = (ImageView) view.findViewById(R.id.iv_add_shiyiren);
				imageview.setOnClickListener(LoginDialog.this);
		
				ll_shiyiren.addView(view);
				// initData runs only after the list has arrived, so its fallback to the first
				// entry has data to use.
				initData();

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(
					 int statusCode,
					 String content, Throwable error) {

			}
		}, null, null, null);
	}

	// 初始化数据

	private void initData() {
		// MeasureUtil.getMeasure returns the locally stored ID of the chosen entry; the server's
		// info for that ID takes priority over the first list entry.
		if (MeasureUtil.getMeasure(this) != null) {

			String id = MeasureUtil.getMeasure(this);

			if (id != null && !id.equals("")) {
				String url = "http://sv.tryon.example:8271/app/ws/subUser/info/"+ id;

				httpUtil.get(url, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode,
							String content) {
						ArrayList<Measure> mList = MeasureUtil
								.parseJSON(content);
						if (mList != null && mList.size() > 0) {
							Measure measure = mList.get(0);
							et_nickname.setText(measure.getModel_name());
							// Heights are shown with "cm" appended, for example "170.00cm"; the OK
							// branch strips both "cm" and ".00" before checking.
							et_height.setText(measure.getUser_height() + "cm");
						} else if (measureList.size() > 0) {
							et_nickname.setText(measureList.get(0)
									.getModel_name());
							et_height.setText(measureList.get(0)
									.getUser_height() + "cm");
						}
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(
							 int statusCode,
							 String content, Throwable error) {

					}
				}, null, null, null);

			} else {
				if(measureList.size()>0 && measureList !=null){
					et_nickname.setText(measureList.get(0).getModel_name());
					et_height.setText(measureList.get(0).getUser_height() + "cm");
				}
			}
		} else {
			if(measureList.size()>0 && measureList !=null){
				et_nickname.setText(measureList.get(0).getModel_name());
				et_height.setText(measureList.get(0).getUser_height() + "cm");
			}
			
		}
	}

	// 转换函数
	public int dip2px(float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.33 gives
		// 13.3 + 0.5 = 13.8, so 13.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_add_shiyiren: {
			// Add mode clears the fields, hides the bar and disables the more button until
			// addShiyiren turns it back on.
			et_nickname.setFocusableInTouchMode(true);
			et_height.setFocusableInTouchMode(true);
			hsv_shiyiren.setVisibility(View.GONE);
			iv_more_shiyiren.setClickable(false);
			et_nickname.setText("");
			et_height.setText("");
			et_nickname.setHint("自定义昵称");
			et_height.setHint("输入身高(cm)");
			isCreate = true;
		}
			break;
		case R.id.iv_delete_nickname: {
			et_nickname.setText("");
		}
			break;
		case R.id.iv_more_shiyiren: {
			// tag values other than 1 or 2 make this button do nothing.
			if (tag == 1){
				hsv_shiyiren.setVisibility(View.VISIBLE);
				tag = 2;
			}else if (tag == 2) {
				hsv_shiyiren.setVisibility(View.GONE);
				tag = 1;
			}
		}
			break;
		case R.id.iv_delete_height: {
			et_height.setText("");
		}
			break;
		case R.id.ib_shiyiren_ok: {
			final String name = et_nickname.getText().toString();
			// The field shows a person's height as the dialog writes it ("170.00cm", "170.00").
			final String height = et_height.getText().toString().replace("cm", "").replace(".00", "");
			
			// Checks run in order (name, then height present, then height format and range), and
			// only the first failure shows a toast.
			if(name == null || name.equals("")){
				Toast.makeText(this, "请输入试衣人名称", Toast.LENGTH_SHORT).show();
			}else if(height == null || height.equals("")){
				Toast.makeText(this, "请输入试衣人身高", Toast.LENGTH_SHORT).show();
			}else if(!height.matches("\\d+(\\.\\d+)?") || Double.parseDouble(height) < 150 || Double.parseDouble(height) > 190){ 
                     Toast.makeText(this, "身高必须在150cm和190cm之间", Toast.LENGTH_SHORT).show(); 			
			}else{
				
			System.out.println("measureList.size" +measureList.size());
			// With no persons listed, there is none to pick, so OK creates one.
			if (isCreate || measureList.isEmpty()) {
				// The name 未命名 is kept for the default entry, so a new entry cannot use it.
				if(name.equals("未命名")){
					Toast.makeText(this, "该名称不能使用",Toast.LENGTH_SHORT).show();
				}else{
					addShiyiren(name, height);
				}
				
			} else {
				// 如果未修改昵称和身高
				if (measureList.get(index).getModel_name().equals(name)
						&& (measureList.get(index).getUser_height()
								.equals(height+".00"))) {
					// Reached when the fields still equal the entry at index; "170" plus ".00"
					// must equal the stored "170.00". The server is then asked to make this entry
					// the owner's default.
					String url;
					if (!LoginUtil.isLogin(this)) {
						TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						String szImei = TelephonyMgr.getDeviceId();

						url = "http://sv.tryon.example:8271/app/ws/subUser/changeDefault/"
								+ szImei + "/"
								+ measureList.get(index).getMeasured_id();

					} else {
						url = "http://sv.tryon.example:8271/app/ws/subUser/changeDefault/"
								+ (String) LoginUtil.getLogin(this).get("account")
								+ "/"
								+ measureList.get(index).getMeasured_id();
					}

					// A 200 reply without "ERROR" means the server accepted the change, so the new
					// default is also stored locally.
					httpUtil.get(url, new AbStringHttpResponseListener() {

						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(
								int statusCode, String content) {
							if (statusCode == 200) {
								if (content.contains("ERROR")) {
									Toast.makeText(LoginDialog.this,
											"网络异常", Toast.LENGTH_SHORT)
											.show();
								} else {
									Measure sMeasure = measureList
											.get(index);

									// Any stored ID is removed before the new one is written.
									if (MeasureUtil.getMeasure(LoginDialog.this) != null
											&& !MeasureUtil
													.getMeasure(LoginDialog.this)
													.equals("")) {
										MeasureUtil
												.removeMeasure(LoginDialog.this);
									}
									MeasureUtil.setMeasure(
											LoginDialog.this,
											sMeasure.getMeasured_id());
									System.out
											.println("--------------"
													+ index
													+ "-------"
													+ sMeasure
															.getModel_name());
									// Passes the chosen entry to MeasureUtil.UnityChange once it
									// has been stored as the default.
									MeasureUtil.UnityChange(sMeasure);
								}
							}
						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onFailure(
								 int statusCode,
								 String content, Throwable error) {

						}
					}, null, null, null);
				} else {
					// The 未命名 entry can be chosen as the default but not renamed or resized.
					if(measureList.get(index).getModel_name().equals("未命名")){
						Toast.makeText(LoginDialog.this, "默认数据无法修改", Toast.LENGTH_SHORT).show();
					}else{
					// 修改数据
					Thread thread = new Thread() {

						@Override
						public void run() {
							// Runs on its own thread because the blocking HttpClient call cannot
							// run on the main thread; the JSON body holds the stripped height, for
							// example "172".
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("MODEL_NAME", name);
								jsonObject.put("USER_HEIGHT", height);

								String url = "http://sv.tryon.example:8271/app/ws/subUser/update/"
										+ measureList.get(index)
												.getMeasured_id();

								HttpPost httpPost = new HttpPost(url);

								StringEntity stringEntity = new StringEntity(
										jsonObject.toString(), "UTF-8");
								httpPost.setEntity(stringEntity);
								// 设置客户端利用json传输
								httpPost.setHeader("Accept",
										"application/json");
								httpPost.setHeader("Content-Type",
										"application/json");
								// The client comes from HttpUtil.getClient for this activity; a
								// status other than 200 and any caught exception end the thread
								// after at most a stack trace.
								HttpClient httpClient = HttpUtil.getClient(LoginDialog.this);
								HttpResponse response = httpClient
										.execute(httpPost);
								if (response.getStatusLine().getStatusCode() == 200) {
									String result = EntityUtils.toString(
											response.getEntity(),
											HTTP.UTF_8);
									if (result.contains("ERROR")) {
										// Toast.makeText needs a Looper on the calling thread, and
										// this worker thread has none until prepare is called.
										Looper.prepare();
										Toast.makeText(LoginDialog.this,
												"网络异常", Toast.LENGTH_SHORT)
												.show();
										// The looper quits once the toast has had its time, so this thread ends.
										new Handler().postDelayed(new Runnable() {
											public void run() { Looper.myLooper().quit(); }
										}, 3500);
										Looper.loop();
									} else {
										// 修改成功
										System.out.println("修改成功");
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (ParseException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					};
					thread.start();
				}
				}
			}
			// The activity closes right after a request or thread has started, without waiting for
			// the reply; a later reply is handled only by its callback or thread.
			finish();
			}
			
		}
			break;
		default: {

		}
		}
	}

	// 新增试衣人
	private void addShiyiren(final String name, final String height) {
		// Posts a new entry for the current owner on a worker thread; the dialog's list and bar
		// are not updated here.
		Thread thread = new Thread() {

			@Override
			public void run() {
				JSONObject jsonObject = new JSONObject();

				try {
					// USER_ID is the device ID when not logged in and the stored account when
					// logged in.
					if (!LoginUtil.isLogin(LoginDialog.this)) {
						TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						String szImei = TelephonyMgr.getDeviceId();
						jsonObject.put("USER_ID", szImei);
					} else {
						jsonObject.put("USER_ID", LoginUtil
								.getLogin(LoginDialog.this).get("account"));
					}
					jsonObject.put("MODEL_NAME", name);
					jsonObject.put("USER_HEIGHT", height);

					String url = "http://sv.tryon.example:8271/app/ws/subUser/add";

					HttpPost httpPost = new HttpPost(url);

					StringEntity stringEntity = new StringEntity(
							jsonObject.toString(), "UTF-8");
					httpPost.setEntity(stringEntity);
					// 设置客户端利用json传输
					httpPost.setHeader("Accept", "application/json");
					httpPost.setHeader("Content-Type", "application/json");
					HttpClient httpClient = HttpUtil.getClient(LoginDialog.this);
					HttpResponse response = httpClient.execute(httpPost);
					// Only a 200 reply is read; "ERROR" anywhere in the body counts as failure.
					if (response.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(
								response.getEntity(), HTTP.UTF_8);
						if (result.contains("ERROR")) {
							Looper.prepare();
							Toast.makeText(LoginDialog.this, "创建试衣人失败",
									Toast.LENGTH_SHORT).show();
							// The looper quits once the toast has had its time, so this thread ends.
							new Handler().postDelayed(new Runnable() {
								public void run() { Looper.myLooper().quit(); }
							}, 3500);
							Looper.loop();
						} else {
							// 创建成功
							Looper.prepare();
							// quit is called before loop, so loop returns at once and the thread
							// ends.
							Looper.myLooper().quit();
							Looper.loop();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
		// These run on the calling thread right after start, before the post has finished, and
		// restore the more button and edit mode.
		iv_more_shiyiren.setClickable(true);
		isCreate = false;
	}

}
