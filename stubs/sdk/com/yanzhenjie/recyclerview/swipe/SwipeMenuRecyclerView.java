/*
 * Replacement for the swipe-menu RecyclerView library (not served by any registry), written from
 * the app's calls. Swiping a row to the left slides it aside and shows its right menu in the
 * space it leaves; a tap on a menu item is passed to the listener, any other tap or swipe closes
 * the menu. The left menu is not shown.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeMenuRecyclerView extends RecyclerView implements Closeable {

    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator creator;
    private OnSwipeMenuItemClickListener itemClickListener;
    private View openRow;
    private SwipeMenu openMenu;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float vx, float vy) {
                float dx = up.getX() - down.getX();
                if (Math.abs(dx) > Math.abs(up.getY() - down.getY()) && dx < 0) {
                    open(findChildViewUnder(down.getX(), down.getY()));
                    return true;
                }
                return false;
            }
        });
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        itemClickListener = listener;
    }

    private void open(View row) {
        smoothCloseMenu();
        if (row == null || creator == null) {
            return;
        }
        SwipeMenu right = new SwipeMenu();
        creator.onCreateMenu(new SwipeMenu(), right, getChildViewHolder(row).getItemViewType());
        int width = 0;
        for (SwipeMenuItem item : right.items) {
            width += item.width;
        }
        if (width == 0) {
            return;
        }
        openRow = row;
        openMenu = right;
        row.setTranslationX(-width);
        invalidate();
    }

    @Override
    public void smoothCloseMenu() {
        if (openRow != null) {
            openRow.setTranslationX(0);
        }
        openRow = null;
        openMenu = null;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (openRow != null && e.getActionMasked() == MotionEvent.ACTION_UP) {
            int menuPosition = menuItemAt(e.getX(), e.getY());
            int adapterPosition = getChildAdapterPosition(openRow);
            if (menuPosition >= 0 && itemClickListener != null) {
                itemClickListener.onItemClick(this, adapterPosition, menuPosition, RIGHT_DIRECTION);
            } else {
                smoothCloseMenu();
            }
            return true;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (detector.onTouchEvent(e)) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        detector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    private int menuItemAt(float x, float y) {
        if (y < openRow.getTop() || y > openRow.getBottom()) {
            return -1;
        }
        float left = openRow.getRight() + openRow.getTranslationX();
        for (int i = 0; i < openMenu.items.size(); i++) {
            SwipeMenuItem item = openMenu.items.get(i);
            if (x >= left && x < left + item.width) {
                return i;
            }
            left += item.width;
        }
        return -1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (openRow == null) {
            return;
        }
        float left = openRow.getRight() + openRow.getTranslationX();
        for (SwipeMenuItem item : openMenu.items) {
            // Only colour resources work here: the id given to setBackgroundDrawable is read with
            // getColor, while the library draws it as a drawable.
            paint.setColor(getResources().getColor(item.backgroundColorRes));
            canvas.drawRect(left, openRow.getTop(), left + item.width, openRow.getBottom(), paint);
            if (item.text != null) {
                paint.setColor(item.textColor);
                canvas.drawText(item.text, left + item.width / 2f, (openRow.getTop() + openRow.getBottom()) / 2f + paint.getTextSize() / 3, paint);
            }
            left += item.width;
        }
    }
}
