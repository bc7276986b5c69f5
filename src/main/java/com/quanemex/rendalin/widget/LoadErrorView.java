/*
 * A centred text view that shows a reload prompt and forwards taps to an OnReloadListener.
 */
package com.quanemex.rendalin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Shown where a list failed to load; a tap asks for a reload.
 */
public class LoadErrorView extends TextView {

    public interface OnReloadListener {
        void onReload();
    }

    public LoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The default message is set only when the layout gave no text, so a layout's own text
        // wins.
        if (getText().length() == 0) {
            setText("加载失败，点击重试");
        }
    }

    /**
     * Each call replaces the earlier click listener, and the listener passed in is called directly
     * on every tap.
     */
    public void setOnReloadListener(final OnReloadListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReload();
            }
        });
    }
}
