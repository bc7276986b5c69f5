/*
 * A FrameLayout that wraps an inflated EditText with a character counter shown as "n/max" beneath
 * it, configured from the MultiEditInputView styleable attributes. The constructor copies the
 * attributes into fields and then calls init, which inflates the layout, applies sizes and decides
 * whether the counter is visible. A TextWatcher is attached only while the editor has focus; it
 * trims input back to MAX_COUNT and refreshes the counter through configCount. Length is counted
 * either one per char or with ASCII weighted as half, chosen by ignoreCnOrEn, and the trim loop
 * and the counter both use the same mode.
 */
package com.quanemex.rendalin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.util.KeyboardUtils;

public class NumEditText extends FrameLayout {
	private static final int DEFAULT_MAX_COUNT = 200;
	private FrameLayout fl_widget;
	private Context mContext;
	private EditText et_input;
	private TextView tv_input_num;

	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int countHeight;

	private boolean hitVertical;
	private boolean showInputCounter;

	private int minHeight;
	private String hintText;
	FrameLayout.LayoutParams layoutParams_input;
	private int MAX_COUNT;
	private boolean ignoreCnOrEn;
	private String contentText;
	private int textSize;

	public NumEditText(Context context) {
		this(context, null);
	}

	public NumEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MultiEditInputView);
		paddingLeft = array.getDimensionPixelSize(R.styleable.MultiEditInputView_num_paddingLeft, 0);
		paddingRight = array.getDimensionPixelSize(R.styleable.MultiEditInputView_num_paddingRight, 0);
		paddingTop = array.getDimensionPixelSize(R.styleable.MultiEditInputView_num_paddingTop, 0);
		// The default 14 is in raw pixels, because init applies it with COMPLEX_UNIT_PX, not as
		// 14sp.
		textSize = array.getDimensionPixelSize(R.styleable.MultiEditInputView_num_textSize, 14);
		countHeight = array.getDimensionPixelSize(R.styleable.MultiEditInputView_num_countHeight, 0);
		hitVertical = array.getBoolean(R.styleable.MultiEditInputView_num_hitVertical, false);
		showInputCounter = array.getBoolean(R.styleable.MultiEditInputView_num_showInnerCounter, false);
		minHeight = array.getDimensionPixelSize(R.styleable.MultiEditInputView_num_minHeight, 0);
		hintText = array.getString(R.styleable.MultiEditInputView_num_hintText);
		// Maximum length in the units of the active counting mode; defaults to 200.
		MAX_COUNT = array.getInteger(R.styleable.MultiEditInputView_num_max_count, DEFAULT_MAX_COUNT);
		// Defaults to true, so every char counts as 1 unless the attribute says otherwise.
		ignoreCnOrEn = array.getBoolean(R.styleable.MultiEditInputView_num_ignoreCnOrEn, true);
		contentText = array.getString(R.styleable.MultiEditInputView_num_contentText);
		// init runs after recycle, so it reads only the copied fields, never the TypedArray.
		array.recycle();
		init();
	}

	/**
	 * 获取长度,中文1，英文0.5，标点0.5
	 */
	private long calculateLength(CharSequence c) {
		double len = 0D;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			// Chars 1 to 126 count half and everything else, CJK included, counts 1; for example
			// "中ab" gives 1 + 0.5 + 0.5 = 2.
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		// Math.round rounds halves up, so "abc" (1.5) reports 2 and a single "a" reports 1.
		len = Math.round(len);
		return (long) len;
	}

	/**
	 * 计算字符长度，中英标点均1
	 */
	private int calculateLengthIgnoreCnOrEn(CharSequence charSequence) {
		// The loop yields the same value as charSequence.length(): one per UTF-16 char, so a
		// surrogate pair counts 2.
		int textwidth = 0;
		for (int i = 0; i < charSequence.length(); i++) {
			textwidth++;
		}
		return textwidth;
	}

	/**
	 * 刷新计数显示
	 * ignoreCnOrEn 为 true 时中英文标点按1计算，false 时中文按1、英文标点按0.5计算
	 */
	private void configCount() {
		if (ignoreCnOrEn) {
			int length = calculateLengthIgnoreCnOrEn(et_input.getText().toString());
			// A zero length clears the counter text instead of showing "0/200".
			if (length > 0) {
				tv_input_num.setText(String.valueOf(length) + "/" + MAX_COUNT);
			} else {
				tv_input_num.setText("");
			}
		} else {
			long length = calculateLength(et_input.getText().toString());
			if (length > 0) {
				tv_input_num.setText(String.valueOf(length) + "/" + MAX_COUNT);
			} else {
				tv_input_num.setText("");
			}
		}
	}

	private void init() {
		View layout = LayoutInflater.from(mContext).inflate(R.layout.widget_num_edittext, this);
		fl_widget = (FrameLayout) layout.findViewById(R.id.fl_widget);
		// Left and right padding are applied as margins on the inner container, not as view
		// padding.
		FrameLayout.LayoutParams params = (LayoutParams) fl_widget.getLayoutParams();
		params.rightMargin = paddingRight;
		params.leftMargin = paddingLeft;

		et_input = (EditText) layout.findViewById(R.id.et_input);
		et_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		layoutParams_input = (LayoutParams) et_input.getLayoutParams();
		tv_input_num = (TextView) layout.findViewById(R.id.tv_input_num);
		((LayoutParams) tv_input_num.getLayoutParams()).height = countHeight;
		if (minHeight > 0) {
			et_input.setMinHeight(minHeight);
		}

		// With no initial text the counter stays hidden and gravity follows hitVertical; with
		// text, reLayout forces top gravity before the text is set.
		if (TextUtils.isEmpty(contentText)) {
			if (hitVertical) {
				et_input.setGravity(Gravity.CENTER_VERTICAL);
			} else {
				et_input.setGravity(Gravity.TOP);
			}
			tv_input_num.setVisibility(View.GONE);
		} else {
			reLayout();
			et_input.setText(contentText);
		}

		if (!TextUtils.isEmpty(hintText)) {
			et_input.setHint(hintText);
		}

		// reLayout runs here only when the attribute asks for a counter that is visible from the
		// start.
		if (showInputCounter) {
			reLayout();
		}

		et_input.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus turns the counter on for good, since nothing sets showInputCounter
				// back to false, and attaches the watcher; losing focus detaches it, so text set
				// while unfocused is not trimmed.
				if (hasFocus) {
					showInputCounter = true;
					reLayout();
					et_input.addTextChangedListener(mTextWatcher);
					KeyboardUtils.showSoftInput2(mContext, et_input);
					// The cursor moves to the end of the text on each focus gain.
					et_input.setSelection(et_input.length());
				} else {
					et_input.removeTextChangedListener(mTextWatcher);
				}
			}
		});
		configCount();
	}

	private void reLayout() {
		if (showInputCounter) {
			tv_input_num.setVisibility(View.VISIBLE);
		} else {
			tv_input_num.setVisibility(View.GONE);
		}
		// Bottom padding equal to countHeight keeps the last line clear of the counter; this
		// padding and the top margin apply whether the counter is shown or hidden.
		et_input.setPadding(0, 0, 0, countHeight);
		layoutParams_input.topMargin = paddingTop;
		et_input.setGravity(Gravity.TOP);
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;
		// Guards against re-entry: each s.delete fires afterTextChanged again on this same
		// watcher, and the nested call returns at once.
		private boolean trimming;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (trimming) {
				return;
			}
			editStart = et_input.getSelectionStart();
			editEnd = et_input.getSelectionEnd();
			trimming = true;
			if (ignoreCnOrEn) {
				// With a plain caret, each pass deletes the char just before it and moves it back
				// one; for example, 201 chars with MAX_COUNT 200 and the caret at 201 lose one
				// char and the caret ends at 200.
				while (calculateLengthIgnoreCnOrEn(s.toString()) > MAX_COUNT) {
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
			} else {
				while (calculateLength(s.toString()) > MAX_COUNT) {
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
			}
			trimming = false;
			// Selection and counter are restored only after the flag is cleared, once the text
			// fits.
			et_input.setSelection(editStart);
			configCount();
		}
	};

	public String getText() {
		if (et_input != null) {
			// Refreshes the cached contentText from the editor so the returned value matches what
			// the user typed.
			contentText = et_input.getText() == null ? "" : et_input.getText().toString();
		}

		return contentText;
	}

	public void setText(String text) {
		// Null or empty text is ignored, so this cannot clear the field.
		if (!TextUtils.isEmpty(text)) {
			contentText = text;
			et_input.setText(text);
			configCount();
			// reLayout after setting text applies top gravity and shows the counter only if
			// showInputCounter is already true.
			reLayout();
		}
	}
}
