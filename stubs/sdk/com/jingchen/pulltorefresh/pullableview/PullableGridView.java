/*
 * Stand-in for the pull-to-refresh library: the GridView it pulls (the layout asks any content view
 * whether it can scroll further).
 */
package com.jingchen.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Adds nothing here; the library's version implements its Pullable interface.
 */
public class PullableGridView extends GridView {

    public PullableGridView(Context context) {
        super(context);
    }

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
