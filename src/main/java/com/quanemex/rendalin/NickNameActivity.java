/*
 * Lets the logged-in user change their nickname on the server. Save reads the text field; an empty
 * name only shows a toast. Otherwise a worker thread posts the account and new name as UTF-8 JSON
 * and maps the reply to handler codes: 1 success, 2 failure, 3 network or parse error. On success
 * the handler rewrites the stored login with the new nickname, keeping account and img, and closes
 * the screen.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.quanemex.rendalin.entity.Users;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NickNameActivity extends Activity implements View.OnClickListener{
	ImageView btn_nick_back;
	EditText et_alter_nickname;
	ImageView iv_delete_all;
	ImageButton ib_save_nickname;
	/**
	 * Set on the main thread when save is tapped, and read by the handler on success as the name
	 * to store.
	 */
	String nickName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        et_alter_nickname = (EditText)findViewById(R.id.et_alter_nickname);
        iv_delete_all = (ImageView)findViewById(R.id.iv_delete_all);
        ib_save_nickname = (ImageButton)findViewById(R.id.ib_save_nickname);
        btn_nick_back=(ImageView)findViewById(R.id.btn_nick_back);
        iv_delete_all.setOnClickListener(this);
        ib_save_nickname.setOnClickListener(this);
        btn_nick_back.setOnClickListener(this);
        Map<String, String> map = LoginUtil.getLogin(NickNameActivity.this);
        String nick_name = map.get("nickname");
        nick_name.equals("");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_nick_back:
				this.finish();
				break;
			case R.id.iv_delete_all:
				et_alter_nickname.setText("");
				break;
			case R.id.ib_save_nickname:
				nickName = et_alter_nickname.getText().toString();
				// Only an exactly empty string is rejected; a name of only spaces passes.
				if (nickName.equals("")) {
					Toast.makeText(this, "昵称不能为空，请重新输入", 0).show();
				}else {
					Thread thread = new Thread(){
						@Override
						public void run() {
							JSONObject obj = new JSONObject();
							try {
								// Read again from the EditText on this worker thread, shadowing
								// the field nickName that the handler later stores.
								String nickName = et_alter_nickname.getText().toString();
								obj.put("account", LoginUtil.getLogin(NickNameActivity.this).get("account"));
								obj.put("nickName", nickName);
								HttpPost post = new HttpPost("https://api.fashionapp.example/tbase/editNickName/v1.0");
								StringEntity entity = new StringEntity(obj.toString(),"UTF-8");
								HttpUtil.setHeads(entity, post, NickNameActivity.this);
								HttpResponse httpResponse = HttpUtil.getClient(NickNameActivity.this).execute(post);
								if (httpResponse.getStatusLine().getStatusCode()==200) {
									String result = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
									JSONObject object = new JSONObject(result);
									int code = object.getInt("code");
									Message msg=new Message();
									// Server code 200 maps to success, 201 to failure and 9999 to
									// the network message; any other code sends no message, so the
									// screen stays open with no feedback.
									switch (code) {
									case 200:
										msg.what = 1;
										handler.sendMessage(msg);
										break;
									case 201:
										msg.what = 2;
										handler.sendMessage(msg);
										break;
									case 9999:
										msg.what = 3;
										handler.sendMessage(msg);
										break;
									default:
										break;
									}
								}else {
									// 网络异常
									Message msg=new Message();
									msg.what = 3;
									handler.sendMessage(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(3);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (ClientProtocolException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(3);
							} catch (IOException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(3);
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
	/**
	 * Created on the main thread, so the toasts, the login update and finish all run there.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(NickNameActivity.this, "昵称修改成功", 0).show();
				// Builds a new Users from the stored account and img plus the nickName captured at
				// save time; only these three values are set before it replaces the stored login.
				Map<String, String> map = LoginUtil.getLogin(NickNameActivity.this);
				Users user = new Users();
	            user.setAccount(map.get("account"));
	            user.setImg(map.get("img"));
	            user.setNickName(nickName);
	            LoginUtil.setLogin(NickNameActivity.this, user);
	            NickNameActivity.this.finish();
				break;
			case 2:
				Toast.makeText(NickNameActivity.this, "昵称修改失败", 0).show();
				break;
			case 3:
				Toast.makeText(NickNameActivity.this, "网络异常", 0).show();
				break;
			default:
				break;
			}
		};
	};
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every event with the back key code, down and up alike, finishes the activity before
		// normal dispatch continues.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;

		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics SDK tracks sessions from paired onResume and onPause calls.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
