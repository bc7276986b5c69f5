/*
 * Draws a rounded outline over a copy of the loaded image and gives the copy, not the original, to
 * the target view.
 */
package com.quanemex.rendalin.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows an image with a border of the given colour and width around it, its corners rounded by
 * roundPixels and set in by margin.
 */
public class BorderDisplayer implements BitmapDisplayer {

    private final int roundPixels;
    private final int margin;
    private final int borderColor;
    private final int borderWidth;

    public BorderDisplayer(int roundPixels, int margin, int borderColor, int borderWidth) {
        this.roundPixels = roundPixels;
        this.margin = margin;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Drawing goes onto a new ARGB_8888 bitmap of the same size because the loaded bitmap may
        // not be mutable; the source is drawn first so the border is painted on top of it.
        Bitmap framed = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        // A stroke is centred on the rectangle's edge, so an inset of half the width keeps the
        // whole line inside margin; for example, margin 4 and width 6 give an inset of 7, and the
        // stroke covers 4 to 10 pixels from each side.
        float inset = margin + borderWidth / 2f;
        RectF frame = new RectF(inset, inset, bitmap.getWidth() - inset, bitmap.getHeight() - inset);
        // Only the outline is drawn and nothing is clipped, so the image's corners outside the
        // rounded frame stay visible.
        canvas.drawRoundRect(frame, roundPixels, roundPixels, paint);
        imageAware.setImageBitmap(framed);
    }
}
