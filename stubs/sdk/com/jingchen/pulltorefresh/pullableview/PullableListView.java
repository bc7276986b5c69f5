/*
 * Stand-in for the pull-to-refresh library: the ListView it pulls (the layout asks any content view
 * whether it can scroll further).
 */
package com.jingchen.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Adds nothing here; the library's version implements its Pullable interface.
 */
public class PullableListView extends ListView {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
