/*
 * Horizontal tab bar of six fixed labels, with a coloured underline beneath that slides to the
 * selected tab. init builds one equally weighted item per label, tags each CheckedTextView with
 * its index, and stacks the row above a 4-pixel underline one tab wide. A tap only reports its
 * index to the registered listener. The highlight and underline change only when the owner calls
 * setTabsDisplay, which recolours the labels and animates the underline from its remembered x
 * position.
 */
package com.quanemex.rendalin.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TopIndicator extends LinearLayout {

    private static final String TAG = "TopIndicator";

    private int mScreenWidth;

    private OnTopIndicatorListener mTabListener;

    private View mUnderLine;
    /**
     * Screen width divided by the label count, e.g. 1080 / 6 = 180 pixels. It is also the step
     * between tab x offsets.
     */
    private int mUnderLineWidth;
    /**
     * Where the last animation left the underline. The view's layout position never changes, so
     * the next animation has to start from this value.
     */
    private int mUnderLineFromX;

    private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
    private List<View> mViewList = new ArrayList<View>();

    /**
     * The number of labels sets the tab count and the underline width.
     */
    private CharSequence[] mLabels = new CharSequence[] {"场合", "风格", "身材", "裙装", "上装", "裤装"};

    public TopIndicator(Context context) {
        super(context);
        init(context);
    }

    public TopIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Passes defStyle 0 so that every constructor ends in init.
     */
    public TopIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        mUnderLineFromX = 0;

        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(250, 250, 250));

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        // Integer division drops the remainder, so the underline can be a few pixels narrower than
        // a tab.
        mUnderLineWidth = mScreenWidth / mLabels.length;

        mUnderLine = new View(context);
        mUnderLine.setBackgroundColor(Color.rgb(229, 0, 127));
        // The height is 4 raw pixels, not density-scaled.
        android.widget.LinearLayout.LayoutParams underLineParams =
                new LinearLayout.LayoutParams(mUnderLineWidth, 4);

        LinearLayout topLayout = new LinearLayout(context);
        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topLayout.setOrientation(HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // WRAP_CONTENT with weight 1 on every item splits the row's width equally among the tabs.
        params.weight = 1.0f;
        params.gravity = Gravity.CENTER;
        int size = mLabels.length;
        for (int i = 0; i < size; i++) {
            final int index = i;
            View view = inflater.inflate(R.layout.top_indicator, null);
            CheckedTextView itemName = (CheckedTextView) view.findViewById(R.id.item_name);
            itemName.setText(mLabels[i]);
            topLayout.addView(view, params);
            // The tag holds the position so setTabsDisplay can match labels by index.
            itemName.setTag(index);
            mCheckedList.add(itemName);
            mViewList.add(view);

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing. Even with one, the highlight stays
                    // put until setTabsDisplay is called.
                    if (mTabListener != null) {
                        mTabListener.onIndicatorSelected(index);
                    }
                }
            });

            // Tab 0 starts checked, which matches mUnderLineFromX starting at 0.
            if (i == 0) {
                itemName.setChecked(true);
                itemName.setTextColor(Color.rgb(229, 0, 127));
            } else {
                itemName.setChecked(false);
                itemName.setTextColor(Color.rgb(119, 119, 119));
            }
        }

        addView(topLayout, topLayoutParams);
        addView(mUnderLine, underLineParams);
    }

    /**
     * Checks and recolours only the label whose tag equals index. An index outside 0..5 leaves
     * every label unchecked but still moves the underline.
     */
    public void setTabsDisplay(Context context, int index) {
        int size = mCheckedList.size();
        for (int i = 0; i < size; i++) {
            CheckedTextView checkedTextView = mCheckedList.get(i);
            // The tag was stored as an Integer, so this cast unboxes it for the int comparison.
            if ((Integer) checkedTextView.getTag() == index) {
                LogUtils.logDebug(TAG + mLabels[index] + " is selected...");
                checkedTextView.setChecked(true);
                checkedTextView.setTextColor(Color.rgb(229, 0, 127));
            } else {
                checkedTextView.setChecked(false);
                checkedTextView.setTextColor(Color.rgb(119, 119, 119));
            }
        }

        doUnderLineAnimation(index);
    }

    /**
     * Slides the underline from mUnderLineFromX to mUnderLineWidth * index over 150 ms, and
     * fillAfter keeps it drawn at the end point. With 180-pixel tabs, moving from tab 1 to tab 4
     * animates x from 180 to 720.
     */
    private void doUnderLineAnimation(final int index) {
        TranslateAnimation animation = new TranslateAnimation(mUnderLineFromX, mUnderLineWidth
                * index, 0, 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(150);

        mUnderLine.startAnimation(animation);

        // Saved after the animation starts, so a later call begins where this one ends.
        mUnderLineFromX = mUnderLineWidth * index;
    }

    public void setOnTopIndicatorListener(OnTopIndicatorListener listener) {
        mTabListener = listener;
    }

    public interface OnTopIndicatorListener {
        public void onIndicatorSelected(int index);
    }
}
