/*
 * Screen with two buttons for the WeChat payment SDK. One fetches payment parameters from a server
 * and hands them to WeChat; the other reports whether the installed WeChat app supports payment.
 * onCreate registers the app id and keeps an IWXAPI instance in api. The fetch runs on a
 * background thread that parses the JSON reply into a PayReq and posts it to handler, which calls
 * api.sendReq on the thread that created the activity. Failures are only logged.
 */
package com.quanemex.rendalin.wxpay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quanemex.rendalin.R;

import org.json.JSONObject;

public class PayActivity extends Activity {
	private IWXAPI api;
	/**
	 * Created together with the activity on the main thread, so handleMessage runs there. msg.obj
	 * must be a PayReq.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			PayReq req = (PayReq) msg.obj;
			api.sendReq(req);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		WXAPIFactory.createWXAPI(this, null).registerApp("YOUR_WECHAT_APP_ID");
		System.out.println("注册成功");
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		Button appayBtn = (Button) findViewById(R.id.appay_btn);
		appayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Button payBtn = (Button) findViewById(R.id.appay_btn);// 去支付和添加按钮
				payBtn.setEnabled(false);
				Toast.makeText(PayActivity.this, "获取订单中...", Toast.LENGTH_SHORT)
						.show();
				// The network call runs off the main thread, and its result comes back only
				// through handler.
				new Thread() {
					@Override
					public void run() {
						try {
							// 从服务器获取订单
							byte[] buf = Util.httpGet("http://203.0.113.10:8080/PayServer/getPrepayId.jsp?goods_pkid=ymtestymtestymtestymtest");
							// A null or empty reply is treated as a failed request.
							if (buf != null && buf.length > 0) {// 服务器返回值正确
								String content = new String(buf);
								Log.e("get server pay params:", content);
								// The constructor throws on malformed text and getString throws on
								// a missing key. Both land in the catch below, so a partly filled
								// request is never sent.
								JSONObject json = new JSONObject(content);
								if (json != null) {// 返回值成功转换to json
									// Each field is copied from the key of the same meaning in the
									// server reply.
									PayReq req = new PayReq();
									req.appId = json.getString("appid");
									System.out.println(req.appId);
									req.partnerId = json
											.getString("partnerid");// 商家id
									System.out.println(req.partnerId);
									req.prepayId = json
											.getString("prepayid");
									System.out.println(req.prepayId);
									req.nonceStr = json
											.getString("noncestr");
									System.out.println(req.nonceStr);
									req.timeStamp = json
											.getString("timestamp");
									System.out.println(req.timeStamp);
									req.packageValue = json
											.getString("package");
									System.out.println(req.packageValue);
									req.sign = json.getString("sign");
									System.out.println(req.sign);
									req.extData = "app data";

									// Hands the finished request to the main thread, where handler
									// sends it to WeChat.
									Message msg = new Message();
									msg.obj = req;
									handler.sendMessage(msg);
								} else {
									Log.d("PAY_GET", "返回错误"
											+ json.getString("7"));// 请求成功，订单获取失败
								}
							} else {
								Log.d("PAY_GET", "服务器请求错误");// 服务器订单没获取成功
							}
						} catch (Exception e) {
							Log.e("PAY_GET", "异常：" + e.getMessage());
						}
					}
				}.start();
				payBtn.setEnabled(true);
			}
		});

		Button checkPayBtn = (Button) findViewById(R.id.check_pay_btn);
		checkPayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compares the support value reported by the installed WeChat app against a fixed
				// minimum, and shows the result as true or false.
				boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
				Toast.makeText(PayActivity.this, String.valueOf(isPaySupported),
						Toast.LENGTH_SHORT).show();
			}
		});

	}
}
