/*
 * Form screen for editing a saved delivery address. onCreate fills the fields from a "dingdan"
 * order extra when one is present, otherwise from an "AddressEntity" extra, splitting the stored
 * address into area and detail and keeping its addressId and area code. Picking an area through
 * AddressDialog works as in AddAdressActivity. Save checks the fields, then a worker thread posts
 * them with addressId. On server code 200 with tag 1 it updates the order and opens PayActivity;
 * otherwise it shows a toast and opens DizhiActivity.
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

import com.quanemex.rendalin.entity.AddressEntity;
import com.quanemex.rendalin.entity.NewDingdan;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.quanemex.rendalin.widget.AddressDialog;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AlterAddressActivity extends Activity implements View.OnClickListener {
	ImageView btn_alter_address_back;
	TextView et_alter_recevier_area;
	/**
	 * Non-null only when the launching intent carried a "dingdan" order, which also decides where
	 * onCreate reads the address from.
	 */
	NewDingdan dingdanEntity = null;
	EditText et_alter_recevier_name, et_alter_recevier_phone_no,
			et_alter_recevier_address;
	Button ib_alter_address;
	Intent intent2;
	int tag;
	/**
	 * area and address hold the two halves of the stored address produced by the split in
	 * onCreate.
	 */
	String address, area, id;
	/**
	 * Identifies the record being edited; it comes from whichever extra was used and is sent
	 * unchanged with the edit.
	 */
	int addressId;
	/**
	 * Starts as the stored area code and is replaced only when AddressDialog returns RESULT_OK.
	 */
	String mCurrentZipCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_address);
		btn_alter_address_back = (ImageView) findViewById(R.id.btn_alter_address_back);
		et_alter_recevier_name = (EditText) findViewById(R.id.et_alter_recevier_name);
		et_alter_recevier_phone_no = (EditText) findViewById(R.id.et_alter_recevier_phone_no);
		et_alter_recevier_area = (TextView) findViewById(R.id.et_alter_recevier_area);
		et_alter_recevier_address = (EditText) findViewById(R.id.et_alter_recevier_address);
		ib_alter_address = (Button) findViewById(R.id.ib_alter_address);
		intent2 = getIntent();
		// Whether this extra is present picks the source of the fields, independently of tag.
		dingdanEntity = (NewDingdan) intent2.getSerializableExtra("dingdan");
		tag = intent2.getIntExtra("tag", 0);
		if (dingdanEntity == null) {
			AddressEntity addEntity = (AddressEntity) intent2.getSerializableExtra("AddressEntity");
			System.out.println(addEntity.getAddress());
			// The address is split on its first three single spaces. Four parts, e.g. "A B C D",
			// give the area "A B C" and the detail "D", which keeps any later spaces. Fewer parts
			// keep the whole string as the detail and leave area unset. The loop body ignores i,
			// so it has the same effect as a single pass.
			String[] sourceStrArray = addEntity.getAddress().split(" ", 4);
			for (int i = 0; i < sourceStrArray.length; i++) {
				if (sourceStrArray.length == 4) {
					area = sourceStrArray[0] + " " + sourceStrArray[1] + " "
							+ sourceStrArray[2];
					address = sourceStrArray[3];
				} else {
					address = addEntity.getAddress();
				}
			}

			et_alter_recevier_name.setText(addEntity.getName());
			et_alter_recevier_phone_no.setText(addEntity.getPhone());
			// When the split gave fewer than four parts, area is still null and the area text
			// shows empty, e.g. "A B" fills only the detail, so save refuses until an area is
			// picked.
			et_alter_recevier_area.setText(area);
			et_alter_recevier_address.setText(address);
			mCurrentZipCode = addEntity.getAreaCode();
			addressId = addEntity.getAddressId();
		} else {
			// The same four-way split as above, applied to the order's address.
			String[] sourceStrArray = dingdanEntity.getAddress().split(" ", 4);
			for (int i = 0; i < sourceStrArray.length; i++) {
				if (sourceStrArray.length == 4) {
					area = sourceStrArray[0] + " " + sourceStrArray[1] + " "
							+ sourceStrArray[2];
					address = sourceStrArray[3];
				} else {
					address = dingdanEntity.getAddress();
				}
			}

			et_alter_recevier_name.setText(dingdanEntity.getName());
			et_alter_recevier_phone_no.setText(dingdanEntity.getPhone());
			et_alter_recevier_area.setText(area);
			et_alter_recevier_address.setText(address);
			addressId = dingdanEntity.getAddressId();
			mCurrentZipCode = dingdanEntity.getAreaCode();
			
		}

		btn_alter_address_back.setOnClickListener(this);
		ib_alter_address.setOnClickListener(this);
		et_alter_recevier_area.setOnClickListener(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Back acts on its up event alone, as DingDanPayActivity's does.
			if (event.getAction() != KeyEvent.ACTION_UP) {
				return true;
			}
			// A fresh Intent, so the target receives only the order extra or none; unlike
			// AddAdressActivity's back key, the launching extras are not forwarded.
			Intent intent = new Intent();
			if (tag == 1) {
				// The order is read again from the launching intent rather than taken from the
				// dingdanEntity field.
				NewDingdan entity = (NewDingdan) intent2
						.getSerializableExtra("dingdan");
				Bundle bundle = new Bundle();
				bundle.putSerializable("dingdan", entity);
				intent.putExtras(bundle);
				intent.setClass(AlterAddressActivity.this, PayActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				finish();
			} else {
				intent.setClass(AlterAddressActivity.this, DizhiActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				finish();
			}
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// 点击返回
		case R.id.btn_alter_address_back:
			NewDingdan entity = null;
			if (tag == 1) {
				entity = (NewDingdan) intent2.getSerializableExtra("dingdan");
				Bundle bundle = new Bundle();
				bundle.putSerializable("dingdan", entity);
				intent.putExtras(bundle);
				intent.setClass(AlterAddressActivity.this, PayActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				finish();
			} else {
				intent.setClass(AlterAddressActivity.this, DizhiActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				finish();
			}
			break;
		// 选择修改区域
		case R.id.et_alter_recevier_area:
			intent.setClass(AlterAddressActivity.this, AddressDialog.class);
			// Request code 0 is not checked later; onActivityResult looks only at the result code.
			startActivityForResult(intent, 0);
			break;
		// 完成修改
		case R.id.ib_alter_address:
			final String receiverName = et_alter_recevier_name.getText().toString();
			final String receiverPhoneNo = et_alter_recevier_phone_no.getText().toString();
			final String receiverArea = et_alter_recevier_area.getText().toString();
			final String address = et_alter_recevier_address.getText().toString();
			// These checks run in the order name, phone, area, detail, unlike AddAdressActivity;
			// only the exact empty string counts as empty, and the first empty field stops the
			// save with its toast.
			if (receiverName.equals("")) {
				Toast.makeText(AlterAddressActivity.this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
			} else if (receiverPhoneNo.equals("")) {
				Toast.makeText(AlterAddressActivity.this, "请输入收货人手机号码", Toast.LENGTH_SHORT).show();
			} else if (receiverArea.equals("")) {
				Toast.makeText(AlterAddressActivity.this, "请输入收货区域", Toast.LENGTH_SHORT).show();
			} else if (address.equals("")) {
				Toast.makeText(AlterAddressActivity.this, "请输入收货详细地址", Toast.LENGTH_SHORT).show();
			} else {
				// The request runs on a worker thread because Android rejects network calls on the
				// main thread.
				Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							JSONObject obj = new JSONObject();
							obj.put("account", LoginUtil.getLogin(AlterAddressActivity.this)
									.get("account"));
							obj.put("name", receiverName);
							obj.put("phone", receiverPhoneNo);
							// addressId tells the server which stored address this edit replaces.
							obj.put("addressId", addressId);
							obj.put("areaCode", mCurrentZipCode);
							// Joined in the same "area detail" form that onCreate splits, so a
							// saved edit reloads into the same two fields.
							obj.put("address", receiverArea + " " + address);
							HttpPost post = new HttpPost(
									"https://api.fashionstore.example/tbase/editDeliveryAddr/v1.0");
							StringEntity entity = new StringEntity(obj
									.toString(), "UTF-8");
							HttpUtil.setHeads(entity, post, AlterAddressActivity.this);
							HttpClient client = HttpUtil.getClient(AlterAddressActivity.this);
							HttpResponse response = client.execute(post);
							// Unlike AddAdressActivity, a non-200 HTTP status falls through with
							// no toast.
							if (response.getStatusLine().getStatusCode() == 200) {
								HttpEntity resEntity = response.getEntity();
								String result = EntityUtils.toString(resEntity, "UTF-8");
								System.out.println(result);
								int code = new JSONObject(result).getInt("code");

								// Only server codes 200 and 201 are acted on; any other code ends
								// the thread silently.
								switch (code) {
								case 200:
									// A fresh Intent, so PayActivity gets only the updated order
									// and DizhiActivity gets no extras.
									Intent intent = new Intent();
									// The tag 1 path shows no toast and prepares no looper, so the
									// thread ends right after finish.
									if (tag == 1) {
										// The order gets the address as it was sent to the server,
										// area first. Its addressId is left as is.
										dingdanEntity.setAddress(receiverArea + " " + address);
										dingdanEntity.setPhone(et_alter_recevier_phone_no.getText().toString());
										dingdanEntity.setAreaCode(mCurrentZipCode);
										dingdanEntity.setName(et_alter_recevier_name.getText().toString());

										Bundle bundle = new Bundle();
										bundle.putSerializable("dingdan", dingdanEntity);
										intent.putExtras(bundle);
										intent.setClass(AlterAddressActivity.this,PayActivity.class);
										startActivity(intent);
										overridePendingTransition(	R.anim.slide_left_in,R.anim.slide_right_out);
										finish();
									} else {
										// A Toast needs a Looper on this worker thread; the loop
										// below keeps the thread alive until the delayed quit.
										Looper.prepare();
										Toast.makeText(AlterAddressActivity.this,"修改地址成功", Toast.LENGTH_SHORT).show();
										intent.setClass(AlterAddressActivity.this,DizhiActivity.class);
										startActivity(intent);
										overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
										finish();
										// The looper quits once the toast has had its time, so this thread ends.
										new Handler().postDelayed(new Runnable() {
											public void run() { Looper.myLooper().quit(); }
										}, 3500);
										Looper.loop();
									}
									break;
								case 201:
									Looper.prepare();
									Toast.makeText(AlterAddressActivity.this,"网络异常", Toast.LENGTH_SHORT).show();
									// The looper quits once the toast has had its time, so this thread ends.
									new Handler().postDelayed(new Runnable() {
										public void run() { Looper.myLooper().quit(); }
									}, 3500);
									Looper.loop();
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				thread.start();
			}

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// Only RESULT_OK is handled, so a cancelled dialog keeps the loaded area text and area
		// code.
		case RESULT_OK:
			Bundle b = data.getExtras();
			String mCurrentProviceName = b.getString("mCurrentProviceName");
			String mCurrentCityName = b.getString("mCurrentCityName");
			String mCurrentDistrictName = b.getString("mCurrentDistrictName");
			mCurrentZipCode = b.getString("mCurrentZipCode");
			// The three names are joined by single spaces, the same area form the save sends and
			// onCreate splits.
			et_alter_recevier_area.setText(mCurrentProviceName + " " + mCurrentCityName + " " + mCurrentDistrictName);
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
