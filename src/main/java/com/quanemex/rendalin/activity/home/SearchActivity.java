/*
 * Search entry screen that shows server-provided hot keywords in a grid and locally stored search
 * history in a list. Each onResume requests the hot keywords and reloads history from
 * HistorySearchService under the SearchActivity simple-name key, the same key ResultActivity
 * writes to. The search button passes the typed text, or the hint when the field is empty, to
 * ResultActivity as the "key" extra. The @BindView fields are assigned by
 * SearchActivity_ViewBinding and must be bound before setupViews uses them.
 */
package com.quanemex.rendalin.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.rendalin.blservice.query.HistorySearchService;
import com.rendalin.dao.entity.HistorySearch;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.adapter.home.HistoryAdapter;
import com.quanemex.rendalin.adapter.home.HotAdapter;
import com.quanemex.rendalin.api.cart.CartAddRequest;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.MyEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.et_search)
    MyEditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.rl_history)
    RelativeLayout rl_history;
    @BindView(R.id.tv_history)
    TextView tv_history;
    @BindView(R.id.gv_recommend)
    GridView gv_recommend;
    @BindView(R.id.lv_history)
    ListView lv_history;
    @BindView(R.id.rl_clear_history)
    RelativeLayout rl_clear_history;

    /**
     * Hot keywords shown in gv_recommend; getHistoryResp refills this list in place.
     */
    ArrayList<String> hotKeywords;
    HotAdapter        hotAdapter;

    // 历史记录列表
    ArrayList<HistorySearch> historyList;
    private HistorySearchService historyService;

    HistoryAdapter historyAdapter;

    /**
     * Creates the two backing lists and hands them to their adapters. Later code changes these
     * same lists and calls notifyDataSetChanged, so they must stay the same objects. Also installs
     * the clear-icon tap and the input-length limit, which work as in ResultActivity.
     */
    private void setupViews() {
        historyService = HistorySearchService.getInstance();
        // 设置历史记录列表
        historyList = new ArrayList<>();
        // 设置推荐表格
        hotKeywords = new ArrayList<>();
        hotAdapter = new HotAdapter(this, hotKeywords);
        gv_recommend.setAdapter(hotAdapter);
        // 设置历史记录表格
        historyAdapter = new HistoryAdapter(this, historyList);
        lv_history.setAdapter(historyAdapter);

        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Drawable drawableRight = et_search.getCompoundDrawables()[2];
                if (drawableRight != null && event.getAction() == MotionEvent.ACTION_UP) {
                    // A release within the right drawable's width inside the right padding clears
                    // the field; returning false keeps normal EditText touch handling.
                    if (event.getX() > (et_search.getWidth()
                            - et_search.getPaddingRight()
                            - drawableRight.getIntrinsicWidth())) {
                        et_search.setText("");
                    }
                }

                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Limit input to 20 units: printable ASCII counts 1, anything else counts 2
                Editable editable = et_search.getText();
                // Characters 32 to 122 cost 1 unit and others cost 2; the text is cut before the
                // character that takes the total past 20, so 11 two-unit characters become 10.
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
                        // This re-enters the watcher with text already within the limit, so the
                        // nested call changes nothing.
                        et_search.setText(newStr);
                        editable = et_search.getText();
                        int newLen = editable.length();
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
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        setupViews();
    }

    @OnClick({R.id.iv_go_back, R.id.tv_search, R.id.rl_clear_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.tv_search:
                Intent intent = new Intent();
                // Typed text wins and the hint is the fallback; if both are empty, nothing is
                // started.
                if (!et_search.getText().toString().equals("")) {
                    intent.putExtra("key", et_search.getText().toString());
                    intent.setClass(SearchActivity.this, ResultActivity.class);
                    startActivity(intent);
                } else if (!et_search.getHint().toString().equals("")) {
                    intent.putExtra("key", et_search.getHint().toString());
                    intent.setClass(SearchActivity.this, ResultActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_clear_history:
                // Removes stored entries for this screen's key, then empties the in-memory list
                // and hides the clear button so the screen matches storage.
                historyService.clearHistory(SearchActivity.class.getSimpleName());
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                rl_clear_history.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts the asynchronous hot-keyword request first, then replaces historyList with the stored
     * entries. The clear button is shown only when there is at least one entry.
     */
    private void refreshHistory() {
        requestHistory();
        historyList.clear();
        List<HistorySearch> list = historyService.listHistory(SearchActivity.class.getSimpleName());
        historyList.addAll(list);
        if (historyList.size() > 0) {
            historyAdapter.notifyDataSetChanged();
            rl_clear_history.setVisibility(View.VISIBLE);
        } else {
            rl_clear_history.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on first display and on each return from ResultActivity, so keywords saved there appear
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshHistory();
    }

    /**
     * Sends the account when the user is logged in, otherwise an empty string. The response goes
     * to getHistoryResp, which fills hotKeywords, and failures go to the empty error method.
     */
    private void requestHistory() {
        CartAddRequest getHistoryRequest = new CartAddRequest();
        if (UserPrefs.isLoggedIn(context)) {
            getHistoryRequest.addParam("account", UserPrefs.getAccount(context));
        } else {
            getHistoryRequest.addParam("account", "");
        }
        getHistoryRequest.send(this, "getHistoryResp", "error");
    }

    /**
     * On code 200, replaces hotKeywords with each entry of "data" as a string. Other codes or
     * parse errors leave the grid as it was.
     */
    @com.android.volley.request.MethodMarker
    void getHistoryResp(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            LogUtils.logError("gooda_obj:" + jsonObject.toString());
            int code = jsonObject.getInt("code");
            if (code == 200) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                hotKeywords.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    hotKeywords.add(String.valueOf(jsonArray.getString(i)));
                }
                hotAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, so the hot keyword grid keeps its previous contents.
     */
    @com.android.volley.request.MethodFlag
    void error(VolleyError volleyError) {
    }
}
