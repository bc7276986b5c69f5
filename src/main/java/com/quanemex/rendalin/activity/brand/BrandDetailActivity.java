/*
 * Shows one brand. The brandId extra from the launching intent drives two requests: one for the
 * brand's details (banner image, logo, name, description) and one for pages of its goods shown in
 * a grid. Pull-down reloads goods from page 0, pull-up asks for the current page, and page only
 * advances when a reply adds goods. Both replies and the shared error callback stop the refresh
 * indicators and dismiss the loading dialog. Tapping the store line opens StoresActivity with the
 * same brandId.
 */
package com.quanemex.rendalin.activity.brand;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.rendalin.dao.brand.Brand;
import com.rendalin.dao.goods.GoodsItem;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.activity.goods.StoresActivity;
import com.quanemex.rendalin.adapter.goods.GoodsGridAdapter;
import com.quanemex.rendalin.api.banner.BannerDetailRequest;
import com.quanemex.rendalin.api.banner.BannerListRequest;
import com.quanemex.rendalin.util.ImageLoaderUtils;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.widget.MyGridView;

import java.util.ArrayList;

import org.json.JSONObject;

public class BrandDetailActivity extends BaseActivity implements
        PullToRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_brand_detail_back)
    ImageView iv_brand_detail_back;//返回
    @BindView(R.id.tv_brand)
    TextView tv_brand;//品牌名

    @BindView(R.id.refresh_brand)
    PullToRefreshLayout refresh_brand;//刷新
    @BindView(R.id.iv_brand_logo)
    ImageView iv_brand_logo;//品牌logo
    @BindView(R.id.tv_brand_intro)
    TextView tv_brand_intro;//品牌内容

    @BindView(R.id.iv_brand_detail)
    ImageView iv_brand_detail;//图片
    @BindView(R.id.gv_brand)
    MyGridView gv_brand;//商品
    @BindView(R.id.scroll_view)
    PullableScrollView scrollView;
    @BindView(R.id.tv_shop)
    TextView tv_shop;//跳转到线下体验店

    /**
     * Read from the intent in initData; null if the extra is absent.
     */
    String brandId;
    /**
     * Next page to request, starting at 0; raised only after a page that added goods.
     */
    int page;//页码
    /**
     * Backing list of goodsAdapter; changed in place and followed by notifyDataSetChanged.
     */
    ArrayList<GoodsItem> goodsList;
    GoodsGridAdapter goodsAdapter;

    DisplayImageOptions imageOptions;

    /**
     * [结束上拉加载等状态]
     *
     * @return void [返回类型]
     */
    private void finishRefreshing() {
        // Called after every reply or error so neither the pull-down nor the pull-up indicator
        // stays active.
        refresh_brand.refreshFinish(0);
        refresh_brand.loadmoreFinish(0);
    }

    /**
     * [请求brand信息]
     *
     * @return void [无返回类型]
     */
    private void requestBrandInfo() {
        BannerDetailRequest request = new BannerDetailRequest();
        request.addParam("brandId", brandId);
        // The two strings match the names of getBrandInfoResp and error below, which receive the
        // reply.
        request.send(this, "getBrandInfoResp", "error");
    }


    /**
     * [请求商品]
     *
     * @return void [无返回类型]
     */
    private void requestBrandGoods() {
        loadingDialog.show();
        BannerListRequest request = new BannerListRequest();
        request.addParam("brandId", brandId);
        request.addParam("pageSize", 10);
        // Sends the current page; right after a reload that is pageNo 0, and after one page that
        // added goods it is pageNo 1.
        request.addParam("pageNo", page);
        request.send(this, "brandDetailResp", "error");
    }

    //重新加载数据
    private void reloadGoods() {
        // Resetting to 0 also makes brandDetailResp clear the old list before adding the new
        // results.
        page = 0;
        requestBrandGoods();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_result;
    }

    //下拉刷新：从第一页重新加载
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        reloadGoods();
    }
    @Override
    protected void initData() {
        goodsList = new ArrayList<>();
        goodsAdapter=new GoodsGridAdapter(goodsList,this);
        gv_brand.setAdapter(goodsAdapter);
        brandId=getIntent().getStringExtra("brandId");
        scrollView.smoothScrollTo(0, 0);
        reloadGoods();
        refresh_brand.setOnRefreshListener(this);

        // Built before requestBrandInfo, whose reply uses these options; the same placeholder
        // covers empty URI, failure and loading, with disk caching on and memory caching off.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loading_brand)/*空图片*/
                .showImageOnFail(R.drawable.loading_brand)/*加载失败*/
                .showImageOnLoading(R.drawable.loading_brand)//正在加载
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        iv_brand_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestBrandInfo();
    }

    //上拉加载：请求下一页
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Uses page as it stands, so pulls past the last page keep resending the same pageNo as
        // long as no goods come back.
        requestBrandGoods();
    }

    @com.android.volley.request.MethodMarker
    void brandDetailResp(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            LogUtils.logError("gooda_obj:" + obj.toString());
            int code = obj.getInt("code");
            String msgp = obj.getString("msg");
            if (code == 200) {
                // Example: after a reload page is 0, so the list is cleared, ten goods are added
                // and page becomes 1; a later load-more adding three makes it 2; one adding none
                // leaves it at 2.
                if (page == 0) {
                    goodsList.clear();
                }
                int oldCount = goodsList.size();
                goodsList.addAll(JsonMapper.fromJsonArray(obj.getJSONArray("data"),GoodsItem.class));
                if ((goodsList.size() - oldCount) > 0) {
                    page++;
                }
                goodsAdapter.notifyDataSetChanged();

            } else {
                // Codes other than 200 show the server's msg and leave the list and page
                // unchanged.
                Toast.makeText(this, msgp, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishRefreshing();
        loadingDialog.dismiss();

    }

    @com.android.volley.request.MethodFlag
    void error(VolleyError error) {
        // Shared by both requests, so a failure of either one resets the indicators and the
        // dialog.
        finishRefreshing();
        loadingDialog.dismiss();
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @com.android.volley.request.MethodMarker
    void getBrandInfoResp(String msg) {
        try {

            JSONObject obj = new JSONObject(msg);
            LogUtils.logError("gooda_obj:" + obj.toString());
            int code = obj.getInt("code");
            String msgp = obj.getString("msg");
            if (code == 200) {
                Brand brand=JsonMapper.fromJson(obj.getJSONObject("data"),Brand.class);

                // Without a banner image the placeholder drawable is set directly instead of
                // loading a URL.
                if(brand.getBrandimage()!=null) {
                    ImageLoaderUtils.displayImage2(brand.getBrandimage().getSmall(),iv_brand_detail,imageOptions);
                }else {
                    iv_brand_detail.setImageResource(R.drawable.loading_brand);
                }
                ImageLoaderUtils.displayImage2(brand.getLogo().getSmall(),iv_brand_logo,imageOptions);
                tv_brand.setText(brand.getBrandname());
                tv_brand_intro.setText(brand.getDescription());
                tv_shop.setText("购搭魔镜"+brand.getBrandname()+"体验店");
            } else {
                Toast.makeText(this, msgp, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishRefreshing();
        loadingDialog.dismiss();

    }

    /**
     * Wired by BrandDetailActivity_ViewBinding through a debounced listener; passes the same
     * brandId extra on to StoresActivity.
     */
    @OnClick(R.id.tv_shop)
    public void onClick(View v) {
        Intent intent=new Intent();
        intent.putExtra("brandId", brandId);
        intent.setClass(context,StoresActivity.class);
        startActivity(intent);
    }

}
