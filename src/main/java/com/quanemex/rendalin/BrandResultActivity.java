/*
 * Displays the brand name passed in the "brandName" extra together with a fixed "the item you
 * searched for does not exist, choose another category" notice; the back icon finishes the
 * activity.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BrandResultActivity extends Activity implements View.OnClickListener{
	ImageView iv_brandresult_back;
	TextView tv_name_result;
	TextView tv_no_good;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_result);
		iv_brandresult_back = (ImageView) findViewById(R.id.iv_brandresult_back);
		tv_name_result = (TextView) findViewById(R.id.tv_name_result);
		tv_no_good = (TextView) findViewById(R.id.tv_no_good);
		String brandName = getIntent().getStringExtra("brandName");
		tv_name_result.setText(brandName);
		// The notice is set unconditionally, so this screen always reports no goods whatever brand
		// name arrives.
		tv_no_good.setText("您搜索的宝贝不存在，请选择其他分类");
		iv_brandresult_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_brandresult_back:
			finish();
			break;
		default:
			break;
		}
	}
}
