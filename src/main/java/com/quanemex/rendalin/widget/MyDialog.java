/*
 * Two-choice dialog: the first two strings of array label two rows, an optional title reads 请选择,
 * and the choice is reported through Game_CommonSelectClickListener. Tapping a row closes the
 * dialog and calls select_one or select_two, while cancelling calls the listener's dismiss
 * instead.
 */
package com.quanemex.rendalin.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanemex.rendalin.R;

public class MyDialog extends Dialog implements View.OnClickListener {
	LinearLayout ll_one, ll_two, ll_title;
	boolean isShowTitle;
	String[] array;
	TextView tv_one, tv_two, tv_title;
	Game_CommonSelectClickListener scanDialogClick;
	Context context;

	/**
	 * array must hold at least two strings and scanDialogClick must be non-null, since onCreate,
	 * onClick and cancel use them with no check.
	 */
	public MyDialog(Context context, boolean isShowTitle, String[] array, Game_CommonSelectClickListener scanDialogClick) {
		super(context, R.style.detailDialog);
		this.context = context;
		this.isShowTitle = isShowTitle;
		this.array = array;
		this.scanDialogClick = scanDialogClick;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.touxiang_dialog);
		LinearLayout settingfloatwindowdlg = (LinearLayout) findViewById(R.id.portrait_dlg);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// 屏幕宽
		int width = wm.getDefaultDisplay().getWidth();
		System.out.println(width);
		// The root layout becomes 91.1% of the screen width in pixels, for example 655 on a
		// 720-pixel screen; its parent must be a FrameLayout for the cast below.
		int dialogwidth = (int) (width * 0.911);
		android.widget.FrameLayout.LayoutParams settingfloatwindowdlgParams = (android.widget.FrameLayout.LayoutParams) settingfloatwindowdlg
				.getLayoutParams();
		settingfloatwindowdlgParams.width = dialogwidth;
		settingfloatwindowdlg.setLayoutParams(settingfloatwindowdlgParams);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ll_one = (LinearLayout) findViewById(R.id.ll_one);
		ll_two = (LinearLayout) findViewById(R.id.ll_two);
		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_two = (TextView) findViewById(R.id.tv_two);
		if (isShowTitle) {
			ll_title.setVisibility(View.VISIBLE);
			tv_title.setText("请选择");
		} else {
			ll_title.setVisibility(View.GONE);
		}
		tv_one.setText(array[0]);
		tv_two.setText(array[1]);
		ll_one.setOnClickListener(this);
		ll_two.setOnClickListener(this);

	}

	/**
	 * Converts density-independent units to pixels rounded to the nearest whole number: 3 at
	 * density 1.5 gives 4.5 + 0.5 = 5.
	 */
	public int dip2px(float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	@Override
	public void onClick(View view) {
		// The dialog closes before the callback runs; dismiss does not go through cancel, so
		// picking a row never triggers the listener's dismiss.
		switch(view.getId()){
		case R.id.ll_one:
			this.dismiss();
			scanDialogClick.select_one();
			break;
		case R.id.ll_two:
			this.dismiss();
			scanDialogClick.select_two();
			break;
		}

	}

	@Override
	public void cancel() {
		super.cancel();
		scanDialogClick.dismiss();
	}

	/**
	 * This dialog calls only select_one(), select_two() and dismiss(); implementers must still
	 * supply select_one(int).
	 */
	public interface Game_CommonSelectClickListener {
		public void select_one(int position);

		public void select_one();

		public void select_two();

		public void dismiss();
	};

}
