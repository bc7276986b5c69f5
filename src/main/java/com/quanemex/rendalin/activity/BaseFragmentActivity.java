/*
 * Base for activities that host fragments in the R.id.content container. onCreate sets a
 * title-less window, inflates the subclass layout, binds views, takes the support FragmentManager
 * and calls initData. Subclasses map a tag to a fragment in showFragment, found with findFragment
 * or newly built, and hand it to switchFragment. switchFragment hides the last shown fragment and
 * adds or shows the new one instead of replacing it, and currentFragment records what is shown.
 */
package com.quanemex.rendalin.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import butterknife.ButterKnife;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.util.UmengStatistics;

/**
 * Activity + Fragment 基类，封装了切换Fragment操作和初始化操作
 *
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected Context context;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    /**
     * [加载布局文件]
     *
     * @return int [布局资源ID]
     */
    protected abstract int getLayoutId();

    /**
     * [切换Fragment]
     *
     * @param fragment 需要切换的Fragment
     * @param tag      该Fragment的标签
     * @return void [无返回类型]
     */
    protected void switchFragment(Fragment fragment, String tag) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //该切换做了优化，如果旧Fragment或该Fragment已经加载过，则无需多次加载
        if (currentFragment != null && fragment != currentFragment) {

            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.content, fragment, tag).commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }

        } else if (currentFragment == null) {

            // On the first switch the fragment is added only if not yet attached; if it already
            // is, nothing is committed but it still becomes current.
            if (!fragment.isAdded()) {
                transaction.add(R.id.content, fragment, tag).commit();
            }

        } else {
            // Reached when the fragment is already current; showing it again undoes any earlier
            // hide.
            transaction.show(fragment).commit();
        }
        currentFragment = fragment;
    }

    /**
     * [根据参数做相应的Fragment切换操作，子类实现]
     *
     * @param tag
     * @return void [无返回类型]
     */
    protected abstract void showFragment(String tag);

    /**
     * [获取对应标签的Fragment实例]
     *
     * @param tag
     * @return Fragment [未找到时为null]
     */
    protected Fragment findFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * [初始化操作]
     * [绑定事件等]
     *
     * @return void [无返回类型]
     */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;
        // Assigned before initData, because switchFragment and findFragment use it and initData
        // may call them.
        fragmentManager = getSupportFragmentManager();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStatistics.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        UmengStatistics.onResume(this);
    }
}
