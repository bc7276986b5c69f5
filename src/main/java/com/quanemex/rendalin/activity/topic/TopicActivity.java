/*
 * Lists topics in a pull-to-refresh list, fetched page by page from the server for the stored
 * account. Pulling down clears the list, resets the page counter and reloads page one; pulling up
 * requests the current page. The request reports back by method name, to topicListResp on success
 * or error on failure. topics is the list the adapter shows, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.quanemex.rendalin.activity.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.adapter.topic.TopicAdapter;
import com.quanemex.rendalin.api.search.SearchRequest;
import com.quanemex.rendalin.entity.Topic;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    ArrayList<Topic> topics;
    TopicAdapter adapter;

    ImageView ivReturn;

    PullToRefreshLayout refreshLayout;
    PullableListView listView;

    @Override
    protected void initData() {
        ivReturn = (ImageView) findViewById(R.id.iv_return);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_topic);
        listView = (PullableListView) findViewById(R.id.lv_topic);

        topics = new ArrayList<Topic>();
        adapter = new TopicAdapter(topics, context);
        listView.setAdapter(adapter);
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refresh();
    }


    private void refresh() {
        // Clearing and notifying before the request keeps the adapter from showing old rows while
        // page one loads.
        page = 1;
        topics.clear();
        adapter.notifyDataSetChanged();
        loadTopics();
    }

    /**
     * Next page to request, starting at 1; it only moves forward after a response adds rows.
     */
    int page;


    private void loadTopics() {
        loadingDialog.show();
        SearchRequest request = new SearchRequest();
        request.addParam("account", UserPrefs.getAccount(context));
        request.addParam("pageSize", 10);
        request.addParam("pageNow", page);
        // The callbacks are given as method names in strings, so renaming topicListResp or error
        // breaks the link.
        request.send(this, "topicListResp", "error");
    }

    @MethodMarker
    void topicListResp(String json) {
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            String msg = object.getString("msg");
            if (code == 200) {
                // For example, with 10 rows shown and page 2, a reply of 10 rows gives 20 rows and
                // page 3; an empty reply leaves page at 2, so the next pull-up asks for page 2
                // again.
                int oldSize = topics.size();
                JSONArray array = object.getJSONArray("data");
                topics.addAll(JsonMapper.fromJsonArray(array,Topic.class));
                if(topics.size()-oldSize>0){
                    page++;
                    adapter.notifyDataSetChanged();
                }
            } else {
                // On a non-200 code the server's msg is shown, and the list and page stay as they
                // were.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
            finishRefreshing();
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @MethodFlag
    void error(VolleyError error) {
        loadingDialog.dismiss();
        finishRefreshing();
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    // pull down: reload from the first page
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refresh();
    }

    // pull up: load the next page
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadTopics();
    }

    private void finishRefreshing() {
        // Both indicators are stopped because either a pull-down or a pull-up may have started
        // this load.
        refreshLayout.refreshFinish(0);
        refreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
