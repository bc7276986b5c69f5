/*
 * Zooms the image with a ScaleGestureDetector that rebuilds the image matrix from the fitted
 * placement on every scale step. One-finger touches go to the plain ImageView. On the first
 * multi-touch gesture the view switches to MATRIX scale type, and after that the zoom persists
 * between gestures.
 */
package com.quanemex.rendalin.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with two fingers, between its fitted size and four times it.
 */
public class TouchImageView extends ImageView {

    /**
     * Zoom relative to the fitted image, kept between 1 and 4. It is not reset between pinches, so
     * a new pinch continues from the last zoom.
     */
    private float scale = 1f;
    /**
     * The matrix the view used for fitting before the first pinch; every zoom step starts from a
     * copy of it.
     */
    private final Matrix fitMatrix = new Matrix();
    private final ScaleGestureDetector detector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The new factor multiplies the kept scale, then gets clamped: scale 3 with factor
                // 1.5 gives 4.5, which is clamped to 4.
                scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                // Copying leaves fitMatrix unchanged, so the zoom is always measured from the
                // fitted placement.
                Matrix matrix = new Matrix(fitMatrix);
                // Scaling around the focus point keeps the spot between the fingers in place on
                // screen.
                matrix.postScale(scale, scale, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            // The fitted matrix is read while the old scale type still applies, and the same
            // matrix is set right after the switch, so the image does not jump.
            if (getScaleType() != ScaleType.MATRIX) {
                fitMatrix.set(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(fitMatrix);
            }
            return detector.onTouchEvent(event);
        }
        // Single-finger events never reach the detector.
        return super.onTouchEvent(event);
    }
}
