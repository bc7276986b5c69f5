/*
 * Drives a resend-verification-code button with a CountDownTimer. It is built with the total time
 * and tick interval in milliseconds and runs once start() is called. Each tick makes the button
 * unclickable and shows the seconds left. onFinish restores the button's colour, label and
 * clickability. The Activity is held only to load the background drawable.
 */
package com.quanemex.rendalin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.quanemex.rendalin.R;

public class TimeCountUtil extends CountDownTimer {

	private Activity mActivity;
	private Button btn;

	public TimeCountUtil(Activity mActivity,long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.mActivity=mActivity;
		btn = button;// 参数依次为总时长,时间间隔(毫秒)以及点击的按钮是对应哪一个
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onTick(long millisUntilFinished) {
		btn.setClickable(false);// 设置不可点击.防止用户多次发送短信
				// Integer division rounds down, e.g. 59500 ms shows "59秒后可重新发送".
				btn.setText(millisUntilFinished / 1000 + "秒后可重新发送");// 设置倒计时时间
				 btn.setBackground(mActivity.getResources().getDrawable(R.drawable.input_bg));
				 SpannableString spanString = new SpannableString(btn.getText().toString()); 
				 ForegroundColorSpan span = new ForegroundColorSpan(Color.GRAY); 
				 // The span covers characters 0 and 1, which are the count's digits while two
				 // digits remain. The label is always longer than two characters, so the range
				 // stays valid.
				 spanString.setSpan(span, 0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
				 btn.setTextColor(Color.GRAY);
				 btn.setText(spanString);
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onFinish() {
		// Sets the label colour back to pink-magenta after the grey used during ticks.
		btn.setTextColor(Color.rgb(229, 0, 127));
		
		btn.setText("重新获取验证码");
		btn.setClickable(true);// 重新获得点击
		btn.setBackground(mActivity.getResources().getDrawable(R.drawable.input_bg));
	}
}
