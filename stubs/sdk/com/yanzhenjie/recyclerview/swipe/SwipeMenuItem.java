/*
 * Replacement for the swipe-menu RecyclerView library: one menu item, a coloured box with a text.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

public class SwipeMenuItem {

    final Context context;
    int backgroundColorRes;
    String text;
    int textColor;
    int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        backgroundColorRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Ignores the height, which the library keeps; items here always fill the row's height.
     */
    public SwipeMenuItem setHeight(int height) {
        return this;
    }
}
