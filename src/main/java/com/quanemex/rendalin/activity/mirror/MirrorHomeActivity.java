/*
 * Shows a tabbed pager whose tab titles come from the mirror_tabs string array, with one
 * MirrorHomeFragment per title. initData clears the title and wires the back icon. It then builds
 * the fragment list and adapter, attaches the tab strip to the pager and opens on the second tab.
 * Back finishes with RESULT_CANCELED, and showFragment does nothing here.
 */
package com.quanemex.rendalin.activity.mirror;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gxz.PagerSlidingTabStrip;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseFragmentActivity;
import com.quanemex.rendalin.adapter.mirror.MirrorHomePagerAdapter;
import com.quanemex.rendalin.fragment.mirror.MirrorHomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MirrorHomeActivity extends BaseFragmentActivity {

    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @BindView(R.id.pager)
    ViewPager pager;

    MirrorHomePagerAdapter pagerAdapter;
    List<String> tabTitles;

    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mirror_home;
    }

    @Override
    protected void showFragment(String tag) {

    }

    @Override
    protected void initData() {
        extras = getIntent().getExtras();

        tv_title.setText("");
        iv_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tabs.setFadeEnabled(false);
        // Arrays.asList gives a fixed-size list backed by the array, and its entry count sets the
        // number of pages.
        tabTitles = Arrays.asList(getResources().getStringArray(R.array.mirror_tabs));

        List<Fragment> fragments = new ArrayList<>();
        // The title value is not used; the loop only makes one fragment per title, each from its
        // own empty Bundle, so titles and fragments line up by index.
        for (String ttitle : tabTitles) {
            fragments.add(MirrorHomeFragment.newInstance(new Bundle()));
        }
        pagerAdapter = new MirrorHomePagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        pager.setAdapter(pagerAdapter);
        // The adapter is set on the pager before the strip is attached to it.
        tabs.setViewPager(pager);
        // Index 1 is the second tab, so a distinct start page needs at least two entries in the
        // array.
        pager.setCurrentItem(1);
    }


    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
