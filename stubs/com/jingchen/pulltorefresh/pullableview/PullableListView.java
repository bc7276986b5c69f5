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
        return getCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0;
    }

    @Override
    public boolean canPullUp() {
        return getCount() == 0 || getLastVisiblePosition() == getCount() - 1 && getChildAt(getChildCount() - 1) != null
                && getChildAt(getChildCount() - 1).getBottom() <= getMeasuredHeight();
    }
}
