/*
 * Base for plain activities. onCreate inflates the layout the subclass names in getLayoutId,
 * stores the activity as context, creates a LoadingDialog from it, binds annotated views with
 * ButterKnife and then calls initData, so subclasses can use bound fields and the dialog there.
 * The navigate helpers build explicit intents from that stored context. onPause and onResume
 * report the page to the statistics helper under the subclass's simple class name.
 */
package com.quanemex.rendalin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.quanemex.rendalin.util.UmengStatistics;
import com.quanemex.rendalin.widget.LoadingDialog;

/**
 * Activity 基类，封装了初始化操作和Activity跳转快速实现
 *
 */
public abstract  class BaseActivity extends Activity {

    protected Context context;
    protected LoadingDialog loadingDialog;

    /**
     * [加载布局文件]
     *
     * @return int [布局资源ID]
     */
    protected abstract int getLayoutId();

    /**
     * [跳转到对应Activity]
     *
     * @param cls Activity的类
     * @param <T> Activity
     */
    protected <T extends Activity> void navigateTo(Class<T> cls) {
        startActivity(new Intent(context, cls));
    }

    /**
     * [跳转到对应Activity并等待返回结果]
     *
     * @param cls         Activity的类
     * @param requestCode 请求码
     * @param <T>         Activity
     */
    protected <T extends Activity> void navigateForResult(Class<T> cls, int requestCode) {
        startActivityForResult(new Intent(context, cls), requestCode);
    }

    /**
     * [携带参数跳转到对应Activity]
     *
     * @param cls    Activity的类
     * @param bundle 参数
     * @param <T>    Activity
     */
    protected <T extends Activity> void navigateWithExtras(Class<T> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * [初始化操作，在绑定视图之后调用]
     */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(getLayoutId());
        context = this;
        // Created only after context is assigned, because the dialog is built from it.
        loadingDialog = new LoadingDialog(context);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStatistics.onPauseWithPage(this, getClass().getSimpleName());
    }
    @Override
    protected void onResume() {
        super.onResume();
        UmengStatistics.onPageStartAndResume(this, getClass().getSimpleName());
    }
}
