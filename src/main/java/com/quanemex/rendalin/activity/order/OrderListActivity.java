/*
 * Shows one of six server-side order lists, chosen by the ORDER_LIST_TYPE intent extra, in a
 * pull-to-refresh list with paging and per-order actions. initData maps the type to an endpoint
 * URL and title. Each resume and each pull-down resets to page 1, and a pull-up loads the next
 * page; all of these go through loadOrders and its callback orderListResp. Row actions from
 * OrderListAdapter either launch another screen or send a request whose callback edits the shared
 * orders list in place, using selectedPosition to remember which row was acted on. The loading
 * dialog is shown when a request starts and dismissed in its callbacks.
 */
package com.quanemex.rendalin.activity.order;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.quanemex.rendalin.MainActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.adapter.order.OrderListAdapter;
import com.quanemex.rendalin.api.catalog.CatalogFilterRequest;
import com.quanemex.rendalin.api.catalog.CatalogSortRequest;
import com.quanemex.rendalin.api.catalog.CatalogRatingRequest;
import com.quanemex.rendalin.api.catalog.CatalogReviewRequest;
import com.quanemex.rendalin.api.catalog.CatalogNoopRequest;
import com.quanemex.rendalin.entity.Order;
import com.quanemex.rendalin.util.DialogUtils;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.ServerUrls;
import com.quanemex.rendalin.util.ToastUtil;
import com.quanemex.rendalin.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as both the refresh listener of refresh_layout and the operation listener of the adapter,
 * so list gestures and row buttons all call back into this one instance.
 */
public class OrderListActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, OrderListAdapter.OperationListener {
    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.listView)
    PullableListView listView;
    @BindView(R.id.refresh_layout)
    PullToRefreshLayout refresh_layout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * Read once in initData from the intent extra. It picks apiUrl and title, is passed to the
     * adapter and to OrderDetailActivity, and decides in the cancel and confirm callbacks whether
     * to reload or remove a row. A value outside 0 to 5 matches no case, leaving apiUrl null and
     * the title empty.
     */
    int listType = 0;  // 0 全部订单，1 待支付，2 待发货，3 待收货，4 已收货，5 退换货
    String apiUrl;

    /**
     * The same list object handed to the adapter; every change below is made in place on it and
     * then announced with notifyDataSetChanged.
     */
    ArrayList<Order> orders;
    OrderListAdapter adapter;

    /**
     * Next page to request, counting from 1. reloadFirstPage resets it to 1, and it is advanced
     * only after a page that added at least one order.
     */
    int pageNow = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initData() {
        listType = getIntent().getIntExtra("ORDER_LIST_TYPE", 0);
        orders = new ArrayList<>();
        // The adapter receives this list, the list type, and this activity as the target for row
        // taps and buttons.
        adapter = new OrderListAdapter(this, orders, listType);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        String title = "";
        // Each type selects its own endpoint; the parameters sent by loadOrders are the same for
        // all of them.
        switch (listType) {
            case 0:
                apiUrl = ServerUrls.orderListUrl;
                title = "全部订单";
                break;
            case 1:
                apiUrl = ServerUrls.toPayOrderListUrl;
                title = "待支付订单";
                break;
            case 2:
                apiUrl = ServerUrls.orderToLiveListUrl;
                title = "待发货订单";
                break;
            case 3:
                apiUrl = ServerUrls.orderToReceiveListUrl;
                title = "待收货订单";
                break;
            case 4:
                apiUrl = ServerUrls.receiveOrderListUrl;
                title = "已收货订单";
                break;
            case 5:
                apiUrl = ServerUrls.refundOrderListUrl;
                title = "退换货订单";
                // Only the refund list (type 5) gets a footer, added once here; its help link
                // opens RefundInstructionActivity.
                View footerView = LayoutInflater.from(context).inflate(R.layout.tuikuan_footer, null);
                footerView.findViewById(R.id.tv_tuikuana_help).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RefundInstructionActivity.class);
                        startActivity(intent);
                    }
                });
                listView.addFooterView(footerView);
                break;
        }
        tv_title.setText(title);

        // No load is started here; the first page is fetched by onResume.
        refresh_layout.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        reloadFirstPage();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-up requests pageNow as it stands. After an empty page pageNow was not advanced, so
        // the same page is asked for again.
        loadOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading page 1 on every resume makes changes made on screens opened from here show up
        // on return.
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        pageNow = 1;
        loadOrders();
    }

    /**
     * Requests one page of 10 orders for the current account from apiUrl. The two strings passed
     * to send name this class's response and error methods below.
     */
    public void loadOrders() {
        loadingDialog.show();

        CatalogNoopRequest catalogBrandListRequest = new CatalogNoopRequest();
        catalogBrandListRequest.setUrl(apiUrl);
        catalogBrandListRequest.addParam("account", UserPrefs.getAccount(context));
        catalogBrandListRequest.addParam("pageSize", 10);
        catalogBrandListRequest.addParam("pageNow", pageNow);

        catalogBrandListRequest.send(this, "orderListResp", "orderError");
    }

    @com.android.volley.request.MethodMarker
    void orderListResp(String jsonResponse) {
        try {
            // Expects a JSON object with code, msg and data. Bad JSON or a missing key throws, is
            // caught below, and leaves the list unchanged.
            JSONObject obj = new JSONObject(jsonResponse);
            LogUtils.logError("gooda_obj:" + obj.toString());
            int ret = obj.getInt("code");
            String msg = obj.getString("msg");
            if (ret == 200) {
                // A first-page response replaces the list, so a pull-down or a resume does not
                // duplicate rows.
                if (pageNow == 1) {
                    orders.clear();
                }
                // Comparing the sizes before and after the append shows whether this page added
                // anything. Example: with 10 orders held, page 2 returns 10, so afterSize -
                // curSize is 10 and pageNow becomes 3. If page 3 then returns none, pageNow stays
                // 3.
                int curSize = orders.size();
                JSONArray jsonArray = obj.getJSONArray("data");
                orders.addAll(JsonMapper.fromJsonArray(jsonArray, Order.class));

                int afterSize = orders.size();
                if (afterSize - curSize > 0) {
                    pageNow++;
                    adapter.notifyDataSetChanged();
                }

            } else {
                ToastUtil.show(context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the success branch, the error-code branch and a caught exception alike, so
        // the dialog and the pull indicators are cleared in each case.
        loadingDialog.dismiss();
        finishRefresh();
    }

    @MethodFlag
    void orderError(VolleyError volleyError) {
        loadingDialog.dismiss();
        finishRefresh();
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    private void finishRefresh() {
        // Both the refresh and the load-more indicators are ended, because either gesture, or
        // neither for a resume, may have started the load.
        refresh_layout.refreshFinish(0);
        refresh_layout.loadmoreFinish(0);

        updateEmptyView();
    }

    /**
     * Shows either the refresh layout or the ll_empty placeholder, never both. Called after loads
     * and after local row removals.
     */
    private void updateEmptyView() {
        if (orders.size() > 0) {
            refresh_layout.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        } else {
            refresh_layout.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        // 0 equals Activity.RESULT_CANCELED, so a caller that started this screen for a result
        // always sees a cancel.
        setResult(0);
        finish();
    }

    @OnClick({R.id.iv_go_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Row index of the order whose cancel, delete or confirm request is in flight. It is set
     * before each request and read in that request's callback to remove the row. It starts at -1
     * and each new action overwrites it.
     */
    private int selectedPosition = -1;

    private void requestCancelOrder(int pos) {
        loadingDialog.show();
        this.selectedPosition = pos;

        // Sends the account and this order's id; the outcome goes to cancelOrderResponse or error.
        Order order = orders.get(pos);
        CatalogFilterRequest cancelRequest = new CatalogFilterRequest();
        cancelRequest.addParam("account", UserPrefs.getAccount(context));
        cancelRequest.addParam("orderId", order.getOrderId());
        cancelRequest.send(this, "cancelOrderResponse", "error");
    }

    @com.android.volley.request.MethodMarker
    void cancelOrderResponse(String jsonResponse) {

        try {
            JSONObject obj = new JSONObject(jsonResponse);
            LogUtils.logError("gooda_obj:" + obj.toString());
            int ret = obj.getInt("code");
            String msg = obj.getString("msg");
            if (ret == 200) {
                // In the all-orders list (type 0) the first page is fetched again, which resets
                // pageNow and drops later pages already shown. In any other list only the row at
                // selectedPosition is removed locally.
                if (this.listType == 0) {
                    reloadFirstPage();
                } else {
                    orders.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                }
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dismissed for both outcomes. When reloadFirstPage ran above, it has already shown the
        // dialog again, so the dialog closes here before the reload's response arrives.
        loadingDialog.dismiss();
    }

    /**
     * Same shape as the cancel request, but on success the row is removed in every list type, with
     * no reload.
     */
    private void requestDeleteOrder(int pos) {
        loadingDialog.show();
        this.selectedPosition = pos;

        Order order = orders.get(pos);
        CatalogSortRequest deleteRequest = new CatalogSortRequest();
        deleteRequest.addParam("account", UserPrefs.getAccount(context));
        deleteRequest.addParam("orderId", order.getOrderId());
        deleteRequest.send(this, "deleteOrderResp", "error");
    }

    @com.android.volley.request.MethodMarker
    void deleteOrderResp(String jsonResponse) {
        try {
            JSONObject obj = new JSONObject(jsonResponse);
            LogUtils.logError("gooda_obj:" + obj.toString());
            int ret = obj.getInt("code");
            String msg = obj.getString("msg");
            if (ret == 200) {
                orders.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();
    }

    @MethodFlag
    void error(VolleyError volleyError) {
        Toast.makeText(context, "没有网络", Toast.LENGTH_SHORT).show();
        loadingDialog.dismiss();
    }

    // cell click
    @Override
    public void onItemClick(int pos) {
        // The detail screen receives the list type and the whole Order under ORDER_LIST_TYPE and
        // ORDER.
        Order order = orders.get(pos);

        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("ORDER_LIST_TYPE", listType);
        intent.putExtra("ORDER", order);
        startActivity(intent);
    }

    @Override
    public void toCancelOrder(final int pos) {
        // No request is sent unless the user confirms in the dialog and onConfirmed runs.
        DialogUtils.showConfirmCancelDialog(context, "确认取消吗？", null, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirmed() {
                requestCancelOrder(pos);
            }
        });
    }

    @Override
    public void confirmReceivedOrder(int pos) {
        loadingDialog.show();
        this.selectedPosition = pos;

        Order order = orders.get(pos);
        CatalogReviewRequest confirmRequest = new CatalogReviewRequest();
        confirmRequest.addParam("account", UserPrefs.getAccount(context));
        // The confirm endpoint takes a JSON array of ids; a one-element array is sent for this
        // order.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(order.getOrderId());
        confirmRequest.addParam("orderIds", jsonArray);
        confirmRequest.send(this, "confirmReceivedResp", "error");
    }

    @com.android.volley.request.MethodMarker
    void confirmReceivedResp(String jsonResponse) {
        try {
            JSONObject obj = new JSONObject(jsonResponse);
            LogUtils.logError("gooda_obj:" + obj.toString());
            int ret = obj.getInt("code");
            String msg = obj.getString("msg");
            if (ret == 200) {
                // Same reload-or-remove rule as in cancelOrderResponse.
                if (this.listType == 0) {
                    reloadFirstPage();
                } else {
                    orders.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                }
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingDialog.dismiss();
    }

    @Override
    public void toReBuyOrder(int pos) {
        // selectedPosition is not set here, because the rebuy response never touches the list.
        loadingDialog.show();
        Order order = orders.get(pos);
        CatalogRatingRequest rebuyRequest = new CatalogRatingRequest();
        rebuyRequest.addParam("account", UserPrefs.getAccount(context));
        rebuyRequest.addParam("orderId", order.getOrderId());

        rebuyRequest.send(this, "rebuyResponse", "error");
    }

    @com.android.volley.request.MethodMarker
    void rebuyResponse(String jsonResponse) {
        try {
            JSONObject obj = new JSONObject(jsonResponse);
            LogUtils.logError("gooda_obj:" + obj.toString());
            int ret = obj.getInt("code");
            String msg = obj.getString("msg");
            if (ret == 200) {
                // On success MainActivity opens with the cart tab tag, and this screen finishes so
                // that back does not return to this list.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("main_tab_tag", "MAIN_TAB_CART");
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingDialog.dismiss();
    }

    @Override
    public void toPayOrder(int pos) {
        Order order = orders.get(pos);

        // The payment screen reads the order under ORDER_INFO, not under the ORDER key used for
        // the detail screen.
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("ORDER_INFO", order);
        startActivity(intent);
    }

    @Override
    public void toDeleteOrder(final int pos) {
        // Deletion is gated by a confirmation dialog, just as cancelling is.
        DialogUtils.showConfirmCancelDialog(context, "确认删除吗？", null, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirmed() {
                requestDeleteOrder(pos);
            }
        });
    }
}
