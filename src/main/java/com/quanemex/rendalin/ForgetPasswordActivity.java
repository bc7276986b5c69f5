/*
 * Runs the forgot-password screen: the user enters a phone number to request a verification code,
 * then submits that code to be checked. Each network request runs on a new background thread,
 * posts a JSON body and reads a JSON reply whose "code" field picks the outcome. Outcomes go back
 * to the UI thread as Message objects whose what value the handler turns into a toast, a countdown
 * on the request button, or a jump to ShowPasswordActivity carrying the account. The request
 * button is disabled while a code request is pending, and the handler turns it back on.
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

import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.TimeCountUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码界面
 *
 */
public class ForgetPasswordActivity extends Activity implements View.OnClickListener{
	//忘记密码返回按钮
	ImageView iv_foget_password_back;
	//电话号码EditText
	EditText et_fp_phone_no;
	//点击获取验证码
	Button fp_huoqu_yzm;
	//验证码
	EditText et_fp_yanzhengma;
	//用户点击下一页
	ImageButton ib_forget_password;
	//接收用户输入的手机号码并进行验证码的获取
	public String phString;
	int tag = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		
        // These lookups must follow setContentView, since before the layout is set findViewById
        // finds no views and the casts and listener calls below would fail.
        iv_foget_password_back = (ImageView) findViewById(R.id.iv_foget_password_back);
		et_fp_phone_no = (EditText) findViewById(R.id.et_fp_phone_no);
		fp_huoqu_yzm = (Button) findViewById(R.id.fp_huoqu_yzm);
		et_fp_yanzhengma = (EditText) findViewById(R.id.et_fp_yanzhengma);
		ib_forget_password = (ImageButton) findViewById(R.id.ib_forget_password);
		
		fp_huoqu_yzm.setOnClickListener(this);
		ib_forget_password.setOnClickListener(this);
		iv_foget_password_back.setOnClickListener(this);
	}
	/**
	 * 获取验证码的发送请求
	 */
	public void getVerificationCode(final String phoneNum){
		// Network work runs off the main thread because Android throws
		// NetworkOnMainThreadException for it there; views are touched only through the handler.
		Thread thread=new Thread(){
			@Override
			public void run() {
				try {
					JSONObject json=new JSONObject();
					json.put("account", phoneNum);
					// 创建httpPost对象
					HttpPost httpPost = new HttpPost("https://api.shop.example/tbase/getVerificationCode");
					StringEntity entity = new StringEntity(json.toString(), "UTF-8");
					HttpUtil.setHeads(entity, httpPost, ForgetPasswordActivity.this);
					// 创建httpResponse对象获得返回数据
					HttpResponse httpResponse = HttpUtil.getClient(ForgetPasswordActivity.this).execute(httpPost);
					//判断是否请求成功
					if(httpResponse.getStatusLine().getStatusCode() == 200){
						String result=EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
						JSONObject resuJson=new JSONObject(result);
						int  code = resuJson.getInt("code");
						Message message = new Message();
						// Reply codes map as 200 to 1 (countdown), 201 to 4 (send failed) and 9999
						// to 2 (error); any other code sends no message, so the button stays as
						// onClick left it.
						switch (code) {
						case 200://验证码发送成功 ，开启验证码的倒计时 
							message.what = 1;
							handler.sendMessage(message);
							break;
						case 201:// 验证码发送失败
							message.what = 4;
							handler.sendMessage(message);
							break;
						case 9999:// 服务启用失败
							message.what = 2;
							handler.sendMessage(message);
							break;
						}
					}else {
						Message message = new Message();
						message.what = 2;
						handler.sendMessage(message);
					};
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
	 * 验证验证码
	 */
	public void verifyCode(final String account,final String verificationCode){
		Thread thread=new Thread(){
			@Override
			public void run() {
				try {
					JSONObject json=new JSONObject();
					json.put("account", account);
					json.put("verificationCode", verificationCode);
					// 创建httpPost对象
					HttpPost httpPost = new HttpPost("https://api.shop.example/tbase/verifyVerificationCode");
					StringEntity entity = new StringEntity(json.toString(), "UTF-8");
					// Unlike getVerificationCode, the body and JSON headers are set here directly
					// rather than through HttpUtil.
					httpPost.setEntity(entity);
					httpPost.setHeader("Accept", "application/json");
					httpPost.setHeader("Content-Type", "application/json");
					HttpResponse httpResponse = HttpUtil.getClient(ForgetPasswordActivity.this).execute(httpPost);
					//得到验证成功的返回结果
					if(httpResponse.getStatusLine().getStatusCode() == 200){
						String result=EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
						JSONObject resuJson=new JSONObject(result);
						int  code = resuJson.getInt("code");
						Message message = new Message();
						// Reply codes map as 200 to 6, with the account attached for the next
						// screen, 201 to 5 and 4001 to 3; other codes send nothing.
						switch (code) {
						case 200: // 验证成功 ,跳入设置密码的界面
							message.what=6;
							message.obj = account;
							handler.sendMessage(message);
							break;
						case 201: // 验证失败
							message.what = 5;
							handler.sendMessage(message);
							break;
						case 4001://验证码错误
							message.what = 3;
							handler.sendMessage(message);
							break;
						}
					}else {
						Message message = new Message();
						message.what = 2;
						handler.sendMessage(message);
					};
				} catch (ClientProtocolException e) {
					// Exceptions in this method are only printed and send no message, so the user
					// sees no toast for them.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
		};
		thread.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.iv_foget_password_back:
        	finish();
			break;
		//点击发送验证码.需要进行手机号码的验证
		case R.id.fp_huoqu_yzm:
			// The button ends up disabled only when a number was entered; with an empty field it
			// stays enabled and a toast explains why. A duration of 1 has the value of
			// Toast.LENGTH_LONG.
			fp_huoqu_yzm.setEnabled(true);
			if (!TextUtils.isEmpty(et_fp_phone_no.getText().toString())) { // 输入号码不为空，
				phString = et_fp_phone_no.getText().toString();
				fp_huoqu_yzm.setEnabled(false); // 获取验证码按钮不可用
				getVerificationCode(phString);///发送验证码请求
			}else {
				Toast.makeText(ForgetPasswordActivity.this, "电话不能为空", 1).show();
			}
			break;
		//点击下一步
		case R.id.ib_forget_password:
			if (!TextUtils.isEmpty(et_fp_yanzhengma.getText().toString())) { // 输入验证码不为空，
				//调用电话号码和验证码验证请求
				verifyCode(et_fp_phone_no.getText().toString(),et_fp_yanzhengma.getText().toString());
			}else{
				Toast.makeText(ForgetPasswordActivity.this, "验证码不能为空", 1).show();			}
			break;
		default:
			break;
		}
	}
	/**
	 * Built without a Looper argument, this handler binds to the thread that creates the activity,
	 * the main thread, so handleMessage may safely update views.
	 */
	Handler handler=new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// 开启验证码倒计时
				TimeCountUtil timeCountUtil = new TimeCountUtil(ForgetPasswordActivity.this, 60000, 1000, fp_huoqu_yzm);
				timeCountUtil.start();
				fp_huoqu_yzm.setEnabled(true);
				break;
			case 2:
				Toast.makeText(ForgetPasswordActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				fp_huoqu_yzm.setEnabled(true);
				break;
			case 3:
				Toast.makeText(ForgetPasswordActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(ForgetPasswordActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
				fp_huoqu_yzm.setEnabled(true);
				break;
			case 5:
				Toast.makeText(ForgetPasswordActivity.this, "验证验证码失败", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				//跳入密码的设置界面
				Intent intent=new Intent();
				// Passes the account whose code was just checked, whatever the field holds now.
				intent.putExtra("phoneNo", (String) msg.obj);
				intent.setClass(ForgetPasswordActivity.this, ShowPasswordActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * The analytics library is told of each resume and pause in matching pairs so that it can
	 * track the screen's visible time.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	};
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};
}
