/*
 * Runs the checkout step for an order passed in the launching Intent under "dingdan": it shows the
 * order's prices and delivery address, lets the user choose an invoice type and a payment method,
 * then submits the order on a worker thread. The server's reply drives either the Alipay SDK or
 * the WeChat SDK. Every UI change made after that request is posted to mHandler as a numbered
 * message, because only the UI thread may touch the views. onCreate resets the FirstUtil success
 * flag, and onResume checks it so a failure recorded while the user was away shows the failure
 * layout on return.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quanemex.rendalin.entity.NewDingdan;
import com.quanemex.rendalin.entity.WechatEntity;
import com.quanemex.rendalin.util.FirstUtil;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends Activity implements OnClickListener {

	ImageView iv_pay_back;
	TextView tv_name,tv_phone_num,tv_address,tv_cost,tv_price,tv_yunfei;
	RadioButton rb_alipay,rb_wechat,rb_company,rb_person;
	RelativeLayout rl_add_address,rl_address,rl_totalmoney,rl_goodprice,rl_yunfei;
	RelativeLayout rl_pay_fail;
	TextView tv_cost_fail;
	TextView tv_totalmoney;
	Button ib_jiesuan;
	CheckBox cb_fapiao;
	LinearLayout ll_rg,ll_taitou,ll_pay;
	int flag=1;
	/**
	 * Written on the UI thread just before the submit thread starts; that thread then copies it
	 * into the request body.
	 */
	int invoiceType=0;
	/**
	 * Set in the same click as invoiceType, and read by the worker thread both for the request and
	 * to choose the Alipay or WeChat branch.
	 */
	int payType;
	/**
	 * Stays null until the first onResume, so the click handlers and the handler messages depend
	 * on onResume having run.
	 */
	NewDingdan entity;
	private IWXAPI api;
	EditText et_taitou;
	/**
	 * These totals are shown exactly as the order supplies them and are never parsed as numbers.
	 */
	String totalmoney;
	String postotal;
	String dealpritotal;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		api = WXAPIFactory.createWXAPI(PayActivity.this, null);  
		api.registerApp("YOUR_WECHAT_APP_ID");
		// Starts each new screen in the success state, so the failure check in onResume fires only
		// if the flag is cleared after this point.
		FirstUtil.setSuccess(true);
		tv_cost_fail = (TextView) findViewById(R.id.tv_cost_fail);
		iv_pay_back = (ImageView) findViewById(R.id.iv_pay_back);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		tv_totalmoney = (TextView) findViewById(R.id.tv_totalmoney);
		rl_totalmoney = (RelativeLayout) findViewById(R.id.rl_totalmoney);
		rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
		tv_address = (TextView) findViewById(R.id.tv_address);
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
		rl_pay_fail = (RelativeLayout) findViewById(R.id.rl_pay_fail);
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);

		tv_cost = (TextView) findViewById(R.id.tv_cost);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
		

		cb_fapiao = (CheckBox) findViewById(R.id.cb_fapiao);
		et_taitou = (EditText) findViewById(R.id.et_taitou);
		ib_jiesuan = (Button) findViewById(R.id.ib_jiesuan);
		rb_person = (RadioButton) findViewById(R.id.rb_person);
		rb_company = (RadioButton) findViewById(R.id.rb_company);
		
		rl_goodprice = (RelativeLayout) findViewById(R.id.rl_goodprice);
		rl_yunfei = (RelativeLayout) findViewById(R.id.rl_yunfei);
		
		ll_taitou = (LinearLayout) findViewById(R.id.ll_taitou);
		ll_rg = (LinearLayout) findViewById(R.id.ll_rg);
		rb_alipay = (RadioButton) findViewById(R.id.rb_alipay);
		rb_wechat = (RadioButton) findViewById(R.id.rb_wechat);
		ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
		iv_pay_back.setOnClickListener(this);
		rl_add_address.setOnClickListener(this);
		rl_address.setOnClickListener(this);
		ib_jiesuan.setOnClickListener(this);
		// Unchecking the invoice box also hides the title field, but the text typed into it is
		// kept and is still sent with the order.
		cb_fapiao.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(cb_fapiao.isChecked()){
					ll_rg.setVisibility(View.VISIBLE);
				}else{
					ll_rg.setVisibility(View.GONE);
					ll_taitou.setVisibility(View.GONE);
				}
			}
		});
		// Only rb_person has a listener. Picking the company option unchecks rb_person, which
		// fires this callback with isChecked false and shows the title field.
		rb_person.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(rb_person.isChecked()){
					ll_taitou.setVisibility(View.GONE);
				}else{
					ll_taitou.setVisibility(View.VISIBLE);
					et_taitou.setHint("请输入公司抬头");
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
		// The order is read again on every resume, so the Intent that started this screen must
		// carry a serializable "dingdan" extra.
		entity = (NewDingdan) getIntent().getSerializableExtra("dingdan");
		totalmoney = entity.getOrderPrice();
		postotal = entity.getPostage();
		dealpritotal = entity.getProductsPrice();
		tv_cost.setText(totalmoney);
		tv_price.setText(dealpritotal);
		tv_yunfei.setText(entity.getPostage());
		tv_totalmoney.setText(entity.getOrderPrice());
		// The visibility set here is also the test used on submit: if rl_add_address is still
		// visible, checkout is refused.
		if(entity.getAddress()!=null&&!entity.getAddress().equals("")){
			rl_add_address.setVisibility(View.GONE);
			rl_address.setVisibility(View.VISIBLE);
			tv_name.setText(entity.getName());
			tv_address.setText(entity.getAddress());
			tv_phone_num.setText(entity.getPhone());
		}else{
			rl_add_address.setVisibility(View.VISIBLE);
			rl_address.setVisibility(View.GONE);
		}
		
		// Once the flag is false, this replaces the address and total rows with the failure row,
		// which shows the order price.
		if(!FirstUtil.isSuccess()){
			Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			rl_add_address.setVisibility(View.GONE);
			rl_pay_fail.setVisibility(View.VISIBLE);
			tv_cost_fail.setText(entity.getOrderPrice());
			rl_totalmoney.setVisibility(View.GONE);
			rl_address.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_pay_back:
			finish();
			break;
		// Both address branches pass the order on with tag 1 and then finish, so this screen is
		// rebuilt with a fresh Intent when it is opened again.
		case R.id.rl_add_address:
			intent.setClass(PayActivity.this, AddAdressActivity.class);
			Bundle bd = new Bundle();
			bd.putSerializable("dingdan", entity);
			intent.putExtras(bd);
			intent.putExtra("tag", 1);
			startActivity(intent);
			finish();
			break;
		case R.id.rl_address:
			intent.setClass(PayActivity.this, DizhiActivity.class);
			Bundle bd1 = new Bundle();
			bd1.putSerializable("dingdan", entity);
			intent.putExtras(bd1);
			intent.putExtra("tag", 1);
			startActivity(intent);
			finish();
			break;
		case R.id.ib_jiesuan:
			if(rl_add_address.getVisibility()==View.VISIBLE){
				Toast.makeText(PayActivity.this, "请先添加收货地址", Toast.LENGTH_SHORT).show();
			}else{
				// 0: no invoice, 1: personal invoice, 2: company invoice
				if(cb_fapiao.isChecked()){
					
					if(rb_person.isChecked()){
						invoiceType=1;
					}else{
						invoiceType=2;
					}
					
				}else{
					invoiceType = 0;
				}
				// 2: Alipay, 1: WeChat Pay
				if(rb_alipay.isChecked()){
					payType = 2;
				}else{
					payType = 1;
				}
				
				
				// The HTTP call runs off the UI thread. Results come back as messages: 1 is the
				// Alipay result, 3 a ready WeChat request, 4 unusable WeChat data, 5 a body code
				// other than 200, and 6 an HTTP status other than 200. Exceptions are only
				// printed, so the user sees no message in those cases.
				Thread thread = new Thread(){
					public void run() {
						try {
							JSONObject obj = new JSONObject();
							obj.put("account", LoginUtil.getLogin(PayActivity.this).get("account"));
							// getOrderIds must return JSON array text; new JSONArray(String)
							// parses it and throws JSONException otherwise.
							obj.put("orderIds",new JSONArray(entity.getOrderIds()));
							System.out.println(entity.getOrderIds());
							obj.put("payWay",payType);
							// Appending to a StringBuilder turns the address id into a string
							// whatever its declared type.
							obj.put("addressId",new StringBuilder().append(entity.getAddressId()).toString());
							System.out.println(entity.getAddressId());
							obj.put("invoiceType", invoiceType);
							// The title text is sent for every invoice type, including 0 and 1.
							obj.put("invoiceTitle", et_taitou.getText().toString());
							HttpPost post = new HttpPost("https://api.example/tshop/submitOrder/v1.0");
							// From here to the end of run, the name entity means this request
							// body, not the order field.
							StringEntity entity = new StringEntity(obj.toString(),HTTP.UTF_8);
							HttpUtil.setHeads(entity, post, PayActivity.this);
							HttpResponse httpResponse = HttpUtil.getClient(PayActivity.this).execute(post);
							// Success needs two checks: an HTTP 200 status and then a "code" of
							// 200 in the JSON body. Either one failing leads to a different
							// message (6 or 5).
							if(httpResponse.getStatusLine().getStatusCode()==200){
								String result = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
								JSONObject resultObject = new JSONObject(result);
								int code = resultObject.getInt("code");
								System.out.println(code);
								if(code==200){
									if(payType==2){
										// The same response body is parsed again into payment
										// fields. The parser stops at the first missing key and
										// leaves the remaining fields unset.
										AlipayEntity alipay = getAlipayInfo(result);
										if(!TextUtils.isEmpty(alipay.getPartner()) && !TextUtils.isEmpty(alipay.getAlipay_privatekey()) && !TextUtils.isEmpty(alipay.getPartner())) {
											// The payload is the order string, then
											// &sign="<URL-encoded signature>"&, then the sign-type
											// part, all joined in that order.
											String orderInfo = AlipayUtil.getOrderInfo(alipay.getOut_trade_no(), alipay.getProductname(), alipay.getProductdes(), alipay.getTotal_fee(), alipay.getNotify_url(), alipay.getPartner());
											String sign = AlipayUtil.sign(orderInfo);
											try {
												sign = URLEncoder.encode(sign, "UTF-8");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											final String payInfo = orderInfo+"&sign=\""+sign+"\"&"+AlipayUtil.getSignType();
											// PayTask.pay blocks until the Alipay flow returns, so
											// it gets its own thread and passes its raw result
											// string on as message 1.
											Runnable payRunnable = new Runnable() {  
									            
									            @Override  
									            public void run() {  
									                PayTask alipay = new PayTask(PayActivity.this);  
									                String result = alipay.pay(payInfo);  
									                Message msg = new Message();  
									                msg.what=1;
									                msg.obj = result;  
									                mHandler.sendMessage(msg);  
									            }  
									        };  
									  
									        Thread payThread = new Thread(payRunnable);  
									        payThread.start();
										}
										
									}else{
										WechatEntity wechat = getWechatInfo(result);
										// A non-empty appid is treated as a usable reply. If it is
										// empty, message 4 switches the screen to the failure
										// layout.
										if(wechat!=null&&!wechat.getAppid().equals("")){
											PayReq req = new PayReq();
											req.appId = wechat.getAppid();
											System.out.println(req.appId);
											req.partnerId = wechat.getPartnerid();
											System.out.println(req.partnerId);
											req.prepayId = wechat.getPrepayid();
											System.out.println(req.prepayId);
											req.nonceStr = wechat.getNoncestr();
											System.out.println(req.nonceStr);
											req.timeStamp = wechat.getTimestamp();
											System.out.println(req.timeStamp);
											req.packageValue = wechat.getPackage_wechat();
											System.out.println(req.packageValue);
											req.sign = wechat.getSign();
											System.out.println(req.sign);
											req.extData			= "app data";
											// The finished PayReq is handed to the UI thread,
											// where case 3 calls api.sendReq.
											Message msg = new Message();
											msg.what=3;
											msg.obj = req;
											mHandler.sendMessage(msg);
										}else{
											Message msg = new Message();
											msg.what=4;
											mHandler.sendMessage(msg);
										}
										
									}
								}else{
									Message msg = new Message();
									msg.what=5;
									mHandler.sendMessage(msg);
								}
							}else{
								Message msg = new Message();
								msg.what=6;
								mHandler.sendMessage(msg);
							}
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};
				};
				thread.start();
			}
			
			break;
		}
	}
	/**
	 * The Handler is created while the Activity is being constructed on the main thread, so it is
	 * bound to the main looper and handleMessage runs on the UI thread.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
                    intent.setClass(PayActivity.this, PaySuccessActivity.class);
                    startActivity(intent);
                    finish();
				} else {
					// “8000”同样按支付成功处理
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
                        intent.setClass(PayActivity.this, PaySuccessActivity.class);
                        startActivity(intent);
                        finish();
					} else {
						// 其他值判断为支付失败
						Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						// The failure layout hides the address, price, postage and invoice
						// controls and shows only the failure row with the order price.
						rl_add_address.setVisibility(View.GONE);
						rl_pay_fail.setVisibility(View.VISIBLE);
						tv_cost_fail.setText(entity.getOrderPrice());
						rl_totalmoney.setVisibility(View.GONE);
						rl_address.setVisibility(View.GONE);
						rl_goodprice.setVisibility(View.GONE);
						rl_yunfei.setVisibility(View.GONE);
						cb_fapiao.setVisibility(View.GONE);
						ll_rg.setVisibility(View.GONE);
					}
				}
				break;
			case 3:
				
				// sendReq only passes the request to WeChat. In this class, a WeChat failure
				// reaches the screen only through the FirstUtil flag checked in onResume.
				PayReq req = (PayReq)msg.obj;
				api.sendReq(req);
				break;
			// This uses the same failure layout as a failed Alipay result.
			case 4:
				Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				rl_add_address.setVisibility(View.GONE);
				rl_pay_fail.setVisibility(View.VISIBLE);
				rl_totalmoney.setVisibility(View.GONE);
				rl_address.setVisibility(View.GONE);
				rl_goodprice.setVisibility(View.GONE);
				rl_yunfei.setVisibility(View.GONE);
				tv_cost_fail.setText(entity.getOrderPrice());
				cb_fapiao.setVisibility(View.GONE);
				ll_rg.setVisibility(View.GONE);
				break;
			// No layout change happens here, so the user can tap the submit button again.
			case 5:
				Toast.makeText(PayActivity.this, "获取预支付订单失败", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(PayActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			}
			
		}
		
	};
	/**
	 * Always returns an object, never null. When a key is missing, the JSONException is printed
	 * and the fields read before it stay set. The caller requires partner and private key to be
	 * non-empty before signing.
	 */
	private AlipayEntity getAlipayInfo(String json){
		AlipayEntity entity = new AlipayEntity();
		try {
			JSONObject obj = new JSONObject(json);
			entity.setAlipay_privatekey(obj.getString("alipay_privatekey"));
			entity.setNotify_url(obj.getString("notify_url"));
			entity.setOut_trade_no(obj.getString("out_trade_no"));
			entity.setPartner(obj.getString("partner"));
			entity.setProductdes(obj.getString("productdes"));
			entity. setProductname(obj.getString("productname"));
			entity.setTotal_fee(obj.getString("total_fee"));
			entity.setTrade_type(obj.getString("trade_type"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}
	/**
	 * The JSON key "package" is stored through setPackage_wechat because package is a reserved
	 * word in Java. Like getAlipayInfo, parsing stops at the first missing key.
	 */
	private WechatEntity getWechatInfo(String json){
		WechatEntity entity = new WechatEntity();
		try {
			JSONObject obj = new JSONObject(json);
			entity.setAppid(obj.getString("appid"));
			entity. setNoncestr(obj.getString("noncestr"));
			entity.setPackage_wechat(obj.getString("package"));
			entity.setPartnerid(obj.getString("partnerid"));
			entity.setPrepayid(obj.getString("prepayid"));
			entity.setSign(obj.getString("sign"));
			entity.setTimestamp(obj.getString("timestamp"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// This matches the MobclickAgent.onResume call so that the analytics session is paired.
		MobclickAgent.onPause(this);
	}

	
}
