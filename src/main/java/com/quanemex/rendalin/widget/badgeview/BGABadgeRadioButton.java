/*
 * Subclasses the library's badge RadioButton without changes so layouts can use it from the app's
 * package; both constructors pass straight through.
 */
package com.quanemex.rendalin.widget.badgeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's badge RadioButton, drawn by the BGABadgeView library.
 */
public class BGABadgeRadioButton extends cn.bingoogolapple.badgeview.BGABadgeRadioButton {

    public BGABadgeRadioButton(Context context) {
        super(context);
    }

    public BGABadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
