/*
 * Shows a paged list of brands loaded from the server. Pull-down refresh, the error view's reload
 * and the first load all start again at page 0, and pull-up asks for the next page. The string
 * arguments given to send match the annotated methods below that receive the reply or the error.
 * pageNo is the one piece of shared state: the load methods read it, and only a reply that adds
 * items advances it. Tapping a row opens the detail screen with that brand's id.
 */
package com.quanemex.rendalin.fragment.brand;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.rendalin.dao.brand.Brand;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.brand.BrandDetailActivity;
import com.quanemex.rendalin.adapter.brand.BrandAdapter;
import com.quanemex.rendalin.api.banner.BannerCountRequest;
import com.quanemex.rendalin.fragment.BaseFragment;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.NetworkUtils;
import com.quanemex.rendalin.widget.LoadErrorView;
import com.quanemex.rendalin.widget.MyListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, LoadErrorView.OnReloadListener {

    @BindView(R.id.lv_brand)
    MyListView lv_brand;
    @BindView(R.id.load_error)
    LoadErrorView load_error;

    PullToRefreshLayout refreshLayout;
    BrandAdapter adapter;
    ArrayList<Brand> brands;

    /**
     * Zero-based index of the next page to request. It only advances when a reply adds at least
     * one brand, so after an empty page the next pull-up asks for the same page again.
     */
    private int pageNo;

    /**
     * Setting pageNo to 0 first is what makes brandListResp clear the old list before adding the
     * new page.
     */
    private void resetAndLoad() {
        pageNo = 0;
        loadBrands();
    }

    private void loadBrands() {
        loadingDialog.show();

        BannerCountRequest request = new BannerCountRequest();
        request.addParam("state", "1");
        request.addParam("pageSize", 10);
        request.addParam("pageNo", pageNo);
        // Each reply is delivered to brandListResp and each failure to brandError, which match
        // these names.
        request.send(this, "brandListResp", "brandError");
    }

    /**
     * Ends both indicators because the fragment does not track whether a refresh or a load-more
     * started the request.
     */
    private void finishRefreshing() {
        refreshLayout.refreshFinish(0);
        refreshLayout.loadmoreFinish(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brand;
    }

    // Pull-down refresh: reload from the first page
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // When offline no request is sent, so the indicator must be closed here or it would keep
        // spinning.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            finishRefreshing();
            return;
        }
        resetAndLoad();
    }

    @Override
    protected void initView() {
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_brand_view);
        brands = new ArrayList<>();
        adapter = new BrandAdapter(brands, context);
        lv_brand.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        load_error.setOnReloadListener(this);
        lv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // startBrandDetail
                Brand brand = brands.get(position);
                Intent intent = new Intent();
                intent.putExtra("brandId", brand.getId());
                intent.setClass(context, BrandDetailActivity.class);
                context.startActivity(intent);
            }
        });
        // The first load runs only after the adapter and listeners are in place, so the reply has
        // a list to fill.
        resetAndLoad();
    }

    // Pull-up: load the next page
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            finishRefreshing();
            return;
        }
        // Uses the current pageNo without resetting it, so the reply is appended to the list.
        loadBrands();
    }

    @MethodFlag
    void brandError(VolleyError e) {
        finishRefreshing();
        loadingDialog.dismiss();
        // Hides the list and shows the error view, whose reload calls onReload and starts again
        // from page 0.
        lv_brand.setVisibility(View.GONE);
        load_error.setVisibility(View.VISIBLE);
    }

    @MethodMarker
    void brandListResp(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            LogUtils.logError("gooda_obj:" + obj.toString());
            int code = obj.getInt("code");
            if (code == 200) {
                JSONArray array = obj.getJSONArray("data");
                // Clearing happens only for a page-0 reply. For example, after three pages pageNo
                // is 3; a refresh resets it to 0, this clears all 30 rows, adds the first 10, and
                // pageNo becomes 1.
                if (pageNo == 0) {
                    brands.clear();
                    adapter.notifyDataSetChanged();
                }
                int preSize = brands.size();
                brands.addAll(JsonMapper.fromJsonArray(array, Brand.class));
                int increased = brands.size() - preSize;
                // An empty page leaves pageNo unchanged, which stops paging beyond the last page.
                if (increased > 0) {
                    pageNo += 1;
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after a non-200 code or a parse exception as well, so the indicators and the dialog
        // always close and the error view is hidden.
        finishRefreshing();
        if (lv_brand.getVisibility() == View.GONE) {
            lv_brand.setVisibility(View.VISIBLE);
        }
        load_error.setVisibility(View.GONE);
        loadingDialog.dismiss();
    }

    @Override
    public void onReload() {
        resetAndLoad();
    }

}
