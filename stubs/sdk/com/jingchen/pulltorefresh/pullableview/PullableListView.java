/*
 * Stand-in for the pull-to-refresh library: a ListView that tells the layout when it is at its
 * top or at its end.
 */
package com.jingchen.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.jingchen.pulltorefresh.Pullable;

public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return ListEdges.atTop(this);
    }

    @Override
    public boolean canPullUp() {
        return ListEdges.atEnd(this);
    }
}
