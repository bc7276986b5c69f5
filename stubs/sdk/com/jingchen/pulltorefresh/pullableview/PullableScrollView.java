/*
 * Stand-in for the pull-to-refresh library: the ScrollView it pulls (the layout asks any content view
 * whether it can scroll further).
 */
package com.jingchen.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Adds nothing here; the library's version implements its Pullable interface.
 */
public class PullableScrollView extends ScrollView {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
