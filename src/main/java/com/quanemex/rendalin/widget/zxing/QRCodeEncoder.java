/*
 * Builds a QR code bitmap pixel by pixel from ZXing's BitMatrix and can draw a logo over its
 * centre.
 */
package com.quanemex.rendalin.widget.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeEncoder {

    /**
     * A size x size QR code of content in the given colour on white, with logo in its middle when
     * one is given; null if the content cannot be encoded.
     */
    public static Bitmap syncEncodeQRCode(String content, int size, int color, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets a QR code be read with about 30% of it damaged, which leaves room for
            // the logo over the middle.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // With no quiet zone, the modules reach the bitmap's edges.
            hints.put(EncodeHintType.MARGIN, 0);
            // QRCodeWriter stretches the modules to fill size by size. It throws for content or
            // sizes it cannot encode, and that lands in the catch below.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row, matching what createBitmap(int[], ...)
                    // expects.
                    pixels[y * size + x] = matrix.get(x, y) ? color : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
            if (logo != null) {
                // A bitmap made from a pixel array is immutable, so a mutable copy is needed
                // before a Canvas can draw on it.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // The logo takes a fifth of each side. For size 500, a 100 px logo is drawn at
                // (200, 200).
                int logoSize = size / 5;
                Bitmap scaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
                new Canvas(bitmap).drawBitmap(scaled, (size - logoSize) / 2f, (size - logoSize) / 2f, null);
            }
            return bitmap;
        } catch (Exception e) {
            // Any failure gives null, including a null logo scale result or a zero size.
            return null;
        }
    }
}
