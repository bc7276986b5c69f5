/*
 * Form screen for adding a delivery address. onCreate binds the views and reads "tag" from the
 * launching intent. Tapping the area text opens AddressDialog for a result, and onActivityResult
 * shows the chosen province, city and district and keeps the zip code. Save checks the four
 * fields, then a worker thread posts them as JSON through HttpUtil's headers and client. On server
 * code 200, and on back, tag 1 returns to PayActivity with the "dingdan" order extra, and any
 * other tag goes to DizhiActivity.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanemex.rendalin.entity.NewDingdan;
import com.quanemex.rendalin.entity.Users;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.quanemex.rendalin.widget.AddressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAdressActivity extends Activity implements View.OnClickListener{
	
	ImageView btn_add_address_back;
	EditText et_recevier_name, et_recevier_phone_no, et_recevier_address;
	TextView tv_recevier_area;
	Button ib_save_address;
	Intent intent;
	List<Users> list;
	/**
	 * 1 routes back and success to PayActivity with the order; any other value, including the
	 * default 0 when the extra is absent, routes to DizhiActivity.
	 */
	int tag;
	/**
	 * Assigned only in onActivityResult, so it stays null until the dialog returns RESULT_OK; it
	 * is sent as areaCode and copied into the order.
	 */
	String mCurrentZipCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_adress);
		btn_add_address_back = (ImageView) findViewById(R.id.btn_add_address_back);
		et_recevier_name = (EditText) findViewById(R.id.et_recevier_name);
		et_recevier_phone_no = (EditText) findViewById(R.id.et_recevier_phone_no);
		tv_recevier_area = (TextView) findViewById(R.id.tv_recevier_area);
		et_recevier_address = (EditText) findViewById(R.id.et_recevier_address);
		ib_save_address = (Button) findViewById(R.id.ib_save_address);
		// Kept in a field so the back key and the success path can reuse the launching intent and
		// its extras.
		intent = getIntent();
		tag = intent.getIntExtra("tag", 0);
		
		btn_add_address_back.setOnClickListener(this);
		ib_save_address.setOnClickListener(this);
		tv_recevier_area.setOnClickListener(this);
	}
	
	/**
	 * Reuses the launching intent, so all of its extras, including tag, travel on to the next
	 * screen. Back acts on its up event alone, as in DingDanPayActivity, and that event is still
	 * passed to super afterwards.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() != KeyEvent.ACTION_UP) {
				return true;
			}
			NewDingdan entity = null;
			if (tag == 1) {
				// The order is read from and written back to the same intent under the same key
				// before that intent is reused.
				entity = (NewDingdan) intent.getSerializableExtra("dingdan");
				Bundle bundle = new Bundle();
				bundle.putSerializable("dingdan", entity);
				intent.putExtras(bundle);
				intent.setClass(AddAdressActivity.this, PayActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				finish();
			} else {
				intent.setClass(AddAdressActivity.this, DizhiActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				finish();
			}
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		// This fresh Intent shadows the field, so the back button's path carries only the order
		// extra, whereas the back key forwards every launching extra.
		final Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_add_address_back:
			NewDingdan entity = null;
			if (tag == 1) {
				// the order comes from the intent this activity was started with
				entity = (NewDingdan) this.intent.getSerializableExtra("dingdan");
				Bundle bundle = new Bundle();
				bundle.putSerializable("dingdan", entity);
				intent.putExtras(bundle);
				intent.setClass(AddAdressActivity.this, PayActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				finish();
			} else {
				intent.setClass(AddAdressActivity.this, DizhiActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				finish();
			}
			break;
		case R.id.tv_recevier_area:
			intent.setClass(AddAdressActivity.this, AddressDialog.class);
			// Request code 0 is not checked later; onActivityResult switches on the result code
			// alone.
			startActivityForResult(intent, 0);
			break;
		case R.id.ib_save_address:
			// 收货人名字
			final String receiverName = et_recevier_name.getText().toString();
			// 收货人电话
			final String receiverPhoneNo = et_recevier_phone_no.getText()
					.toString();
			// 收货人地址
			final String address = et_recevier_address.getText().toString();
			// 收货人区域
			final String receiverArea = tv_recevier_area.getText().toString();

			System.out.println("----------------------------------------------------");
			System.out.println("receiverArea" + receiverArea + "receiverName" + receiverName
					+ "receiverPhoneNo" + receiverPhoneNo + "address" + address);
			
			// The checks run in the order name, phone, detail address, area; the first empty one
			// shows its toast and nothing is sent. Only the exact empty string counts as empty, so
			// a field holding just spaces passes.
			if (receiverName.equals("")) {
				Toast.makeText(AddAdressActivity.this, "请输入收货人的名字", Toast.LENGTH_SHORT)
						.show();
			} else if (receiverPhoneNo.equals("")) {
				Toast.makeText(AddAdressActivity.this, "请输入收货人的电话号码",
						Toast.LENGTH_SHORT).show();
			} else if (address.equals("")) {
				Toast.makeText(AddAdressActivity.this, "请输入收货地址",
						Toast.LENGTH_SHORT).show();
			} else if (receiverArea.equals("")) {
				Toast.makeText(AddAdressActivity.this, "请选择收货区域",
						Toast.LENGTH_SHORT).show();
			} else {
				// The request runs on a worker thread because Android rejects network calls on the
				// main thread.
				Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							JSONObject obj = new JSONObject();
							obj.put("account",
									LoginUtil.getLogin(AddAdressActivity.this)
											.get("account"));
							obj.put("name", receiverName);
							obj.put("phone", receiverPhoneNo);
							obj.put("areaCode", mCurrentZipCode);
							// Area and detail are joined by one space, e.g. area "P C D" and
							// detail "Road 5" give "P C D Road 5", which AlterAddressActivity's
							// four-way split turns back into area "P C D" and detail "Road 5".
							obj.put("address", receiverArea + " " + address);
							HttpPost post = new HttpPost(
									"https://api.fashionstore.example/tbase/addDeliveryAddr/v1.0");

							System.out
									.println("----------------------------------------------------");
							System.out.println("receiverArea" + receiverArea
									+ "receiverName" + receiverName
									+ "receiverPhoneNo" + receiverPhoneNo
									+ "address" + address);

							StringEntity entity = new StringEntity(obj
									.toString(), "UTF-8");
							HttpUtil.setHeads(entity, post, AddAdressActivity.this);
							HttpClient client = HttpUtil.getClient(AddAdressActivity.this);
							HttpResponse response = client.execute(post);
							// The body is read only for HTTP 200; any other status gets the same
							// toast as server code 201.
							if (response.getStatusLine().getStatusCode() == 200) {
								HttpEntity resEntity = response.getEntity();
								String result = EntityUtils.toString(resEntity, "UTF-8");
								System.out.println(result);
								
								// The server's own code in the JSON body picks the branch: 200 is
								// success, 201 shows a toast, and any other value ends the thread
								// with nothing shown.
								int code = new JSONObject(result).getInt("code");

								switch (code) {
								case 200:
									// A Toast needs a Looper on the calling thread, so each toast
									// branch prepares one on this worker thread and runs it at the
									// end of the branch.
									Looper.prepare();
									Toast.makeText(AddAdressActivity.this,
											"添加地址成功", Toast.LENGTH_SHORT)
											.show();

									Intent intent = getIntent();
									// This local tag shadows the field but reads the same extra
									// from the same launching intent.
									int tag = intent.getIntExtra("tag", 0);

									if (tag == 1) {

										// The new record's id is taken from the response and
										// stored on the order only on the tag 1 path.
										int addrid = new JSONObject(result).getInt("addressId");
										NewDingdan dingdanEntity = (NewDingdan) intent
												.getSerializableExtra("dingdan");
										
										// The order gets the address as it was sent to the server,
										// area first.
										dingdanEntity.setAddress(receiverArea + " " + address);
										dingdanEntity.setPhone(et_recevier_phone_no.getText().toString());
										dingdanEntity.setName(et_recevier_name.getText().toString());
										dingdanEntity.setAddressId(addrid);
										dingdanEntity.setAreaCode(mCurrentZipCode);
										
										Bundle bundle = new Bundle();
										bundle.putSerializable("dingdan", dingdanEntity);
										intent.putExtras(bundle);

										// The launching intent is reused, so all its extras travel
										// to PayActivity together with the updated order.
										intent.setClass(AddAdressActivity.this, PayActivity.class);
										startActivity(intent);
										overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
										finish();
									} else {
										intent.setClass(AddAdressActivity.this,DizhiActivity.class);
										startActivity(intent);
										overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
										finish();
									}
									// The looper quits once the toast has had its time, so this thread ends.
									new Handler().postDelayed(new Runnable() {
										public void run() { Looper.myLooper().quit(); }
									}, 3500);
									Looper.loop();
									break;
								case 201:
									Looper.prepare();
									Toast.makeText(AddAdressActivity.this,
											"网络异常", Toast.LENGTH_SHORT).show();
									// The looper quits once the toast has had its time, so this thread ends.
									new Handler().postDelayed(new Runnable() {
										public void run() { Looper.myLooper().quit(); }
									}, 3500);
									Looper.loop();
									break;
								}

							} else {
								Looper.prepare();
								Toast.makeText(AddAdressActivity.this, "网络异常",
										Toast.LENGTH_SHORT).show();
								// The looper quits once the toast has had its time, so this thread ends.
								new Handler().postDelayed(new Runnable() {
									public void run() { Looper.myLooper().quit(); }
								}, 3500);
								Looper.loop();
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
			}
			break;
		default:
			break;
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled dialog leaves the shown area and
		// mCurrentZipCode unchanged.
		switch (resultCode) {
		case RESULT_OK:
			Bundle b = data.getExtras();
			final String mCurrentProviceName = b.getString("mCurrentProviceName");
			String mCurrentCityName = b.getString("mCurrentCityName");
			String mCurrentDistrictName =b.getString("mCurrentDistrictName");
			System.out.println(mCurrentProviceName+mCurrentCityName+mCurrentDistrictName);
			mCurrentZipCode = b.getString("mCurrentZipCode");
			// The three names are joined by single spaces, e.g. "P C D", and this text becomes the
			// area prefix of the address that save sends.
			tv_recevier_area.setText(mCurrentProviceName + " " + mCurrentCityName + " " + mCurrentDistrictName);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below, so the analytics library brackets each period
		// this screen is in front.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
