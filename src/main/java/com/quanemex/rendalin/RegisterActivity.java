/*
 * Runs the phone-number sign-up screen: a click on the code button posts the number to the
 * verification-code endpoint, and a click on the register button checks the code and both password
 * fields, then posts the account, the code and an MD5 hex of the password. Both requests run on
 * new background threads. They report back only by sending a what code to the shared handler,
 * which shows toasts or starts the resend countdown on the main thread. A successful reply saves
 * the returned nickname and image through LoginUtil, and the who extra chooses where the user goes
 * next.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.quanemex.rendalin.application.VolleyApplication;
import com.quanemex.rendalin.entity.Users;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.quanemex.rendalin.util.TimeCountUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 * 
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
	Button tv_huoqu_yzm;
	EditText et_phone_number;
	EditText et_yanzhengma;
	ImageButton ib_register;
	ImageView ll_register_back;
	EditText et_password_reg;
	EditText et_password_reg_queren;
	boolean isReg = false;
	public String phString;
	int tag = 0;
	/**
	 * Read from the "who" extra in onCreate, defaulting to 3; register's success branch opens
	 * another screen only when it is 2.
	 */
	int who;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Hands this activity to the application object; the success path in register later calls
		// exitRegister on that same object.
		VolleyApplication.getVolleyApplication().addRLActivity(this);
		tv_huoqu_yzm = (Button) findViewById(R.id.tv_huoqu_yzm);
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
		ib_register = (ImageButton) findViewById(R.id.ib_register);
		ll_register_back = (ImageView) findViewById(R.id.iv_back_register);
		et_password_reg = (EditText) findViewById(R.id.et_password_reg);
		et_password_reg_queren = (EditText) findViewById(R.id.et_password_queren_reg);

		tv_huoqu_yzm.setOnClickListener(this);
		ib_register.setOnClickListener(this);
		ll_register_back.setOnClickListener(this);

		who = getIntent().getIntExtra("who", 3);

		System.out.println(who + "register-------------------------");
	}

	/**
	 * Created with the activity, so messages from the worker threads are handled on the main
	 * thread: what 1 starts the resend countdown, 2 is sent for any non-200 status or caught
	 * exception in the code request, 7 shows the server's own msg text carried in obj, and the
	 * other codes show fixed toasts.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				// 60000 ms in total with 1000 ms ticks gives the code button 60 ticks; a new timer
				// is built for every successful code request.
				TimeCountUtil timeCountUtil = new TimeCountUtil(
						RegisterActivity.this, 60000L, 1000L, tv_huoqu_yzm);
				timeCountUtil.start();
				break;
			case 7:
				Toast.makeText(RegisterActivity.this, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(RegisterActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(RegisterActivity.this, "验证码错误",
						Toast.LENGTH_SHORT).show();

				break;
			case 4:
				Toast.makeText(RegisterActivity.this, "注册成功",
						Toast.LENGTH_SHORT).show();

				break;
			case 5:
				Toast.makeText(RegisterActivity.this, "注册失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(RegisterActivity.this, "获取验证码失败",
						Toast.LENGTH_SHORT).show();
				break;
			}

		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_register:
			finish();
			break;
		case R.id.tv_huoqu_yzm:

			// Only emptiness is checked; the raw text is sent as the account with no format check.
			if (!TextUtils.isEmpty(et_phone_number.getText().toString())) {
				phString = et_phone_number.getText().toString();
				getVerificationCode(phString);
			} else {
				Toast.makeText(RegisterActivity.this, "电话不能为空",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.ib_register:

			// Checks run in the order code, password, confirmation, match, and only the first
			// failure shows a toast; e.g. with a code filled in, password "abc" and confirmation
			// "abd" reach the mismatch toast.
			if (!TextUtils.isEmpty(et_yanzhengma.getText().toString())) {
				String password = et_password_reg.getText().toString();
				String password_confirm = et_password_reg_queren.getText()
						.toString();
				if (password != null && !password.equals("")) {
					if (password_confirm != null
							&& !password_confirm.equals("")) {

						if (password.equals(password_confirm)) {
							// The account is read from the phone field again here, not from
							// phString.
							register(et_phone_number.getText().toString(),
									et_yanzhengma.getText().toString(), password);
						} else {
							Toast.makeText(RegisterActivity.this, "两次输入的密码不一致",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(RegisterActivity.this, "请输入确认密码",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(RegisterActivity.this, "请输入密码",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(RegisterActivity.this, "验证码不能为空",
						Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}

	/**
	 * Returns at once after starting the thread, which posts {"account": phoneNum} as UTF-8 JSON
	 * and maps the reply's code field: 200 sends what 1 and 201 sends what 6, while other codes
	 * send nothing.
	 */
	public void getVerificationCode(final String phoneNum) {
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					JSONObject obj = new JSONObject();
					obj.put("account", phoneNum);
					HttpPost post = new HttpPost(
							"https://api.shop.example/tbase/getVerificationCode");
					StringEntity entity = new StringEntity(obj.toString(),
							"UTF-8");
					HttpUtil.setHeads(entity, post, RegisterActivity.this);
					HttpClient client = HttpUtil
							.getClient(RegisterActivity.this);
					HttpResponse httpResponse = client.execute(post);
					// Only a 200 status is parsed; a body without an integer code field throws
					// JSONException, which is reported as what 2.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(
								httpResponse.getEntity(), HTTP.UTF_8);
						JSONObject jsonObject = new JSONObject(result);
						int code = jsonObject.getInt("code");
						
						Message msg = new Message();
						switch (code) {
						case 200:

							msg.what = 1;
							handler.sendMessage(msg);
							break;
						case 201:
							msg.what = 6;
							handler.sendMessage(msg);
							break;

						}

					} else {
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		};
		thread.start();
	}

	/**
	 * Hashes the password, posts account, verificationCode and the hash, and on a 200 status maps
	 * the body's code: 200 succeeds, 201 sends what 5, 4001 sends what 3, 9999 sends what 2, and
	 * any other code shows the body's msg through what 7.
	 */
	public void register(final String account, final String code,
			final String password) {

		Thread thread = new Thread() {

			@Override
			public void run() {

				JSONObject obj = new JSONObject();

				try {
					String basePwd = md5(password);
					obj.put("account", account);
					obj.put("verificationCode", code);
					obj.put("password", basePwd);
					HttpPost post = new HttpPost(
							"https://api.shop.example/tbase/register/v1.0?screenSize=100");
					StringEntity entity = new StringEntity(obj.toString());
					HttpUtil.setHeads(entity, post, RegisterActivity.this);
					HttpClient client = HttpUtil
							.getClient(RegisterActivity.this);
					HttpResponse httpResponse = client.execute(post);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						Message msg = new Message();
						String result = EntityUtils.toString(
								httpResponse.getEntity(), HTTP.UTF_8);
						System.out.println(result);
						JSONObject jsonObj = new JSONObject(result);
						int code1 = jsonObj.getInt("code");
						String message = jsonObj.getString("msg");
						switch (code1) {

						case 200:
							// The success toast is queued before the data object is parsed and the
							// user is saved.
							msg.what = 4;
							handler.sendMessage(msg);
							JSONObject data = jsonObj.getJSONObject("data");
							String nickName = data.getString("nickName");
							String img = data.getString("img");
							Users users = new Users();
							users.setAccount(account);
							users.setImg(img);
							users.setNickName(nickName);

							LoginUtil.setLogin(RegisterActivity.this, users);
							Intent intent = new Intent();
							// who 1 and any value other than 2 only call exitRegister; who 2 first
							// opens TableActivity with extra my=4 and a slide animation.
							if (who == 1) {
								VolleyApplication.getVolleyApplication()
										.exitRegister();
							} else if (who == 2) {

								intent.putExtra("my", 4);
								intent.setClass(RegisterActivity.this,
										TableActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.slide_left_in,
										R.anim.slide_right_out);
								VolleyApplication.getVolleyApplication()
										.exitRegister();
							} else {

								VolleyApplication.getVolleyApplication()
										.exitRegister();
							}

							break;
						case 201:
							msg.what = 5;
							handler.sendMessage(msg);
							break;
						case 4001:
							msg.what = 3;
							handler.sendMessage(msg);
							break;
						case 9999:
							msg.what = 2;
							handler.sendMessage(msg);
							break;
						default:
							msg.what = 7;
							msg.obj = message;
							handler.sendMessage(msg);
							break;

						}

					} else {
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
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

	/**
	 * Digests the UTF-8 bytes and returns 32 lowercase hex characters; each byte is masked with
	 * 0xFF so negative bytes map to 0–255, and values below 0x10 get a leading zero, e.g. byte
	 * 0x0A becomes "0a" rather than "a", which keeps exactly two characters per byte.
	 */
	public String md5(String string) {

		byte[] hash;

		try {

			hash = MessageDigest.getInstance("MD5").digest(

			string.getBytes("UTF-8"));

		} catch (NoSuchAlgorithmException e) {

			// The Java platform requires both MD5 and UTF-8, so these branches only turn checked
			// exceptions into unchecked ones.
			throw new RuntimeException("Huh, MD5 should be supported?", e);

		} catch (UnsupportedEncodingException e) {

			throw new RuntimeException("Huh, UTF-8 should be supported?", e);

		}

		StringBuilder hex = new StringBuilder(hash.length * 2);

		for (byte b : hash) {

			if ((b & 0xFF) < 0x10)
				hex.append("0");

			hex.append(Integer.toHexString(b & 0xFF));

		}

		return hex.toString();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the lifecycle to the analytics agent; onPause below mirrors it.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
