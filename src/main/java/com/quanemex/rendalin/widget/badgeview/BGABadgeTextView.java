/*
 * Subclasses the library's badge TextView without changes so layouts can use it from the app's
 * package; both constructors pass straight through.
 */
package com.quanemex.rendalin.widget.badgeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's badge TextView, drawn by the BGABadgeView library.
 */
public class BGABadgeTextView extends cn.bingoogolapple.badgeview.BGABadgeTextView {

    public BGABadgeTextView(Context context) {
        super(context);
    }

    public BGABadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
