/*
 * Lists the user's collected items in a swipe-menu RecyclerView, loaded ten at a time through
 * pull-to-refresh, and lets each row be opened or removed. initData sets context2, then builds the
 * views and listeners, and initListeners requests the first page. Each page request sends pageNo,
 * and colloectListResp handles the reply: it clears the shared beans list on page 0, appends the
 * parsed items and advances pageNo only when items arrived. Swiping a row reveals one menu item
 * that sends a delete request, and deleteColloectResp then removes the row at selectedPosition.
 * error closes the indicators and the dialog for either request.
 */
package com.quanemex.rendalin.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.rendalin.dao.goods.GoodsItem;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.activity.goods.GoodsItemDetailActivity;
import com.quanemex.rendalin.adapter.user.CollectionAdapter;
import com.quanemex.rendalin.api.settings.SettingsLanguageRequest;
import com.quanemex.rendalin.api.settings.SettingsThemeRequest;
import com.quanemex.rendalin.entity.CollectionBean;
import com.quanemex.rendalin.util.IntCallback;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.ListViewDecoration;
import com.quanemex.rendalin.util.NetworkUtils;
import com.quanemex.rendalin.util.ToastUtil;
import com.quanemex.rendalin.util.UserPrefs;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private ImageView backButton;
    /**
     * Set to this activity in initData before initViews runs, because the menu items, decoration,
     * adapter and request params all read it.
     */
    private Context context2;
    private int downX;
    private int downY;
    private CollectionAdapter adapter;
    /**
     * The same list instance given to the adapter is changed in place (cleared, appended to,
     * removed from), and each change is followed by notifyDataSetChanged.
     */
    private List<CollectionBean> beans;
    private PullToRefreshLayout refreshLayout;
    private SwipeMenuRecyclerView recyclerView;
    /**
     * Zero-based index of the next page to request; reset to 0 for a refresh and raised by one
     * after each reply that added items.
     */
    private int pageNo = 0;
    private int upX;
    private int upY;
    /**
     * Row chosen for deletion, kept until deleteColloectResp removes that index; -1 until a delete
     * is chosen.
     */
    private int selectedPosition = -1;

    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The item's width reuses the item_height dimension, so the button is as wide as a row
            // is tall, while its height fills the row.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);

            SwipeMenuItem collectItem = new SwipeMenuItem(context2)
                    .setBackgroundDrawable(R.color.goda_pink)
                    .setText("取消收藏")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the right-side menu gets an item, so it is the only entry at menuPosition 0 in
            // menuItemClickListener.
            swipeRightMenu.addMenuItem(collectItem);

        }
    };

    /**
     * RecyclerView的Item的Click监听。
     */
    private IntCallback itemClickListener = new IntCallback() {
        // Opens the detail screen for the tapped row by copying its CollectionBean into a
        // GoodsItem, passed under the GOODSITEM extra.
        @Override
        public void onResult(int position) {
            CollectionBean collectionBean = beans.get(position);
            GoodsItem  goodsItem = new GoodsItem();
            // Nullable string fields become an empty string, while displayimg, mainimg, model,
            // category and subcategory are copied unchanged, null included.
            goodsItem.setCreatetime(collectionBean.getCreatetime() == null ?"":collectionBean.getCreatetime());
            goodsItem.setDetail(collectionBean.getDetail() == null ?"":collectionBean.getDetail());
            goodsItem.setDisplayimg(collectionBean.getDisplayimg());
            goodsItem.setGoodsid(collectionBean.getGoodsid() == null ?"":collectionBean.getGoodsid());
            goodsItem.setId(collectionBean.getId() == null ?"":collectionBean.getId());
            goodsItem.setItemcode(collectionBean.getItemcode() == null ?"":collectionBean.getItemcode());
            goodsItem.setMainimg(collectionBean.getMainimg());
            goodsItem.setModel(collectionBean.getModel());
            goodsItem.setName(collectionBean.getName() == null ?"":collectionBean.getName());
            goodsItem.setPrice(collectionBean.getPrice() == null ?"":collectionBean.getPrice());
            goodsItem.setState(collectionBean.getState() == null ?"":collectionBean.getState());
            goodsItem.setUpdatetime(collectionBean.getUpdatetime() == null ?"":collectionBean.getUpdatetime());
            goodsItem.setCategory(collectionBean.getCategory());
            goodsItem.setSubcategory(collectionBean.getSubcategory());
            Intent intent = new Intent(CollectionActivity.this, GoodsItemDetailActivity.class);
            intent.putExtra("GOODSITEM", goodsItem);
            startActivity(intent);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable menuBridge, int adapterPosition, int menuPosition, int direction) {
            menuBridge.smoothCloseMenu();

            // Index 0 is the single unfavorite item added by menuCreator; other indexes only close
            // the menu.
            if (menuPosition == 0) // 收藏菜单
                deleteCollection(adapterPosition);
        }
    };

    /**
     * The position is stored before the request so the reply handler removes the same row; the
     * request carries the account plus the row's id as objid.
     */
    private void deleteCollection(int position) {
        loadingDialog.show();
        selectedPosition = position;
        CollectionBean collectionBean = beans.get(position);
        SettingsThemeRequest request = new SettingsThemeRequest();
        request.addParam("account", UserPrefs.getAccount(context2));
        request.addParam("objid",collectionBean.getId());
        request.send(this, "deleteColloectResp", "error");
    }

    /**
     * Wires the list with a vertical LinearLayoutManager, a divider decoration and an adapter over
     * beans, with row taps routed to itemClickListener; beans is created first so the adapter gets
     * the list that later loads fill.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_return);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        beans = new ArrayList<CollectionBean>();

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListViewDecoration(context2));
        adapter = new CollectionAdapter(context2,beans);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        backButton.setOnClickListener(this);

        // The first page is requested here, after the refresh listener is set, so the screen loads
        // data without a pull gesture.
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        pageNo = 0;
        loadCollectionList();
    }

    /**
     * Closes both the pull-down and pull-up indicators, because the response and error handlers do
     * not track which gesture started the load.
     */
    private void finishRefreshing() {
        refreshLayout.refreshFinish(0);
        refreshLayout.loadmoreFinish(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.collection_activity;
    }

    // 下拉刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // With no network the indicator is closed at once and no request is sent, so the spinner
        // does not stay open.
        boolean isNetConnected = NetworkUtils.isNetworkAvailable(context2);
        if (!isNetConnected) {
            finishRefreshing();
        } else {
            reloadFirstPage();
        }
    }

    @Override
    protected void initData() {
        this.context2 = this;
        initViews();
        initListeners();
    }

    // 上拉加载下一页
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Same network check as onRefresh, but a connected pull-up keeps the current pageNo so the
        // next page is appended.
        boolean isNetConnected = NetworkUtils.isNetworkAvailable(context2);
        if (!isNetConnected) {
            finishRefreshing();
        } else {
            loadCollectionList();
        }
    }

    /**
     * Requests one page of 10 for the stored account at the current pageNo, naming
     * colloectListResp as the reply handler and error as the failure handler.
     */
    public void loadCollectionList() {
        loadingDialog.show();
        SettingsLanguageRequest request = new SettingsLanguageRequest();
        request.addParam("userid", UserPrefs.getAccount(context2));
        request.addParam("pageSize",10);
        request.addParam("pageNo",pageNo);
        request.send(this, "colloectListResp", "error");
    }

    /**
     * On code 200 the data array replaces the list (page 0) or extends it; any other code shows
     * the server's msg as a toast.
     */
    @MethodMarker
    void colloectListResp(String resp) {
        Log.d("resp", resp);
        try {
            JSONObject obj = new JSONObject(resp);
            LogUtils.logError("gooda_obj:" + obj.toString());
            int code = obj.getInt("code");
            if (code == 200) {// 成功

                JSONArray array = obj.getJSONArray("data");
                if (pageNo == 0)
                    beans.clear();

                // pageNo advances only when this reply added items. Example: page 0 returns 10
                // items, so pageNo becomes 1; a later pull-up that returns 0 items leaves pageNo
                // at 1, so the next pull-up asks for page 1 again.
                int origSize = beans.size();
                beans.addAll(JsonMapper.fromJsonArray(array, CollectionBean.class));
                int amount = beans.size() - origSize;
                if (amount > 0) {
                    pageNo++;
                }
                adapter.notifyDataSetChanged();
            } else {
                String msg = obj.getString("msg");
                ToastUtil.show(context2, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block on every path, a parse failure included, so the indicators and
        // the loading dialog close.
        finishRefreshing();
        loadingDialog.dismiss();
    }
    /**
     * On code 200 the row at selectedPosition is dropped and a success toast is shown; other codes
     * only close the dialog.
     */
    @MethodMarker
    void deleteColloectResp(String resp) {
        try {
            JSONObject obj = new JSONObject(resp);
            int code = obj.getInt("code");
            if (code == 200) {// 成功
                beans.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                Toast.makeText(context2,"取消收藏成功",Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();
    }
    /**
     * Failure handler for both the list and delete requests; it closes the refresh indicators and
     * the dialog without any message.
     */
    @MethodFlag
    void error(VolleyError error) {
        finishRefreshing();
        loadingDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Records press and release positions and sorts a release by which axis moved more than 50 px,
     * testing vertical before horizontal. Example: down at (100, 300) and up at (40, 290) give no
     * vertical move over 50 and downX - upX = 60, so it falls in the left branch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();

            if (downY - upY > 50) {// 上滑

            } else if (upY - downY > 50) {// 下滑

            } else if (downX - upX > 50) { // 左滑

            } else if (upX - downX > 50) {// 右滑

            }
        }
        // The event is passed on to the base handler in every case, so this tracking never
        // consumes a touch.
        return super.onTouchEvent(event);
    }

}
