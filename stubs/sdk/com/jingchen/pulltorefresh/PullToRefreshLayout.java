/*
 * Stand-in for the pull-to-refresh library (not served by any registry): a replacement written
 * from the app's calls. A pull down past the threshold, while the content (the first child) can
 * scroll no further up, calls onRefresh; a pull up, when it can scroll no further down and while
 * loading is allowed, calls onLoadMore. The content follows the finger until refreshFinish /
 * loadmoreFinish.
 */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private boolean loadable = true;
    private boolean busy;
    private float downY;
    private final float threshold;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadable(boolean loadable) {
        this.loadable = loadable;
    }

    /**
     * The result is ignored here: the library shows a succeed or fail header before hiding it,
     * while this stub only drops the content back at once.
     */
    public void refreshFinish(int result) {
        finish();
    }

    public void loadmoreFinish(int result) {
        finish();
    }

    private void finish() {
        busy = false;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull(float dy) {
        View content = getContent();
        if (content == null || busy) {
            return false;
        }
        return dy > 0 ? !content.canScrollVertically(-1) : dy < 0 && loadable && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (content != null && canPull(dy)) {
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (canPull(dy) && Math.abs(dy) >= threshold && listener != null) {
                    busy = true;
                    if (dy > 0) {
                        listener.onRefresh(this);
                    } else {
                        listener.onLoadMore(this);
                    }
                } else {
                    finish();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                finish();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
