/*
 * A text field with a clear icon beside it, built by inflating a layout into this LinearLayout.
 * The view watches its own EditText. After every edit the icon is shown while there is text and
 * hidden when the field is empty, and tapping the icon empties the field.
 */
package com.quanemex.rendalin.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanemex.rendalin.R;

/**
 * 自定义清除按钮
 */
public class DeleteableEdittext extends LinearLayout implements TextWatcher,View.OnClickListener{
	private EditText et_input;
	private ImageView iv_delete;
	private Context mContext;

	public DeleteableEdittext(Context context) {
		this(context, null);
	}

	public DeleteableEdittext(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every constructor ends here, so init runs once for each instance however the view is
	 * created.
	 */
	public DeleteableEdittext(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;

		/*加载widget_deleteable_edittext.xml控件*/
		LayoutInflater.from(mContext).inflate(R.layout.widget_deleteable_edittext, this, true);
		/*初始化控件*/
		et_input = (EditText) findViewById(R.id.et_input);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		/*点击事件监听*/
		iv_delete.setOnClickListener(this);
		/*接口监听*/
		et_input.addTextChangedListener(this);
	}

	//内容改变的事件
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	//内容改变前的事件
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}
	
	//内容改变后的事件
	@Override
	public void afterTextChanged(Editable s) {
		// Uses the field's current length, so pasted, typed or programmatic changes all update the
		// icon the same way.
		if (et_input.length()>0) {	    		
			iv_delete.setVisibility(View.VISIBLE);
		}else {
			iv_delete.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		// setText fires afterTextChanged with empty text, which hides the icon as well.
		et_input.setText("");
		iv_delete.setVisibility(View.GONE);
	}

}
