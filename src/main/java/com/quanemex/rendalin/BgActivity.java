/*
 * Shows a bottom-anchored strip, as wide as the screen, of twelve background thumbnails. Tapping
 * one sends its zero-based position as a string to the Unity object "Scripts" through the method
 * "changeLocalBg", then closes this activity. A MyBroadCastReceiver listens for
 * system-dialog-close broadcasts while the activity exists; it is registered in onCreate and
 * unregistered in onDestroy, so the two calls must stay paired.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanemex.rendalin.util.MyBroadCastReceiver;
import com.unity3d.player.UnityPlayer;

public class BgActivity extends Activity{
	LinearLayout ll_bg;
	LinearLayout ll_bg_bg;
	MyBroadCastReceiver mcr;
	int []imgs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bg);
		mcr = new MyBroadCastReceiver();
		// Registered before any view work, and undone in onDestroy; a second registration without
		// a matching unregister would leak the receiver.
		registerReceiver(mcr, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
		ll_bg_bg = (LinearLayout) findViewById(R.id.ll_bg_bg);
		
		// The order of this array fixes the index sent to Unity: tapping bj01 sends "0" and
		// tapping bj12 sends "11".
		imgs = new int[]{R.drawable.bj01,R.drawable.bj02,R.drawable.bj03,
				R.drawable.bj04,R.drawable.bj05,R.drawable.bj06,
				R.drawable.bj07,R.drawable.bj08,R.drawable.bj09,
				R.drawable.bj10,R.drawable.bj11,R.drawable.bj12};
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		getWindow().setGravity(Gravity.BOTTOM);
		//设置dialog的宽度为当前手机屏幕的宽度
		int width = wm.getDefaultDisplay().getWidth();
		final int dialogwidth = width;
		
		// The cast requires the layout's parent of ll_bg to be a FrameLayout; any other parent
		// type throws ClassCastException here.
		FrameLayout.LayoutParams settingfloatwindowdlgParams = (FrameLayout.LayoutParams)ll_bg.getLayoutParams();
		settingfloatwindowdlgParams.width = dialogwidth;
		ll_bg.setLayoutParams(settingfloatwindowdlgParams);
		
		for(int i = 0; i < imgs.length; i ++){
			// Captured per iteration so each click listener keeps its own position, not the loop
			// variable's final value.
			final String index = i + "";
			View view = LayoutInflater.from(this).inflate(R.layout.bg_item, null);
			
			ImageView imageView = (ImageView)view.findViewById(R.id.iv_bg);
			imageView.setImageResource(imgs[i]);
			
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UnityPlayer.UnitySendMessage("Scripts",
							"changeLocalBg", index);
					// Closing right after the message means one tap both picks the background and
					// dismisses the strip.
					finish();
				}
			});
			ll_bg_bg.addView(view);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mcr);
	}
}
