/*
 * Shows the details of one refund from the DingdanGood passed in the intent extra "ddGood",
 * filling text views from it and picking a status label from its refund status code.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanemex.rendalin.entity.DingdanGood;
import com.umeng.analytics.MobclickAgent;

/**
 * 退款详情界面
 */
public class TuikuanDetailActivity extends Activity {
	TextView tv_tuikuan_bianhao, tv_tuikuan_money, tv_tuikuan_pinpai, tv_tuikuan_shenqingtime, tv_tuikuan_time, tv_tuikuan_totalmoney,tv;
	ImageView iv_tuikuandetail_back;
	DingdanGood ddGood;
	LinearLayout ll_deal_time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuikuan_detail);
		tv_tuikuan_bianhao = (TextView) findViewById(R.id.tv_tuikuan_bianhao);
		iv_tuikuandetail_back = (ImageView) findViewById(R.id.iv_tuikuandetail_back);
		tv_tuikuan_money = (TextView) findViewById(R.id.tv_tuikuan_money);
		tv_tuikuan_pinpai = (TextView) findViewById(R.id.tv_tuikuan_pinpai);
		tv_tuikuan_shenqingtime = (TextView) findViewById(R.id.tv_tuikuan_shenqingtime);
		tv_tuikuan_time = (TextView) findViewById(R.id.tv_tuikuan_time);
		tv_tuikuan_totalmoney = (TextView) findViewById(R.id.tv_tuikuan_totalmoney);
		ll_deal_time = (LinearLayout) findViewById(R.id.ll_deal_time);
		tv = (TextView) findViewById(R.id.tv);
		
		// The extra is read once in onCreate and used right away, so the starting intent must
		// carry it under the key "ddGood".
		ddGood = (DingdanGood) getIntent().getSerializableExtra("ddGood");
		tv_tuikuan_bianhao.setText(ddGood.getOrderId());
		// The refund amount and the total both show getTotalPrice, which the list screen's getList
		// fills from the order's dealPrice.
		tv_tuikuan_money.setText(ddGood.getTotalPrice());
		tv_tuikuan_pinpai.setText(ddGood.getSupplierName());
		tv_tuikuan_shenqingtime.setText(ddGood.getRefundDate());
		tv_tuikuan_time.setText(ddGood.getRefundProcessingDate());
		tv_tuikuan_totalmoney.setText(ddGood.getTotalPrice());
		// Code 71 shows "awaiting review" and hides the ll_deal_time row, 72 shows "refund
		// succeeded", and 73 shows "refund closed"; any other code leaves tv unchanged.
		switch (ddGood.getRefund_status()) {
		case 71:
			tv.setText("等待审核");
			ll_deal_time.setVisibility(View.GONE);
			break;
		case 72:
			tv.setText("退款成功");
			break;
		case 73:
			tv.setText("退款关闭");
			break;
		}
		iv_tuikuandetail_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPause for Umeng session tracking.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
