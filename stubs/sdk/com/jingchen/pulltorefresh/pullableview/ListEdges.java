/*
 * Stand-in for the pull-to-refresh library: whether a list or grid shows its top or its end.
 */
package com.jingchen.pulltorefresh.pullableview;

import android.widget.AbsListView;

class ListEdges {

    static boolean atTop(AbsListView list) {
        return list.getCount() == 0 || list.getFirstVisiblePosition() == 0 && list.getChildAt(0) != null
                && list.getChildAt(0).getTop() >= 0;
    }

    static boolean atEnd(AbsListView list) {
        return list.getCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(list.getChildCount() - 1) != null
                && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getMeasuredHeight();
    }
}
