/*
 * Shows paged search results for one keyword in a pull-to-refresh grid. initData reads the keyword
 * from the "key" intent extra and fires the first request. Pull-down calls reload, which resets
 * pageIndex to 0, and pull-up calls requestHistory with the current pageIndex. historyResp appends
 * each page to goodsList, which the adapter reads, and advances pageIndex only when a page adds
 * items. It also records the keyword in local search history under the SearchActivity key. Both
 * historyResp and error end with finishRefresh so the pull indicators stop.
 */
package com.quanemex.rendalin.activity.home;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rendalin.blservice.query.HistorySearchService;
import com.rendalin.dao.entity.HistorySearch;
import com.rendalin.dao.goods.GoodsItem;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableGridView;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.adapter.goods.GoodsGridAdapter;
import com.quanemex.rendalin.api.cart.CartUpdateRequest;
import com.quanemex.rendalin.util.DateFormatter;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.MyEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    ImageView returnButton;
    RelativeLayout searchLayout;
    ImageView searchIcon;
    MyEditText searchEdit;
    TextView searchButton;
    PullableGridView gridView;
    PullToRefreshLayout refreshLayout;
    TextView emptyView;

    /**
     * The term sent as "key"; the search button replaces it with the edit text, or with its hint
     * when the text is empty.
     */
    String           keyword;
    /**
     * Backing list shared with goodsAdapter; it is changed in place so notifyDataSetChanged picks
     * up the changes.
     */
    List<GoodsItem>  goodsList;
    GoodsGridAdapter goodsAdapter;
    private HistorySearchService historyService;

    /**
     * Zero-based page number sent as "pageNo". It points at the next page to fetch, since
     * historyResp increments it only after a page adds items.
     */
    int pageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        reload();
    }

    @Override
    protected void initData() {
        returnButton = (ImageView) findViewById(R.id.iv_return);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchEdit = (MyEditText) findViewById(R.id.et_search);
        searchButton = (TextView) findViewById(R.id.tv_search);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_result);
        gridView = (PullableGridView) findViewById(R.id.gv_result);
        emptyView = (TextView) findViewById(R.id.tv_empty_content);
        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsGridAdapter(goodsList, this);
        gridView.setAdapter(goodsAdapter);
        historyService = HistorySearchService.getInstance();

        // keyword is null if the activity starts without the extra; in that case no request is
        // made at the end of initData.
        keyword = getIntent().getStringExtra("key");
        searchEdit.setText(keyword);

        returnButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Limit input to 20 units: printable ASCII counts 1, anything else counts 2
                Editable editable = searchEdit.getText();
                // The trimmed text is scanned: characters from 32 to 122 cost 1 unit and all
                // others cost 2. At the first character that pushes the total past 20, the text is
                // cut just before it. For example, 21 letters keep the first 20, and 11 two-unit
                // characters reach 22 at the 11th, so 10 remain.
                String str = editable.toString().trim();
                int len = 0;
                int selEndIndex = Selection.getSelectionEnd(editable);
                for (int index = 0; index < str.length(); index++) {
                    char c = str.charAt(index);
                    if (c >= 32 && c <= 122) {
                        len++;
                    } else {
                        len += 2;
                    }
                    if (len > 20) {
                        String newStr = str.substring(0, index);
                        // setText fires this watcher again, but the shortened text is at most 20
                        // units, so the nested pass changes nothing. Surrounding spaces are lost
                        // because the trimmed string is written back.
                        searchEdit.setText(newStr);
                        editable = searchEdit.getText();
                        int newLen = editable.length();
                        // The caret stays where it was unless that position is past the new end,
                        // in which case it is clamped to the end.
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        Selection.setSelection(editable, selEndIndex);
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable; it may be null.
                Drawable drawableRight = searchEdit.getCompoundDrawables()[2];
                if (drawableRight != null && event.getAction() == MotionEvent.ACTION_UP) {
                    // A release whose x lies within the drawable's width inside the right padding
                    // counts as a tap on that icon and clears the field.
                    if (event.getX() > (searchEdit.getWidth()
                            - searchEdit.getPaddingRight()
                            - drawableRight.getIntrinsicWidth())) {
                        searchEdit.setText("");
                    }
                }

                // Returning false lets the EditText still handle the touch normally.
                return false;
            }
        });
        if (!TextUtils.isEmpty(keyword)) {
            requestHistory();
        }
    }

    /**
     * Fetches one page of 10 results for keyword at pageIndex and sends the stored account. The
     * strings "historyResp" and "error" match the callback method names below, so renaming those
     * methods means changing these strings too.
     */
    private void requestHistory() {
        CartUpdateRequest getHistoryRequest = new CartUpdateRequest();
        getHistoryRequest.addParam("account", UserPrefs.getAccount(context));
        getHistoryRequest.addParam("key", keyword);
        getHistoryRequest.addParam("pageSize", 10);
        getHistoryRequest.addParam("pageNo", pageIndex);
        getHistoryRequest.send(this, "historyResp", "error");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        requestHistory();
    }

    /**
     * Restarts at the first page; historyResp then clears goodsList before adding, so old results
     * are replaced.
     */
    public void reload() {
        pageIndex = 0;
        requestHistory();
    }

    @com.android.volley.request.MethodFlag
    void error(VolleyError error) {
        // Any request failure hides the grid and shows the empty view, even if earlier pages were
        // shown, then stops the pull indicators.
        refreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        finishRefresh();
    }

    /**
     * Expects a JSON body with "code", "msg" and "data". A parse failure or a missing key is
     * caught and printed, leaving the list unchanged, and finishRefresh still runs after the try.
     */
    @com.android.volley.request.MethodMarker
    void historyResp(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            LogUtils.logError("ush_obj:" + jsonObject);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (code == 200) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Page 0 means a fresh search, so old results are dropped before the first page is
                // added.
                if (pageIndex == 0) {
                    goodsList.clear();
                }
                int preSize = goodsList.size();
                goodsList.addAll(JsonMapper.fromJsonArray(jsonArray, GoodsItem.class));
                int newSize = goodsList.size();
                // For example, at pageIndex 0 a response with 10 items makes the list size 10,
                // sets pageIndex to 1 and enables load-more. A later empty page leaves pageIndex
                // at 1 and turns load-more off.
                if (newSize - preSize > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    pageIndex++;
                    goodsAdapter.notifyDataSetChanged();

                    // Saved under SearchActivity's simple name, the key SearchActivity reads its
                    // history list from, so this keyword shows up there. This runs on every page
                    // that adds items.
                    HistorySearch history = new HistorySearch(SearchActivity.class.getSimpleName());
                    history.setDateTime(DateFormatter.format(new Date()));
                    history.setName(keyword);
                    historyService.saveHistory(history);
                    refreshLayout.setLoadable(true);
                } else {
                    // The empty view replaces the grid only when there are no results at all; an
                    // empty later page keeps the items already shown.
                    if (goodsList.size() == 0) {
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    refreshLayout.setLoadable(false);
                }
            } else {
                // A non-200 code keeps any current items visible and shows the server message.
                if (goodsList.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishRefresh();
    }

    // Ends both the pull-down refresh and the load-more state
    private void finishRefresh() {
        refreshLayout.refreshFinish(0);
        refreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                onBackPressed();
                break;
            case R.id.tv_search:
                // An empty field falls back to the hint text as the keyword before reloading from
                // page 0.
                keyword = searchEdit.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    keyword = searchEdit.getHint().toString();
                }
                reload();
                break;
        }
    }
}
