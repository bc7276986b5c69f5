/*
 * Gives order web screens a shared start-up and a JavaScript bridge. initData reads the Order and
 * the list type that the list screen puts in the intent. addJsInterface registers OrderJsBridge on
 * webView, which a subclass must have created first. Page scripts call the bridge to show toasts,
 * open other native screens, or post refund, delete and rebuy requests for the held order. Each
 * request sends the account and this order's id as a JSON body and treats code 200 as success;
 * refund and rebuy then open the next screen and finish this one.
 */
package com.quanemex.rendalin.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.quanemex.rendalin.MainActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.entity.Order;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.NetworkUtils;
import com.quanemex.rendalin.util.ServerUrls;
import com.quanemex.rendalin.util.ToastUtil;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.SimpleWebView;

import org.json.JSONObject;

/**
 * Base activity for webview based screens which need js interface.
 */
public abstract  class OrderWebViewActivity extends BaseActivity {

    /**
     * Copied from ORDER_LIST_TYPE; toOrderList reopens a list of this same type.
     */
    protected int orderType = 0;
    /**
     * Used by every bridge request and by every navigation that passes the order on, so it must be
     * non-null before the page calls those methods.
     */
    protected Order order;
    /**
     * Never assigned in this class; a subclass has to create it before calling addJsInterface.
     */
    protected SimpleWebView webView;

    @Override
    protected void initData() {
        // A missing extra leaves order null and orderType 0.
        this.order = (Order)getIntent().getSerializableExtra("ORDER");
        this.orderType = getIntent().getIntExtra("ORDER_LIST_TYPE", 0);
    }

    protected void addJsInterface() {
        // Dereferences webView, so this must run after the subclass has set it.
        webView.addJavascriptInterface(new OrderJsBridge(context));
    }

    /**
     *  js interface for order webviews.
     */
private final class OrderJsBridge extends SimpleWebView.JavascriptObject {

    public OrderJsBridge(Context context) {
        super(context);
    }

    @JavascriptInterface
    public void showToast(String msg) {
        ToastUtil.show(OrderWebViewActivity.this.context, msg);
    }

    @JavascriptInterface
    public void toOrderList() {
        // Opens the list of the same type and finishes this screen, so the web screen is not left
        // on the back stack beneath it.
        Intent intent = new Intent();
        intent.putExtra("ORDER_LIST_TYPE", orderType);
        intent.setClass(OrderWebViewActivity.this.context, OrderListActivity.class);
        startActivity(intent);
        finish();
    }


    @JavascriptInterface
    public void refundInsert() {
        // A failed put is only printed; the request is still posted with whichever fields were
        // set.
        JSONObject params = new JSONObject();
        try {
            params.put("account", UserPrefs.getAccount(OrderWebViewActivity.this.context));
            params.put("orderId", order.getOrderId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posts the JSON text to the refund endpoint; the listener receives the raw response body
        // and casts it to String.
        com.android.volley.toolbox.RequestSender.post(ServerUrls.refundUrl, params.toString(), new com.android.volley.toolbox.ResponseListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String)response);
            }

            public void handleResponse(String jsonResponse) {
                try {
                    // Uses the same code and msg envelope as the list screen's callbacks; bad JSON
                    // is only printed.
                    JSONObject obj = new JSONObject(jsonResponse);
                    LogUtils.logError("gooda_obj:" + obj.toString());
                    int ret = obj.getInt("code");
                    String msg = obj.getString("msg");
                    // Success leads to the refund list (type 5) and closes this screen.
                    if (ret == 200) {
                        Intent intent = new Intent();
                        Toast.makeText(OrderWebViewActivity.this.context, "申请退款成功", Toast.LENGTH_SHORT).show();
                        intent.setClass(OrderWebViewActivity.this.context, OrderListActivity.class);
                        intent.putExtra("ORDER_LIST_TYPE", 5);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(OrderWebViewActivity.this.context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure shows a toast and leaves the screen as it is.
                Toast.makeText(OrderWebViewActivity.this.context, "没有网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void toRefundDetail(String orderJson) {
        // The network check comes before any parsing, so when offline only a toast appears.
        if (!NetworkUtils.isNetworkAvailable(OrderWebViewActivity.this.context)) {
            ToastUtil.show(OrderWebViewActivity.this.context, getString(R.string.network_error));
            return;
        }

        try {
            JSONObject orderObject = new JSONObject(orderJson);
            // getString throws if the page omits url, and the catch below swallows it; an empty
            // url opens nothing.
            String url = orderObject.getString("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(OrderWebViewActivity.this.context, RefundDetailActivity.class);
                intent.putExtra("H5URL", url);
                intent.putExtra("ORDER", order);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toFillLogistics(String orderJson) {
        if (!NetworkUtils.isNetworkAvailable(OrderWebViewActivity.this.context)) {
            ToastUtil.show(OrderWebViewActivity.this.context, getString(R.string.network_error));
            return;
        }

        try {
            JSONObject orderObject = new JSONObject(orderJson);
            // getInt accepts an int or a numeric string. Any other value throws to the catch, and
            // no screen opens.
            int refundId = orderObject.getInt("refundId");
            Intent intent = new Intent(OrderWebViewActivity.this.context, FillLogisticsActivity.class);
            intent.putExtra("ORDER", order);
            intent.putExtra("REFUNDID", refundId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void deleteOrder() {
        JSONObject params = new JSONObject();
        try {
            params.put("account", UserPrefs.getAccount(OrderWebViewActivity.this.context));
            params.put("orderId", order.getOrderId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        com.android.volley.toolbox.RequestSender.post(ServerUrls.deleteOrderUrl, params.toString(), new com.android.volley.toolbox.ResponseListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String)response);
            }

            public void handleResponse(String jsonResponse) {
                try {
                    JSONObject obj = new JSONObject(jsonResponse);
                    LogUtils.logError("gooda_obj:" + obj.toString());
                    int ret = obj.getInt("code");
                    String msg = obj.getString("msg");
                    // Success shows only a toast; this screen stays open and nothing is sent back
                    // to the page.
                    if (ret == 200) {
                        Toast.makeText(OrderWebViewActivity.this.context, "删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OrderWebViewActivity.this.context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(OrderWebViewActivity.this.context, "没有网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void rebuy() {
        JSONObject params = new JSONObject();
        try {
            params.put("account", UserPrefs.getAccount(OrderWebViewActivity.this.context));
            params.put("orderId", order.getOrderId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        com.android.volley.toolbox.RequestSender.post(ServerUrls.againToBuyUrl, params.toString(), new com.android.volley.toolbox.ResponseListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String)response);
            }

            public void handleResponse(String jsonResponse) {
                try {
                    JSONObject obj = new JSONObject(jsonResponse);
                    LogUtils.logError("gooda_obj:" + obj.toString());
                    int ret = obj.getInt("code");
                    String msg = obj.getString("msg");
                    if (ret == 200) {
                        Intent intent = new Intent();
                        intent.setClass(OrderWebViewActivity.this.context, MainActivity.class);
                        intent.putExtra("main_tab_tag", "MAIN_TAB_CART");
                        // Opens MainActivity on the cart tab through the outer context, then
                        // finishes that context cast to Activity.
                        OrderWebViewActivity.this.context.startActivity(intent);
                        ((Activity)OrderWebViewActivity.this.context).finish();
                    } else {
                        Toast.makeText(OrderWebViewActivity.this.context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(OrderWebViewActivity.this.context, "没有网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void toApplyRefund(String orderJson) {
        try {
            // When offline only a toast is shown, and an empty orderJson does nothing.
            if (!NetworkUtils.isNetworkAvailable(OrderWebViewActivity.this.context)) {
                ToastUtil.show(OrderWebViewActivity.this.context, getString(R.string.network_error));
            } else {
                if (!TextUtils.isEmpty(orderJson)) {
                    JSONObject orderObject = new JSONObject(orderJson);
                    Intent intent = new Intent(OrderWebViewActivity.this.context, ApplyRefundActivity.class);
                    String dealprice = orderObject.getString("dealPrice");
                    // Strips the full-width yen sign and commas so that parseDouble accepts the
                    // text. Example: dealPrice "￥1,299.00" becomes "1299.00"; with postage
                    // "￥10.00" the PRICE extra is 1309.0.
                    dealprice = dealprice.replace("\uffe5", "").replace(",", "");
                    String postage = orderObject.getString("postage");
                    postage = postage.replace("\uffe5", "").replace(",", "");
                    double price = Double.parseDouble(dealprice) + Double.parseDouble(postage);
                    intent.putExtra("PRICE", price);
                    intent.putExtra("ORDER", order);
                    // skuId arrives as a string and is parsed to int; a non-numeric value throws
                    // to the catch below.
                    intent.putExtra("SKUID", Integer.parseInt(orderObject.getString("skuId")));
                    // A refundApplyId in the JSON adds that id, the refundId and ISEDIT true.
                    // Without it, ApplyRefundActivity receives only the price, the order and the
                    // sku.
                    if (orderObject.has("refundApplyId")) {
                        intent.putExtra("REFUNDAPPLYID", orderObject.getString("refundApplyId"));
                        intent.putExtra("REFUNDID", orderObject.getString("refundId"));
                        intent.putExtra("ISEDIT", true);
                    }
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Any missing key or parse failure in this method ends here with a toast, whereas the
            // other bridge methods only print the exception.
            e.printStackTrace();
            ToastUtil.show(OrderWebViewActivity.this.context, "参数错误");
        }
    }
}

}
