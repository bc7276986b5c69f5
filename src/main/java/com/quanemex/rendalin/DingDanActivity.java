/*
 * Lists the user's orders ten at a time, filtered by an integer tag from the launching intent: 0
 * for all orders, 1 awaiting payment, 2 awaiting shipment, 3 awaiting receipt. The tag picks the
 * endpoint and title in onCreate and the empty-state image and text in the handler. refreshTask
 * and loadMoreTask each run one POST on a worker thread and report back through handler message
 * codes. currentPage is shared between them to track which page the next load asks for. Leaving by
 * the back icon or the back key returns RESULT_OK to the caller.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.quanemex.rendalin.adapter.DingDanAdapter;
import com.quanemex.rendalin.entity.DingdanGood;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DingDanActivity extends Activity implements View.OnClickListener {
    ImageView iv_back_dingdan , iv_empty_dingdan;
    TextView tv_dingdan , tv_empty_dingdan;
    PullableListView plv_dingdan;
    LinearLayout ll_empty_dingdan;
    PullToRefreshLayout dingdan_refresh_layout;
    DingDanAdapter myAdapter;
    ArrayList<DingdanGood> dingdanList;
    /**
     * Page number last requested: set to 1 by refreshTask, raised by loadMoreTask, and lowered
     * again by the load worker when its request fails.
     */
    int currentPage = 1;
    /**
     * Filter code from the intent extra dingdanlist, default 0; read by the handler's empty-state
     * switch and passed to the adapter.
     */
    int tag = 0;
    /**
     * Endpoint chosen from tag in onCreate; both workers post to it.
     */
    String url;
    /**
     * Runs on the main thread. Code 1 replaces the rows with a fresh first page, code 4 appends a
     * further page, code 2 swaps the list for the empty panel and code 3 shows a toast.
     * dingdanList is the same object the adapter was built with, and its rows change only here.
     */
    Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                	dingdan_refresh_layout.setVisibility(View.VISIBLE);
                    // Clearing first makes a refresh replace rather than extend the rows: with 25
                    // rows shown and a refresh returning 10, 10 remain.
                    dingdanList.clear();
                    dingdanList.addAll((ArrayList<DingdanGood>) msg.obj);
                    myAdapter.setListData(dingdanList);
                    break;
                case 2:
                	dingdan_refresh_layout.setVisibility(View.GONE);
                	ll_empty_dingdan.setVisibility(View.VISIBLE);
                	// For tag 0 only the text changes, so the panel keeps the image it already
                	// has.
                	switch (tag) {
					case 0:
						tv_empty_dingdan.setText("暂无订单");
						break;
					case 1:
						iv_empty_dingdan.setImageResource(R.drawable.nopay);
						tv_empty_dingdan.setText("暂无待支付订单");
						break;
					case 2:
						iv_empty_dingdan.setImageResource(R.drawable.nofahuo);
						tv_empty_dingdan.setText("暂无待发货订单");
						break;
					case 3:
						iv_empty_dingdan.setImageResource(R.drawable.noshouhuo);
						tv_empty_dingdan.setText("暂无待收货订单");
						break;
					default:
						break;
					}
                    break;
                case 3:
                	// Sent for any non-200 status, and when a further page fails to load, and shown
                	// as a no-network toast. Other exceptions in the workers show no message.
                	Toast.makeText(DingDanActivity.this, "没有网络", Toast.LENGTH_SHORT).show();
                	break;
                case 4:
                    // Appends without clearing, so pages stack in order: page 1 then page 2 gives
                    // rows 1 to 20.
                    dingdanList.addAll((ArrayList<DingdanGood>) msg.obj);
                    myAdapter.setListData(dingdanList);
                    break;
            }
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_dan);
        iv_back_dingdan = (ImageView) findViewById(R.id.iv_back_dingdan);
        tv_dingdan = (TextView) findViewById(R.id.tv_dingdan);
        plv_dingdan = (PullableListView) findViewById(R.id.plv_dingdan);
        dingdan_refresh_layout = (PullToRefreshLayout) findViewById(R.id.dingdan_refresh_layout);
        ll_empty_dingdan = (LinearLayout) findViewById(R.id.ll_empty_dingdan);
        iv_empty_dingdan = (ImageView) findViewById(R.id.iv_empty_dingdan);
        tv_empty_dingdan = (TextView) findViewById(R.id.tv_empty_dingdan);
        dingdanList = new ArrayList<DingdanGood>();
        // An intent without the extra gets 0 and so shows all orders.
        tag = getIntent().getIntExtra("dingdanlist", 0);
        // The adapter gets the list and tag together with the refresh layout and empty-panel views
        // that the handler also toggles.
        myAdapter = new DingDanAdapter(DingDanActivity.this, dingdanList , tag
        		, dingdan_refresh_layout , ll_empty_dingdan , iv_empty_dingdan , tv_empty_dingdan);
        plv_dingdan.setAdapter(myAdapter);
        // Tags 1 to 3 select the filtered endpoints and titles; tag 0 uses the full order list.
        if (tag==0) {
            url = "https://api.shop.example/tshop/orderList/v1.0";
            tv_dingdan.setText("全部订单");
        } else {
            switch (tag) {
            case 1:
                url = "https://api.shop.example/tshop/toPayOrderList/v1.0";
                tv_dingdan.setText("待支付订单");
                break;
            case 2:
                url = "https://api.shop.example/tshop/orderToLiveList/v1.0";
                tv_dingdan.setText("待发货订单");
                break;
            case 3:
                url = "https://api.shop.example/tshop/orderToReceiveList/v1.0";
                tv_dingdan.setText("待收货订单");
                break;
            }
        }
        iv_back_dingdan.setOnClickListener(this);
        // The first page is requested before the gesture listener is set; its answer arrives later
        // through the handler.
        refreshTask();
        dingdan_refresh_layout = ((PullToRefreshLayout) findViewById(R.id.dingdan_refresh_layout));
        dingdan_refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                        @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        refreshTask();
                        dingdan_refresh_layout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        loadMoreTask();
                        dingdan_refresh_layout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }
    /**
     * Requests pageNow 1 with page size 10. A 200 answer with no parsed orders sends code 2, and a
     * non-200 status sends code 3. A network or JSON exception is only printed and leaves the
     * screen unchanged.
     */
    public void refreshTask () {
        // a refresh reloads the first page, so paging starts over
        currentPage = 1;
        Thread thread=new Thread(){
            public void run() {
                try {
                    new BasicHttpParams();
                    JSONObject obj = new JSONObject();
                    obj.put("account", LoginUtil.getLogin(DingDanActivity.this).get("account"));
                    obj.put("pageSize", 10);
                    obj.put("pageNow", 1);
                    HttpPost post = new HttpPost(url);
                    StringEntity entity = new StringEntity(obj.toString(), "UTF-8");
                    HttpUtil.setHeads(entity,post,DingDanActivity.this);
                    HttpResponse httpResponse = HttpUtil.getClient(DingDanActivity.this).execute(post);
                        // Only the HTTP status is checked here; getList does not look at any code
                        // field inside the body.
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                            System.out.println(result);
                            ArrayList<DingdanGood> newList = getList(result);
                            if (newList.size() > 0&&newList!=null) {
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
                } catch (ClientProtocolException e) {
                    System.out.println("aaa");
                    e.printStackTrace();
                } catch (IOException e) {
                    System.out.println("aaa");
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            };
        };
        thread.start();
    }
    /**
     * Requests the next 10 orders. currentPage stays advanced after a 200 answer, but goes back
     * when the request fails, so a later pull asks for that page again. An empty page sends no
     * message, so the list is left as it is. For example, after refresh and two loads, pageNow is 3
     * and at most 30 rows show.
     */
    public void loadMoreTask() {
        // Raised on the main thread before the worker starts, so the worker reads the new page
        // number when it builds the body.
        this.currentPage=currentPage+1;
        Thread thread=new Thread(){
            public void run() {
                try {
                JSONObject obj=new JSONObject();
                obj.put("account", LoginUtil.getLogin(DingDanActivity.this).get("account"));
                obj.put("pageSize", 10);
                obj.put("pageNow", currentPage);
                HttpPost post=new HttpPost(url);
                StringEntity entity=new StringEntity(obj.toString(),"UTF-8");
                HttpUtil.setHeads(entity,post,DingDanActivity.this);
                HttpResponse httpResponse=HttpUtil.getClient(DingDanActivity.this).execute(post);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                        System.out.println(result);
                        ArrayList<DingdanGood> newList = getList(result);
                        if (newList.size() > 0&&newList!=null) {
                            Message msg=new Message();
                            msg.what=4;
                            msg.obj=newList;
                            handler.sendMessage(msg);
                        }
                        } else {
                            currentPage--;
                            Message msg=new Message();
                            msg.what=3;
                            handler.sendMessage(msg);
                        }
                } catch (ClientProtocolException e) {
                    currentPage--;
                    handler.sendEmptyMessage(3);
                    e.printStackTrace();
                } catch (IOException e) {
                    currentPage--;
                    handler.sendEmptyMessage(3);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            };
        };
        thread.start();
    }
    /**
     * Reads the top-level data array. Each order gives one DingdanGood from its own fields plus
     * only the first element of products, so further products in that order are not read. The
     * order's dealPrice is stored as totalPrice and the product's dealPrice as dealPrice. A
     * missing key, a non-numeric status or an empty products array throws, and the catch returns
     * the orders parsed before that point. With 10 orders where the 4th has no products, 3 orders
     * come back.
     */
    private ArrayList<DingdanGood> getList(String json) {
        ArrayList<DingdanGood>dgList=new ArrayList<DingdanGood>();
        JSONObject obj;
        try {
            obj = new JSONObject(json);
            JSONArray arr=obj.getJSONArray("data");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject data=arr.getJSONObject(i);
                DingdanGood ddGood=new DingdanGood();
                ddGood.setSupplierName(data.getString("supplierName"));
                ddGood.setSupplierUrl(data.getString("supplierUrl"));
                ddGood.setOrderId(data.getString("orderId"));
                ddGood.setRefund_status(data.getInt("refund_status"));
                ddGood.setH5Url(data.getString("h5Url"));
                ddGood.setTotalPrice(data.getString("dealPrice"));
                ddGood.setStatus(data.getInt("status"));
                ddGood.setCreateTime(data.getString("createTime"));
                ddGood.setPostageTotal(data.getString("postage"));
                // Index 0 must exist; an order whose products array is empty ends parsing here.
                JSONObject product = data.getJSONArray("products").getJSONObject(0);
                ddGood.setCardId(product.getString("cardId"));
                ddGood.setProductId(product.getString("productId"));
                ddGood.setSkuId(product.getString("skuId"));
                ddGood.setNum(product.getInt("num"));
                ddGood.setDealPrice(product.getString("dealPrice"));
                ddGood.setPrice(product.getString("price"));
                ddGood.setColor(product.getString("color"));
                ddGood.setSize(product.getString("size"));
                ddGood.setName(product.getString("name"));
                ddGood.setMainImgUrl(product.getString("mainImgUrl"));
                ddGood.setProductCode(product.getString("productCode"));
                dgList.add(ddGood);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dgList;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back_dingdan:
            // RESULT_OK is set before finish so the caller's onActivityResult receives it.
            setResult(Activity.RESULT_OK);
            finish();
            break;
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back-key event, key down or key up, sets the result and finishes before the event
        // goes on to the default dispatch.
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_BACK:{
            setResult(Activity.RESULT_OK);
            finish();
        }
        break;
        }
        return super.dispatchKeyEvent(event);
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
