/*
 * Shows the signed-in account's saved collection items in a pull-to-refresh list, with a fallback
 * panel when there is nothing to show. onCreate binds the views and the adapter, then calls
 * refreshTask. refreshTask posts a JSON request on a background thread and reports the outcome to
 * the handler field as a message code. The handler runs on the main thread and is the only code
 * that switches between the list and the empty panel or passes new rows to the adapter. Pull-down
 * gestures rerun refreshTask after a one-second delay, and the analytics agent is told of each
 * resume and pause.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.quanemex.rendalin.adapter.CollectAdapter;
import com.quanemex.rendalin.entity.Collect;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectActivity extends Activity {
    ImageView iv_return;
    PullToRefreshLayout refresh_collect;
    PullableListView lv_collect;
    RelativeLayout rl_none;
    ArrayList<Collect> collectList;
    CollectAdapter myAdapter;
    /**
     * Message codes: 1 carries a non-empty list of Collect rows and shows the list; 2 means the
     * server answered 200 but no rows were parsed; 3 means a non-200 status. Codes 2 and 3 look
     * the same on screen. A worker exception sends no message, so the screen keeps whatever it
     * showed before.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    refresh_collect.setVisibility(View.VISIBLE);
                    rl_none.setVisibility(View.GONE);
                    ArrayList<Collect> newList=(ArrayList<Collect>)msg.obj;
                    System.out.println("listSize==================================="+newList.size());
                    // Code 1 is only sent for a list with at least one row, so index 0 exists
                    // here.
                    System.out.println(newList.get(0).getMainImgUrl());
                    myAdapter.setListData(newList);
                    break;
                case 2:
                    rl_none.setVisibility(View.VISIBLE);
                    refresh_collect.setVisibility(View.GONE);
                    break;
                case 3:
                    rl_none.setVisibility(View.VISIBLE);
                    refresh_collect.setVisibility(View.GONE);
                    break;
            }
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        iv_return=(ImageView)findViewById(R.id.iv_return);
        refresh_collect=(PullToRefreshLayout)findViewById(R.id.refresh_collect);
        lv_collect=(PullableListView)findViewById(R.id.lv_collect);
        rl_none=(RelativeLayout)findViewById(R.id.rl_none);
        collectList=new ArrayList<Collect>();
        // The adapter starts over the empty collectList; later rows reach it through setListData.
        myAdapter=new CollectAdapter(collectList,this);
        lv_collect.setAdapter(myAdapter);
        iv_return.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refresh_collect.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // This Handler is created on the main thread, so handleMessage runs there one
                // second later. refreshTask only starts a thread and returns, so refreshFinish(0)
                // ends the spinner before the request has answered; the list changes when message
                // 1 arrives.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！省得一直转圈圈
                        refreshTask();
                        refresh_collect.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
            
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        loadMoreTask();
                        refresh_collect.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
        // First load happens on creation, without any gesture.
        refreshTask();
    }
    /**
     * Builds a body with the stored account, page 1 and a page size of 1000, so one request covers
     * up to 1000 saved items. It posts the body through HttpUtil's headers and client, and each
     * network, encoding or JSON exception is only printed.
     */
    public void refreshTask () {
            Thread thread=new Thread(){
                public void run() {
                    try {
                        JSONObject obj = new JSONObject();
                        // The account comes from the login map kept by LoginUtil for this context.
                        obj.put("account", LoginUtil.getLogin(CollectActivity.this).get("account"));
                        obj.put("pageSize", 1000);
                        obj.put("pageNow", 1);
                        HttpPost post = new HttpPost("https://api.shop.example/tbase/getCollectionList/v1.0");
                        StringEntity entity = new StringEntity(obj.toString(), "UTF-8");
                        HttpUtil.setHeads(entity,post,CollectActivity.this);
                        HttpResponse httpResponse = HttpUtil.getClient(CollectActivity.this).execute(post);
                        System.out.println(httpResponse.getStatusLine().getStatusCode());
                        if(httpResponse.getStatusLine().getStatusCode() == 200){
                            String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                            System.out.println(result);
                            ArrayList<Collect> newList = parseJSON(result);
                            // collectList is cleared on this worker thread before any message is
                            // sent; the rows shown come only from the list passed in message 1.
                            collectList.clear();
                            if (newList!=null&&newList.size() > 0) {
                                Message msg=new Message();
                                msg.what=1;
                                msg.obj=newList;
                                handler.sendMessage(msg);
                            }else {
                                Message msg=new Message();
                                msg.what=2;
                                handler.sendMessage(msg);
                            }
                            } else {
                                Message msg=new Message();
                                msg.what=3;
                                handler.sendMessage(msg);
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
         
                }
            };
        thread.start();
        }
    private void loadMoreTask() {
        
    }
    /**
     * Returns an empty list unless the body's own code field is 200, which is separate from the
     * HTTP status the caller checks. Each entry of data must carry all ten string keys: getString
     * throws on a missing one, and the catch returns the rows built so far. With three entries
     * where the second lacks skuId, one row comes back and the screen shows one item.
     */
    private ArrayList<Collect> parseJSON(String json) {
        ArrayList<Collect> list=new ArrayList<Collect>();
        Collect collect=null;
        JSONObject jsonObj = null;
        try {
            JSONObject obj=new JSONObject(json);
            int code=obj.getInt("code");
            if (code==200) {
                JSONArray array=obj.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    collect=new Collect();
                    jsonObj = array.getJSONObject(i);
                    collect.setAccount(jsonObj.getString("account"));
                    collect.setBrandLogo(jsonObj.getString("brandLogo"));
                    collect.setCollectId(jsonObj.getString("collectId"));
                    collect.setDealPrice(jsonObj.getString("dealPrice"));
                    collect.setH5Url(jsonObj.getString("h5Url"));
                    collect.setMainImgUrl(jsonObj.getString("mainImgUrl"));
                    collect.setName(jsonObj.getString("name"));
                    collect.setPrice(jsonObj.getString("price"));
                    collect.setProductId(jsonObj.getString("productId"));
                    collect.setSkuId(jsonObj.getString("skuId"));
                    list.add(collect);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return list;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent can measure time spent on this screen.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
