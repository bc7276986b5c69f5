/*
 * Lets a user pay for an existing order with either Alipay or WeChat Pay and shows the result.
 * onCreate reads the price, order number and status from the launching intent. The pay button
 * posts the account, order id and chosen pay type to the server on a worker thread. The server's
 * JSON reply becomes either a signed Alipay order string or a WeChat PayReq, and all UI work and
 * the WeChat send go to mHandler on the main thread as message codes 1, 3 and 4. Back navigation,
 * by icon or key, returns to the order list with the incoming extras plus the status value.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quanemex.rendalin.alipay.AlipayUtil;
import com.quanemex.rendalin.alipay.PayResult;
import com.quanemex.rendalin.entity.AlipayEntity;
import com.quanemex.rendalin.entity.WechatEntity;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DingDanPayActivity extends Activity {
	/**
	 * Price text from the price extra; shown at the top and again in the failure panel.
	 */
	String dealprice;
	Button ib_jiesuan;		//结算按钮
	int num;
	/**
	 * Written on the main thread by the click handler and then read by the worker thread that
	 * handler starts.
	 */
	int payType;			//支付方式（1：微信    2：支付宝）
	RadioButton rb_alipay, rb_wechat;
	Intent intent;
	TextView tv_price;

	ImageView iv_pay_back;
	
	//支付失败
	TextView tv_cost_fail;
	/**
	 * Hidden until a payment fails; message 1 with a non-success status and message 4 make it
	 * visible.
	 */
	RelativeLayout rl_pay_fail;
	
	//用来标记查看的是哪一项订单
	int tag;
	
	/**
	 * Created with the app id in onCreate and used only on the main thread, where message 3 hands
	 * the prepared PayReq to the WeChat API.
	 */
	private IWXAPI api;
	/**
	 * Runs on the main thread and turns worker results into UI changes: 1 carries the raw Alipay
	 * result string, 3 a ready WeChat PayReq, 4 missing WeChat parameters; any other code is
	 * ignored.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					PayResult payResult = new PayResult((String) msg.obj);
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// resultStatus 为“9000”代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(DingDanPayActivity.this, "支付成功",
								Toast.LENGTH_SHORT).show();
						
						Intent intent = new Intent();
						intent.setClass(DingDanPayActivity.this, PaySuccessActivity.class);
						startActivity(intent);
						
						finish();
					} else if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(DingDanPayActivity.this, "支付结果确认",
								Toast.LENGTH_SHORT).show();
						
						Intent intent = new Intent();
						intent.setClass(DingDanPayActivity.this, PaySuccessActivity.class);
						startActivity(intent);
						
						finish();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(DingDanPayActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
						
						// The failure panel repeats the order price and the activity stays open,
						// so the user can pick a method and pay again.
						rl_pay_fail.setVisibility(View.VISIBLE);
						tv_cost_fail.setText(dealprice);

					}
					break;
				}
				case 3:
					PayReq request = (PayReq) msg.obj;
					api.sendReq(request);
					break;
				case 4:
					
					rl_pay_fail.setVisibility(View.VISIBLE);
					tv_cost_fail.setText(dealprice);
					
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ding_dan_pay);

		//微信支付  ......start
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		//微信支付  .......end
		
		rb_alipay = (RadioButton) findViewById(R.id.rb_alipay);
		rb_wechat = (RadioButton) findViewById(R.id.rb_wechat);
		ib_jiesuan = (Button) findViewById(R.id.ib_jiesuan);
		tv_price = (TextView) findViewById(R.id.tv_price);
		iv_pay_back = (ImageView) findViewById(R.id.iv_pay_back);
		
		tv_cost_fail = (TextView) findViewById(R.id.tv_cost_fail);
		rl_pay_fail = (RelativeLayout) findViewById(R.id.rl_pay_fail);
		
		
		// The launching intent is kept in a field because both back handlers reuse it, so price,
		// num, order_num and status travel on to DingDanActivity.
		intent = getIntent();
		dealprice = intent.getStringExtra("price");
		num = intent.getIntExtra("num", 0);
		final String order_num = intent.getStringExtra("order_num");
		tag = intent.getIntExtra("status", 0);

		tv_price.setText(dealprice);

		iv_pay_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// tag, the status extra read in onCreate, is handed back under dingdanlist so the
				// order list knows which order group was being viewed.
				intent.putExtra("dingdanlist", tag);
				intent.setClass(DingDanPayActivity.this, DingDanActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				finish();
			}
		});
		
		ib_jiesuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any state other than Alipay checked, including neither button checked, selects
				// WeChat (1).
				if(rb_alipay.isChecked()){
					payType=2;
				}else{
					payType=1;
				}
				Thread th = new Thread(){
					@Override
					public void run() {
						try {
							JSONObject obj = new JSONObject();
			    			// The request body is {account, orderId, payWay}, with the account
			    			// taken from the stored login.
			    			obj.put("account", LoginUtil.getLogin(DingDanPayActivity.this).get("account"));
			    			obj.put("orderId", order_num);
			    			obj.put("payWay", payType);
			    			
			    			HttpPost post = new HttpPost("https://api.shop.example/tshop/immediatePayment/v1.0");
			    			StringEntity entity = new StringEntity(obj.toString(),HTTP.UTF_8);
			    			HttpUtil.setHeads(entity, post, DingDanPayActivity.this);
			    			HttpClient client = HttpUtil.getClient(DingDanPayActivity.this);
			    			HttpResponse response = client.execute(post);
							// Only HTTP 200 with a JSON code of 200 leads anywhere; other
							// statuses, other codes and caught exceptions send no message, so the
							// screen is left unchanged.
							if(response.getStatusLine().getStatusCode()==200){
								String json = EntityUtils.toString(response.getEntity(),HTTP.UTF_8);
								
								JSONObject jsonObject = new JSONObject(json);
								int code = jsonObject.getInt("code");
								System.out.println(code);
								if(code==200){
									if(payType == 2){	//支付宝支付
										// The Alipay parameters are read from the top level of the
										// same reply.
										AlipayEntity entity2 = getAlipayInfo(json);
										
										if (TextUtils.isEmpty(entity2.getPartner()) || TextUtils.isEmpty(entity2.getAlipay_privatekey()) 
												|| TextUtils.isEmpty(entity2.getPartner())) {
											
									     } else {
									    	 
									    	 // The order string is built from the reply's fields,
									    	 // signed, and then the URL-encoded signature and the
									    	 // sign type are appended, giving
									    	 // orderInfo&sign="..."&<sign type>.
									    	 String orderInfo = AlipayUtil.getOrderInfo(entity2.getOut_trade_no(), entity2.getProductname(), 
									    			 entity2.getProductdes(), entity2.getTotal_fee(), entity2.getNotify_url(),entity2.getPartner());
									    	 
									    	// 对订单做RSA 签名
												String sign = AlipayUtil.sign(orderInfo);
												// 仅需对sign 做URL编码
												try {
													// If UTF-8 encoding throws, the unencoded signature
													// is used.
													sign = URLEncoder.encode(sign, "UTF-8");
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												}
												// 完整的符合支付宝参数规范的订单信息
												final String payInfo = orderInfo
														+ "&sign=\"" + sign + "\"&"
														+ AlipayUtil.getSignType();
												
									    	// PayTask.pay blocks until the Alipay flow returns, so
									    	// it runs on its own thread and posts its result
									    	// string as message 1.
									    	Runnable payRunnable = new Runnable() {
				
												@Override
												public void run() {
													// 构造PayTask 对象
													PayTask alipay = new PayTask(DingDanPayActivity.this);
													// 调用支付接口，获取支付结果
													String result = alipay.pay(payInfo);
													
													Message msg = new Message();
													msg.what = 1;
													msg.obj = result;
													mHandler.sendMessage(msg);
												}
											};
				
											Thread payThread = new Thread(payRunnable);
											payThread.start();
											
									     }
										
									}else{	//微信支付
										WechatEntity entity2 = getWechatInfo(json);
										
										// getWechatInfo never returns null, so the appid test
										// decides: a missing or empty appid sends message 4 and
										// shows the failure panel.
										if( entity2 != null && !TextUtils.isEmpty(entity2.getAppid())){
											
											PayReq req = new PayReq();
											req.appId			= entity2.getAppid();
											System.out.println(req.appId);
											req.partnerId		= entity2.getPartnerid();
											System.out.println(req.partnerId);
											req.prepayId		= entity2.getPrepayid();
											System.out.println(req.prepayId);
											req.nonceStr		= entity2.getNoncestr();
											System.out.println(req.nonceStr);
											req.timeStamp		= entity2.getTimestamp();
											System.out.println(req.timeStamp);
											req.packageValue	= entity2.getPackage_wechat();
											System.out.println(req.packageValue);
											req.sign			= entity2.getSign();
											System.out.println(req.sign);
											req.extData			= "app data";
											
											// The filled request is not sent here but passed to
											// the main thread as message 3.
											Message msg = new Message();
											msg.what = 3;
											msg.obj = req;
											mHandler.sendMessage(msg);
										}else{
											Message msg = new Message();
											msg.what = 4;
											mHandler.sendMessage(msg);
										}
									}
								}
							}
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (org.json.JSONException e) {
							e.printStackTrace();
						}
					}
				};
				th.start();
			}
		});
	}

	/**
	 * 获取支付宝APP支付的参数列表
	 * 
	 * @param jsonStr
	 * @return
	 */
	private AlipayEntity getAlipayInfo(String jsonStr) {
		// Never returns null. Keys are read in order and the first missing one throws, leaving
		// that field and all later ones unset; for example, with no partner key,
		// alipay_privatekey, notify_url and out_trade_no are set but the rest stay empty.
		AlipayEntity entity = new AlipayEntity();
		try {
			JSONObject jasonObject = new JSONObject(jsonStr);
			entity.setAlipay_privatekey(jasonObject.getString("alipay_privatekey"));
			entity.setNotify_url(jasonObject.getString("notify_url"));
			entity.setOut_trade_no(jasonObject.getString("out_trade_no"));
			entity.setPartner(jasonObject.getString("partner"));
			entity.setProductdes(jasonObject.getString("productdes"));
			entity.setProductname(jasonObject.getString("productname"));
			entity.setTotal_fee(jasonObject.getString("total_fee"));
			entity.setTrade_type(jasonObject.getString("trade_type"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}
	/**
	 * 获取微信APP支付的参数列表
	 * 
	 * @param jsonStr
	 * @return
	 */
	private WechatEntity getWechatInfo(String jsonStr) {
		// Same partial fill as getAlipayInfo; appid is read first, so if it is absent every field
		// stays unset and the caller treats the reply as a failure.
		WechatEntity entity = new WechatEntity();
		try {
			JSONObject jasonObject = new JSONObject(jsonStr);
			entity.setAppid(jasonObject.getString("appid"));
			entity.setNoncestr(jasonObject.getString("noncestr"));
			entity.setPackage_wechat(jasonObject.getString("package"));
			entity.setPartnerid(jasonObject.getString("partnerid"));
			entity.setPrepayid(jasonObject.getString("prepayid"));
			entity.setSign(jasonObject.getString("sign"));
			entity.setTimestamp(jasonObject.getString("timestamp"));
						
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * Back is consumed on both press and release so the default back handling never runs; only the
	 * release navigates to the order list, exactly like the back icon. Other keys go to the
	 * default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() != KeyEvent.ACTION_UP) {
				return true;
			}
			intent.putExtra("dingdanlist", tag);
			intent.setClass(DingDanPayActivity.this, DingDanActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			finish();
			return true;

		default:
			break;
		}
		
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Reports this screen's resume to the analytics agent; paired with the onPause call below.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
