/*
 * Replacement for AndBase's sliding play view (not served by any registry), written from the
 * home page's calls: a carousel whose pages are the views added to it, with a row of dots, that
 * advances every few seconds once startPlay is called.
 */
package com.ab.view.sliding;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AbSlidingPlayView extends FrameLayout {

    private static final long PLAY_INTERVAL = 4000;

    private final List<View> pages = new ArrayList<View>();
    private final ViewPager pager;
    private final LinearLayout nav;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (playing && pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            }
            if (playing) {
                handler.postDelayed(this, PLAY_INTERVAL);
            }
        }
    };

    public AbSlidingPlayView(Context context) {
        this(context, null);
    }

    public AbSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        nav = new LinearLayout(context);
        super.addView(pager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams navParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM);
        super.addView(nav, -1, navParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /** Adds a page. */
    @Override
    public void addView(View page) {
        // Unlike FrameLayout.addView, this does not make the view a child of the frame: it becomes
        // a pager page with a dot in the nav row, which is why the constructor places the pager
        // and nav through super.addView.
        pages.add(page);
        View dot = new View(getContext());
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 2, size / 2, size / 2, size / 2);
        nav.addView(dot, params);
        adapter.notifyDataSetChanged();
        markDot(pager.getCurrentItem());
    }

    /** Removes every page. */
    @Override
    public void removeAllViews() {
        // Unlike ViewGroup.removeAllViews, the pager and nav stay in the frame; only the pages and
        // their dots go.
        pages.clear();
        nav.removeAllViews();
        adapter.notifyDataSetChanged();
    }

    public void setNavHorizontalGravity(int gravity) {
        nav.setGravity(gravity);
    }

    public void startPlay() {
        if (!playing) {
            playing = true;
            handler.postDelayed(advance, PLAY_INTERVAL);
        }
    }

    private void stopPlay() {
        playing = false;
        handler.removeCallbacks(advance);
    }

    private void markDot(int position) {
        for (int i = 0; i < nav.getChildCount(); i++) {
            nav.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }
}
