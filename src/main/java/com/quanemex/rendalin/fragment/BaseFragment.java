/*
 * Subclasses supply only a layout id and an initView body. onCreateView fills the shared fields in
 * a fixed order, so initView is the earliest point where bound views, context and loadingDialog
 * can all be used.
 */
package com.quanemex.rendalin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanemex.rendalin.widget.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Base of the current fragments: inflates getLayoutId() into rootView, binds it, then calls
 * initView with context and loadingDialog ready.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected View rootView;
    protected LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here as well would give it a parent twice.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        context = getActivity();
        loadingDialog = new LoadingDialog(context);
        initView();
        return rootView;
    }

    /**
     * Relies on context, which stays null until onCreateView has run.
     */
    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }
}
