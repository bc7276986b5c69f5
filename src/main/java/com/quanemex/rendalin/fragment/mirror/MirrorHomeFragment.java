/*
 * Shows a two-column staggered grid of clothes items loaded page by page from the server for the
 * stored account, with pull-down to reload and pull-up to append. initView sets up the grid and
 * starts the first load. onRefresh and onLoadMore both go through requestMirrorList, whose reply
 * arrives in mirrorListResp or mirrorListError. pageNow is the state they share: it is reset to 1
 * before a reload, sent with each request, and advanced only when a reply adds items.
 */
package com.quanemex.rendalin.fragment.mirror;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.adapter.mirror.MirrorGoodstAdapter;
import com.quanemex.rendalin.api.feedback.FeedbackListRequest;
import com.quanemex.rendalin.entity.Clothes;
import com.quanemex.rendalin.fragment.BaseFragment;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.NetworkUtils;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.LoadErrorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MirrorHomeFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    public static Fragment newInstance(Bundle args) {
        MirrorHomeFragment fragment = new MirrorHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @BindView(R.id.load_error)
    LoadErrorView load_error;
    @BindView(R.id.listView)
    RecyclerView listView;
    /**
     * Next page to request, counting from 1. A reply that arrives while it is 1 replaces the list
     * instead of appending to it.
     */
    private int pageNow;
    List<Clothes> clothesList;
    MirrorGoodstAdapter adapter;

    /**
     * pageNow is set before the request so that mirrorListResp clears the old items, which means
     * the old grid stays on screen until the new first page arrives.
     */
    private void resetAndLoad() {
        pageNow = 1;
        requestMirrorList();
    }

    /**
     * Ends both the pull-down and the pull-up indicator, since either gesture may have started the
     * load.
     */
    private void stopRefreshing() {
        refresh_view.refreshFinish(0);
        refresh_view.loadmoreFinish(0);
    }

    /**
     * Each call asks for 10 items of page pageNow. The last two arguments name the methods below
     * that take the reply string and the VolleyError.
     */
    private void requestMirrorList() {
        loadingDialog.show();
        FeedbackListRequest request = new FeedbackListRequest();
        request.addParam("pageSize", 10);
        request.addParam("pageNow", pageNow);
        request.addParam("account", UserPrefs.getAccount(context));
        request.send(this, "mirrorListResp", "mirrorListError");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mirror_home;
    }

    // pull-down: reload from the first page
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Without a network no request is sent, so the indicator is stopped here rather than in a
        // reply handler.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            stopRefreshing();
            return;
        }
        resetAndLoad();
    }

    @Override
    protected void initView() {
        refresh_view.setOnRefreshListener(this);
        // Two vertical columns. Item animations are turned off so the full-list
        // notifyDataSetChanged calls redraw without them.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(null);
        // clothesList is the list handed to the adapter, and mirrorListResp changes it and then
        // notifies the adapter.
        clothesList = new ArrayList<>();
        adapter = new MirrorGoodstAdapter(context, clothesList);
        listView.setAdapter(adapter);
        resetAndLoad();
    }

    // pull-up: load the next page
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            stopRefreshing();
            return;
        }
        requestMirrorList();
    }

    @MethodMarker
    void mirrorListResp(String s) {
        JSONObject obj = null;
        int oldCount = 0;
        int newCount = 0;
        try {
            obj = new JSONObject(s);
            LogUtils.logError("gooda_obj:" + obj.toString());
            int code = obj.getInt("code");
            // Any other code, or a parse failure caught below, leaves the list and pageNow
            // unchanged. The grid is still shown and the error view is still hidden.
            if (code == 200) {
                JSONArray array = obj.getJSONArray("data");
                if (pageNow == 1) {
                    clothesList.clear();
                    adapter.notifyDataSetChanged();
                }
                oldCount = clothesList.size();
                clothesList.addAll(JsonMapper.fromJsonArray(array, Clothes.class));
                // Example: 10 items are shown and pageNow is 2. A full page arrives, so oldCount
                // is 10, the size becomes 20, newCount is 10, and pageNow goes to 3.
                newCount = clothesList.size() - oldCount;
                // A page with no items does not advance pageNow.
                if(newCount > 0) {
                    pageNow++;
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopRefreshing();
        // Undoes the GONE set by mirrorListError, so a later successful load brings the grid back.
        if(listView.getVisibility() == View.GONE) {
            listView.setVisibility(View.VISIBLE);
        }
        load_error.setVisibility(View.GONE);
        loadingDialog.dismiss();
    }

    @MethodFlag
    void mirrorListError(VolleyError e) {
        stopRefreshing();
        loadingDialog.dismiss();
        // Hides the grid behind the error view, and the next successful reply reverses this.
        // pageNow is left as it was, so a retry asks for the same page.
        listView.setVisibility(View.GONE);
        load_error.setVisibility(View.VISIBLE);
    }
}
