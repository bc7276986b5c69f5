/*
 * A custom view that draws five rows of Area names around the selected index. Touch handling turns
 * vertical drag distance into index changes, one item per rowHeight. The listener hears every
 * change while dragging and the final pick on release. setData has to come before setDefault,
 * because setData resets the selection to the first item.
 */
package com.quanemex.rendalin.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rendalin.dao.entity.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of area names: the selected one in the middle between its neighbours. Dragging turns it
 * an item per row height; on release the listener hears the new index and name.
 */
public class WheelView extends View {

    /**
     * selecting fires during a drag each time the middle item changes. endSelect fires on every
     * release, even when nothing changed. id is the index in the list, not an Area id.
     */
    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    /**
     * The selected row plus two on each side, because 5 / 2 is 2 in integer division. It also
     * fixes the view's height.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<Area> data = new ArrayList<Area>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 36 dp in pixels, so 108 px at density 3. Dragging this far moves the selection by one item.
     */
    private final float rowHeight;
    private int selected;
    /**
     * Finger position at ACTION_DOWN. Each move is measured from here, not from the last move, so
     * rounding never adds up.
     */
    private float downY;
    private int downSelected;
    private OnSelectListener onSelectListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = 36 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The list is copied, so later changes to the caller's list do not show. The selection always
     * goes back to the first item.
     */
    public void setData(List<Area> list) {
        data.clear();
        data.addAll(list);
        selected = 0;
        invalidate();
    }

    /**
     * An out-of-range index is ignored and the current selection stays.
     */
    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * index has to lie inside data; every caller checks or clamps it first.
     */
    private String textAt(int index) {
        return data.get(index).getName();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always five rows, whatever the parent offers; only the width follows the
        // spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (rowHeight * VISIBLE_ITEMS));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the view takes no touches, so textAt is never called on an empty list.
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Dragging down moves to earlier items. With rowHeight 108 and a start at index 5,
                // a drag of +250 px gives round(2.31) = 2, so index 3. The result is clamped to
                // 0..size-1.
                int index = Math.max(0, Math.min(data.size() - 1, downSelected - Math.round((event.getY() - downY) / rowHeight)));
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (onSelectListener != null) {
                        onSelectListener.selecting(selected, textAt(selected));
                    }
                }
                return true;
            }
            // A cancelled gesture takes the default branch, so endSelect fires only on ACTION_UP.
            case MotionEvent.ACTION_UP:
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, textAt(selected));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        // offset runs from -2 to 2; rows past either end of data are skipped, which leaves blank
        // space at the wheel's ends.
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = selected + offset;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            // The middle row is drawn darker than its neighbours.
            paint.setColor(offset == 0 ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xAA, 0xAA, 0xAA));
            // The baseline sits a third of the text size below the row centre, which centres the
            // glyphs in the row by eye.
            canvas.drawText(textAt(index), getWidth() / 2f, middle + offset * rowHeight + paint.getTextSize() / 3, paint);
        }
    }
}
