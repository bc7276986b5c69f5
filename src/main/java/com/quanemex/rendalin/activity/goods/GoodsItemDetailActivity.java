/*
 * Shows one goods item as an H5 page in a web view, with native cart, favourite, share and
 * add-to-cart actions around it. The item either arrives as the GOODSITEM extra, in which case its
 * page is loaded at once, or it is fetched from the H5URL and SKUID extras and handled by
 * goodsItemResp. Network calls pass the names of their success and error methods as strings to
 * send, so those strings must stay in step with the method names below. The page can call back
 * through JavascriptBridge to refresh the cart badge, open stores, zoom a picture or start
 * MyUnityActivity. The favourite icon is refreshed on each resume once the item is known.
 */
package com.quanemex.rendalin.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rendalin.dao.goods.GoodsItem;
import com.quanemex.rendalin.LoginActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.activity.cart.CartActivity;
import com.quanemex.rendalin.activity.picture.ZoomInActivity;
import com.quanemex.rendalin.activity.room.MyUnityActivity;
import com.quanemex.rendalin.api.account.AccountProfileRequest;
import com.quanemex.rendalin.api.cart.CartCheckoutRequest;
import com.quanemex.rendalin.api.catalog.CatalogNoopRequest;
import com.quanemex.rendalin.api.settings.SettingsHelpRequest;
import com.quanemex.rendalin.application.BaseApplication;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.ServerUrls;
import com.quanemex.rendalin.util.ToastUtil;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.SimpleWebView;
import com.quanemex.rendalin.widget.badgeview.BGABadgeTextView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

public class GoodsItemDetailActivity extends BaseActivity implements View.OnClickListener{

    SimpleWebView webView;

    ImageView backButton;

    ImageView shareButton;

    BGABadgeTextView shopCartBadge;

    TextView addToCartButton;

    ImageView collectButton;

    private GoodsItem goodsItem;

    /**
     * Set from the FROM_U3D extra. When it is true, leaving this screen relaunches
     * MyUnityActivity.
     */
    private boolean fromUnity = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_detail;
    }

    @Override
    protected void initData() {
        // Views are looked up by hand here rather than through annotations. They must be assigned
        // before the listeners and loadWebPage below use them.
        webView = (SimpleWebView) findViewById(R.id.webView);
        backButton = (ImageView) findViewById(R.id.iv_back);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        shopCartBadge = (BGABadgeTextView) findViewById(R.id.iv_shopcart);
        addToCartButton = (TextView) findViewById(R.id.tv_addshopcart);
        collectButton = (ImageView) findViewById(R.id.iv_collect);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        shopCartBadge.setOnClickListener(this);

        // May be null. In that case, sharing and favouriting do nothing until goodsItemResp fills
        // it in.
        goodsItem = (GoodsItem) getIntent().getSerializableExtra("GOODSITEM");
        fromUnity = getIntent().getBooleanExtra("FROM_U3D", false);

        // Runs before the fetch so the JavaScript bridge is registered before any page loads,
        // including the detail URL that goodsItemResp loads later.
        loadWebPage();
        // Callers without the item send its page (H5URL) and SKU (SKUID, a number or a text).
        if (goodsItem == null) {
            requestGoodsItem(getIntent().getStringExtra("H5URL"), getIntent().getExtras().get("SKUID"));
        }

        initPlaceholder();
    }


    @Override
    public void onClick(View v) {
        // Cart and favourite need a logged-in account. Without one, each shows a login hint and
        // opens LoginActivity instead.
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_shopcart: {
                if(UserPrefs.isLoggedIn(this)) {
                    Intent in = new Intent();
                    in.setClass(this, CartActivity.class);
                    startActivity(in);
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent in = new Intent();
                    in.setClass(this, LoginActivity.class);
                    startActivity(in);
                }
            }

            break;

            case R.id.iv_collect: {
                if(UserPrefs.isLoggedIn(this)) {
                    requestCollectGoods();
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent in = new Intent();
                    in.setClass(context, LoginActivity.class);
                    startActivity(in);
                }
            }
            break;

            case R.id.iv_share:
                // Until the item is known there is nothing to share, so the click is ignored.
                if (goodsItem == null) {
                    break;
                }
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                String title = goodsItem.getName();
                // The link is built the same way as in loadWebPage, even when the page on screen
                // came from the item's detail URL.
                String url = BaseApplication.debug ?
                        ServerUrls.h5GoodsDetailLegacyUrl + goodsItem.getId() :
                        ServerUrls.h5GoodsDetailUrl + goodsItem.getId();
                textIntent.putExtra(Intent.EXTRA_TEXT, url);
                // The subject is added only when the item has a name. The chooser lets the user
                // pick the target app.
                if (title != null) {
                    textIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                }
                startActivity(Intent.createChooser(textIntent, "分享一下"));
                break;

            case R.id.tv_addshopcart:

                if (UserPrefs.isLoggedIn(this)) {
                    addToCartButton.setEnabled(false);

                    // Calls the page's own addToCart function with the account as a quoted string
                    // argument, e.g. javascript:addToCart("account"). The native side sends no
                    // cart request of its own here.
                    String jsCall = "javascript:addToCart(\"" + UserPrefs.getAccount(context) + "\")";
                    webView.loadUrl(jsCall);
                    addToCartButton.setEnabled(true);
                }else{
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent in = new Intent();
                    in.setClass(this, LoginActivity.class);
                    startActivity(in);
                }
                break;
        }
    }

    private void loadWebPage(){
        // Registered before any loading, so the page can reach the bridge methods from the start.
        webView.addJavascriptInterface(new JavascriptBridge(context));
        // Without a GOODSITEM extra, the page is loaded when goodsItemResp brings the item.
        if (goodsItem != null) {
            // When debug is true, the legacy H5 base is used. The item id is appended
            // directly, e.g. base + "123".
            if (BaseApplication.debug) {

                webView.loadUrl(ServerUrls.h5GoodsDetailLegacyUrl + goodsItem.getId());
                LogUtils.logError("h5:" + ServerUrls.h5GoodsDetailLegacyUrl + goodsItem.getId());
            } else {
                webView.loadUrl(ServerUrls.h5GoodsDetailUrl + goodsItem.getId());
                LogUtils.logError("h5:" + ServerUrls.h5GoodsDetailUrl + goodsItem.getId());
            }
        }
    }

    private void initPlaceholder() {

    }

    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(GoodsItemDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(GoodsItemDetailActivity.this," 分享失败",Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(GoodsItemDetailActivity.this," 分享取消",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // A null item means the fetch is still pending, and goodsItemResp then requests the status
        // itself.
        if (goodsItem != null) {
            requestCollectionStatus();
        }
    }

    private void requestGoodsItem(String h5Url, Object skuId) {
        CatalogNoopRequest request = new CatalogNoopRequest();
        // The SKU extra may be a number or a text, so it is turned into a string: a Long 42
        // becomes "42", and a missing SKU is sent as null. Success goes to goodsItemResp and
        // failure goes to error.
        request.setUrl(ServerUrls.goodsItemGetUrl);
        request.addParam("h5Url", h5Url);
        request.addParam("skuId", skuId == null ? null : String.valueOf(skuId));
        request.send(this, "goodsItemResp", "error");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so it can finish share flows it started.
        UMShareAPI.get( this ).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The same intent, with all its extras, is reused to return to MyUnityActivity before this
        // screen closes.
        if (fromUnity) {
            Intent intent = getIntent();
            intent.setClass(context, MyUnityActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Methods marked with JavascriptInterface can be called from the page script. Each one either
     * starts an activity or refreshes state on this screen.
     */
    private final class JavascriptBridge extends SimpleWebView.JavascriptObject {
        public JavascriptBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void showToast(String message) {
            // Every page message also triggers a new cart count request, so the badge follows cart
            // changes made inside the page.
            requestShopCartNum();
            ToastUtil.show(GoodsItemDetailActivity.this, message);
        }

        @JavascriptInterface
        public void Shichuan(String params) {
            // Starts MyUnityActivity with a custom action and passes the page's params string
            // unchanged as CURRENT_CLOTHES.
            Intent intent = new Intent("android.intent.action.SINGLE_INSTANCE_SHARE");
            intent.putExtra("CURRENT_CLOTHES", params);
            intent.setClass(GoodsItemDetailActivity.this.context, MyUnityActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void searchAllStores(String id) {
            Intent intent = new Intent();
            intent.putExtra("brandId",id);
            intent.setClass(GoodsItemDetailActivity.this, StoresActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openStore(String id) {
            Intent intent = new Intent();
            intent.putExtra("brandId",id);
            intent.setClass(GoodsItemDetailActivity.this, StoresActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void zoomIn(String url){
            Intent intent = new Intent();
            intent.putExtra("url",url);
            intent.setClass(GoodsItemDetailActivity.this, ZoomInActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 请求商品数量
     */
    private void requestShopCartNum(){
        // Skipped when logged out. Any exception while building or sending the request is only
        // printed, and the reply goes to shopCartNumResponse.
        if (UserPrefs.isLoggedIn(this)){
            try {
                AccountProfileRequest request = new AccountProfileRequest();
                request.addParam("account", UserPrefs.getAccount(context));
                request.send(this, "shopCartNumResponse", "shopCartNumError");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取商品数量
     * @param response
     */
    @com.android.volley.request.MethodMarker
    void shopCartNumResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            LogUtils.logError("gooda_obj:" + jsonObject.toString());

            // A missing or null count leaves the badge as it is. Otherwise a count of 3 shows "3",
            // and 0 or less hides the badge.
            if( !jsonObject.isNull("count") ){
                int count = jsonObject.getInt("count");
                if (count > 0) {
                    shopCartBadge.showTextBadge(""+count);
                }else {
                    shopCartBadge.hiddenBadge();
                }
            }
        }catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @com.android.volley.request.MethodFlag
    void shopCartNumError(VolleyError error) {

    }

    /**
     * 添加收藏
     */
    private void requestCollectGoods() {
        // Nothing can be favourited until the item is known.
        if (goodsItem == null) {
            return;
        }
        // The loading dialog is closed again by either collectGoodsResp or error.
        loadingDialog.show();
        SettingsHelpRequest request = new SettingsHelpRequest();
        request.addParam("account", UserPrefs.getAccount(context));
        request.addParam("objid", goodsItem.getId());
        request.addParam("collectType", "1");
        request.send(this, "collectGoodsResp", "error");
    }

    /**
     * 添加收藏
     * @param response
     */
    @com.android.volley.request.MethodMarker
    void collectGoodsResp(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            // Only code 200 marks the icon as selected. Any other code shows the server's msg text
            // instead.
            if (code == 200) {
                Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                collectButton.setImageResource(R.drawable.detail_collect_selected);
            } else {
                String msg = jsonObject.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try so the dialog closes even when parsing fails.
        loadingDialog.dismiss();
    }

    @com.android.volley.request.MethodFlag
    void error(VolleyError error) {
        loadingDialog.dismiss();
    }

    /**
     * 获取商品详情
     * @param response
     */
    @com.android.volley.request.MethodMarker
    void goodsItemResp(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            LogUtils.logError("gooda_obj:" + jsonObject.toString());
            int code = jsonObject.getInt("code");
            // On code 200, the data object becomes the item, its detail URL is loaded in the web
            // view and the favourite status is requested. On any other code, the server msg is
            // shown.
            if (code == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                goodsItem = (GoodsItem) JsonMapper.fromJson(data, GoodsItem.class);
                if (goodsItem != null) {
                    String detail = goodsItem.getDetail();
                    webView.loadUrl(detail);
                    requestCollectionStatus();
                }
            } else {
                String msg = jsonObject.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询商品收藏状态
     */
    private void requestCollectionStatus() {
        // Requires goodsItem to be non-null, and both callers check this first.
        CartCheckoutRequest request = new CartCheckoutRequest();
        request.addParam("account", UserPrefs.getAccount(context));
        request.addParam("objid", goodsItem.getId());
        request.send(this, "isCollectionResp", "error");
    }

    /**
     * 商品收藏状态返回
     * @param response
     */
    @com.android.volley.request.MethodMarker
    void isCollectionResp(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            LogUtils.logError("gooda_obj:" + jsonObject.toString());

            int code = jsonObject.getInt("code");
            // The icon follows collectFlag. A non-200 code or a parse failure leaves the icon
            // unchanged.
            if (code == 200) {
                JSONObject data = (JSONObject) jsonObject.get("data");
                boolean status = data.getBoolean("collectFlag");
                if(status)
                    collectButton.setImageResource(R.drawable.detail_collect_selected);
                else
                    collectButton.setImageResource(R.drawable.detail_collect_normal);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
