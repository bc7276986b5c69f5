/*
 * An EditText subclass with no behaviour of its own; it lets layouts name this type.
 */
package com.quanemex.rendalin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box; its screen handles the clear icon on the right.
 */
public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
