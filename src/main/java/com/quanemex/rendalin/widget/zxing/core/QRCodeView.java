/*
 * Adds nothing to the library's scanning view. Delegate re-declares the library's callback under
 * the app's package, and subclasses such as ZXingView supply processData.
 */
package com.quanemex.rendalin.widget.zxing.core;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's scanning view: camera, preview and scan box from the BGAQRCode library; subclasses
 * decode the frames.
 */
public abstract class QRCodeView extends cn.bingoogolapple.qrcode.core.QRCodeView {

    public interface Delegate extends cn.bingoogolapple.qrcode.core.QRCodeView.Delegate {
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
