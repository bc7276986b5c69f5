/*
 * Draws the image through a circular clip, so corners outside the circle stay transparent.
 */
package com.quanemex.rendalin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to the circle inside its bounds, for avatars.
 */
public class CircularImageView extends ImageView {

    private final Path circle = new Path();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // The path is rebuilt on every draw so it follows the current size. The radius is half the
        // shorter side: 120x80 gives a circle of radius 40 centred at (60, 40).
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn on the canvas after this
        // view.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
