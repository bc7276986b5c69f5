/*
 * Reserves one pixel below every row and then paints that strip in the divider colour across the
 * list, inside its left and right padding.
 */
package com.quanemex.rendalin.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanemex.rendalin.R;

/**
 * A one-pixel divider line under each row of a vertical RecyclerView, as a ListView draws it.
 */
public class ListViewDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public ListViewDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Pushes the next row down by one pixel, so the line drawn in onDraw fills that gap
        // instead of covering the row below.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only attached children are visited; each strip runs from the child's bottom edge to
            // one pixel below it.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
