/*
 * Drives the home screen. onCreateView wires the views and adapters, then starts refreshTask and
 * initBanner, each of which posts a JSON body from a new thread and hands the parsed result to
 * handler as a Message. handler runs on the main thread and is the only place that changes the
 * adapters' lists and the header views, so the worker threads never touch views. The goods grid
 * pages through one endpoint using currentPage, which refreshTask and initBanner reset to 1 and
 * loadMoreTask advances. topMap keeps the last successful header, and refreshTop uses it to decide
 * whether a pull-to-refresh refetches the header.
 */
package com.quanemex.rendalin.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ab.view.sliding.AbSlidingPlayView;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.activity.brand.BrandDetailActivity;
import com.quanemex.rendalin.activity.goods.GoodsItemDetailActivity;
import com.quanemex.rendalin.activity.home.SearchActivity;
import com.quanemex.rendalin.activity.brand.MoreBrandActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.topic.TopicActivity;
import com.quanemex.rendalin.activity.topic.TopicDetailActivity;
import com.quanemex.rendalin.adapter.goods.GoodsGridAdapter;
import com.quanemex.rendalin.adapter.topic.TopicAdapter;
import com.quanemex.rendalin.entity.Banner;
import com.quanemex.rendalin.entity.Brand;
import com.quanemex.rendalin.entity.Topic;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.LoginUtil;
import com.quanemex.rendalin.util.ServerUrls;
import com.quanemex.rendalin.widget.MyGridView;
import com.quanemex.rendalin.widget.MyListView;
import com.rendalin.dao.goods.GoodsItem;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 *
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * This product-list endpoint is shared by refreshTask and loadMoreTask, which differ only in
     * pageNow.
     */
    String url = ServerUrls.homeGoodsListUrl;
    /**
     * Set from getActivity() in onCreateView and read later by the worker threads, so it refers to
     * the activity that was attached when the view was last created.
     */
    Context context;
    View view = null;
    MyListView lv_topic;
    PullableScrollView main_scroll_view;
    MyGridView myGrid;
    GoodsGridAdapter myAdapter;
    /**
     * The same list object GoodsGridAdapter was built with. Handler cases 2 and 3 therefore change
     * it in place and call notifyDataSetChanged; assigning a new list to this field would leave
     * the adapter showing the old one.
     */
    ArrayList<GoodsItem> goodsList = null;
    HashMap<String, ArrayList> topMap;

    RelativeLayout rl_1_brand;
    RelativeLayout rl_2_brand;
    RelativeLayout rl_3_brand;

    ImageView iv_shangzhuang;
    ImageView iv_qunzhuang;
    ImageView iv_kuzhuang;
    ImageView iv_pinpai;

    AbSlidingPlayView slidePlayView;
    ImageView iv_brand_1;
    ImageView iv_brand_2;
    ImageView iv_brand_3;

    /**
     * Page number of the last goods page requested. loadMoreTask's thread reads it while building
     * its request, after the calling thread has incremented it.
     */
    private int currentPage = 1;

    /**
     * Wraps main_scroll_view; its listener, set in onCreateView, drives both refresh and
     * load-more.
     */
    PullToRefreshLayout scrollLayout;
    View footView;
    ArrayList<Topic> topicList;
    TopicAdapter topicAdapter;
    DisplayImageOptions options;
    ArrayList<String> strList;
    int tag;
    ScheduledExecutorService scheduledExecutorService = null;

    // 1: 首页顶部数据(品牌、专题、banner)  2: 刷新后的商品  3: 加载更多后的商品
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the map getList built on initBanner's thread; the unchecked cast
                    // relies on getList putting only ArrayLists under its keys.
                    HashMap<String, ArrayList> map = (HashMap<String, ArrayList>) msg.obj;
                    ArrayList<Banner> bannerList = map.get("bannerList");
                    // All three keys must be present in the map, because each list is used without
                    // a null check.
                    System.out.println("banner.size" + bannerList.size()
                            + "-----------------------------------------------------------");
                    ArrayList<Topic> topList = map.get("topList");
                    // Clearing and refilling keeps the list object TopicAdapter holds, so
                    // notifyDataSetChanged shows the new topics without building a new adapter.
                    topicList.clear();
                    topicList.addAll(topList);
                    topicAdapter.notifyDataSetChanged();
                    // Any footer from an earlier load is dropped first, so repeated refreshes
                    // leave exactly one footer.
                    if (lv_topic.getFooterViewsCount() > 0) {
                        lv_topic.removeFooterView(footView);
                    }
                    // getList caps topics at five, so this holds only when the server sent five or
                    // more. In that case the footer opens TopicActivity; otherwise a plain line
                    // layout is used as the footer.
                    if (topList.size() >= 5) {
                        footView = LayoutInflater.from(context).inflate(R.layout.more_topic, null);
                        footView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), TopicActivity.class);
                                startActivity(intent);
                            }
                        });
                        lv_topic.addFooterView(footView);
                    } else {
                        footView = LayoutInflater.from(context).inflate(R.layout.line, null);
                        lv_topic.addFooterView(footView);
                    }
                    // With three brands or fewer, iv_pinpai keeps whatever image it already had.
                    ArrayList<Brand> brandList = map.get("brandList");
                    // With more than three brands, iv_pinpai shows the more_brand drawable; its
                    // click goes to MoreBrandActivity through onClick.
                    if (brandList.size() > 3) {
                        iv_pinpai.setImageResource(R.drawable.more_brand);
                    }
                    // 只展示前三个品牌
                    for (int i = 0; i < brandList.size(); i++) {
                        // Indexes 0, 1 and 2 fill iv_shangzhuang, iv_qunzhuang and iv_kuzhuang,
                        // and each slot is revealed through its paired iv_brand view. With two
                        // brands the third slot keeps its layout state, and indexes from 3 up
                        // reach the default case.
                        switch (i) {
                            case 0: {
                                // The brand is copied into a final local so the anonymous listener
                                // can capture it; each click then opens BrandDetailActivity with
                                // that brand's id as a String extra.
                                final Brand brand = brandList.get(i);
                                iv_brand_1.setVisibility(View.VISIBLE);
                                // ImageLoader loads the logo asynchronously with options, so the
                                // slot can show its previous image until the download or
                                // disk-cache read finishes.
                                ImageLoader.getInstance().displayImage(brand.getBrandLogo(), iv_shangzhuang, options);
                                // This replaces the fragment-wide listener set in onCreateView, so
                                // a click on this image now opens this brand.
                                iv_shangzhuang.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.putExtra("brandId", String.valueOf(brand.getBrandId()));
                                        intent.setClass(context, BrandDetailActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            }
                            case 1: {
                                final Brand brand2 = brandList.get(i);
                                iv_brand_2.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(brand2.getBrandLogo(), iv_qunzhuang, options);
                                iv_qunzhuang.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.putExtra("brandId", String.valueOf(brand2.getBrandId()));
                                        intent.setClass(context, BrandDetailActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            }
                            case 2: {
                                final Brand brand3 = brandList.get(i);
                                iv_brand_3.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(brand3.getBrandLogo(), iv_kuzhuang, options);
                                iv_kuzhuang.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.putExtra("brandId", String.valueOf(brand3.getBrandId()));
                                        intent.setClass(context, BrandDetailActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    //轮播图
                    List<ImageView> imageViews = new ArrayList<ImageView>();
                    ArrayList<String> imgs = new ArrayList<String>();
                    // imgs is filled in bannerList order, so index i in the next loop matches both
                    // the image URL and the Banner whose click listener is built there.
                    for (int i = 0; i < bannerList.size(); i++) {
                        imgs.add(bannerList.get(i).getImg());
                    }
                    // Earlier pages are cleared so a second header load does not duplicate the
                    // banners.
                    slidePlayView.removeAllViews();
                    for (int i = 0; i < imgs.size(); i++) {
                        // Each banner gets its own play_img page. The image view inside it
                        // receives the URL and the listener, while the whole page is added to
                        // slidePlayView.
                        View mPlayView = LayoutInflater.from(context).inflate(R.layout.play_img, null);
                        ImageView imageView = (ImageView) mPlayView.findViewById(R.id.play_image);
                        // banner is final for each iteration, so every page's listener keeps its
                        // own Banner. getList reads type with getString, which throws on a missing
                        // key, so type is never null when the banner is clicked.
                        final Banner banner = bannerList.get(i);
                        System.out.println(imgs.get(i));
                        ImageLoader.getInstance().displayImage(imgs.get(i), imageView, options);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Type "0" opens the banner URL as a goods detail page. Every
                                // other type opens it as a topic page titled with the banner
                                // title.
                                if (banner.getType().equals("0")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("H5URL", banner.getUrl());
                                    intent.setClass(context, GoodsItemDetailActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("subjectName", banner.getTitle());
                                    intent.putExtra("h5Url", banner.getUrl());
                                    intent.setClass(context, TopicDetailActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        imageViews.add(imageView);
                        slidePlayView.addView(mPlayView);
                    }
                    // Playback starts only after every page has been added, and it is started
                    // again on every header load.
                    slidePlayView.setNavHorizontalGravity(Gravity.CENTER);
                    slidePlayView.startPlay();
                    break;
                }
                case 2: {
                    // The refresh path lands here. This case empties goodsList on the main thread
                    // and appends the fresh first page, so the grid holds only page 1 afterwards.
                    ArrayList<GoodsItem> newList = (ArrayList<GoodsItem>) msg.obj;
                    goodsList.clear();
                    goodsList.addAll(newList);
                    myAdapter.notifyDataSetChanged();
                    break;
                }
                case 3:
                    // The load-more path lands here. msg.obj is the new page from loadMoreTask,
                    // appended to goodsList on the main thread.
                    goodsList.addAll((ArrayList<GoodsItem>) msg.obj);
                    myAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the whole screen on every call. Each call creates new lists and adapters and starts
     * both network threads, so recreating the view refetches the first goods page and the header.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println("HomeFragment");

        // Images skip the memory cache and are cached on disk. They are decoded as RGB_565, 2
        // bytes per pixel instead of 4 for ARGB_8888, and downsampled by a whole-number factor.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        System.out.println("---------------------------------------------");
        // Must be set before the adapters, initHeight and the threads below, all of which read it.
        context = this.getActivity();
        System.out.println(context == null);
        // Inflated without a parent; the returned view becomes the fragment's view once
        // onCreateView returns it.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_main, null);
        scrollLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_shouye);
        strList = new ArrayList<String>();
        topMap = new HashMap<String, ArrayList>();
        main_scroll_view = (PullableScrollView) view.findViewById(R.id.main_scroll_view);


        myGrid = (MyGridView) view.findViewById(R.id.lv_m_app_down);
        rl_1_brand = (RelativeLayout) view.findViewById(R.id.rl_1_brand);
        rl_2_brand = (RelativeLayout) view.findViewById(R.id.rl_2_brand);
        rl_3_brand = (RelativeLayout) view.findViewById(R.id.rl_3_brand);
        iv_brand_1 = (ImageView) view.findViewById(R.id.iv_brand_1);
        iv_brand_2 = (ImageView) view.findViewById(R.id.iv_brand_2);
        iv_brand_3 = (ImageView) view.findViewById(R.id.iv_brand_3);
        slidePlayView = (AbSlidingPlayView) view.findViewById(R.id.shouye_lunbo);
        iv_kuzhuang = (ImageView) view.findViewById(R.id.iv_kuzhuang);
        iv_pinpai = (ImageView) view.findViewById(R.id.iv_pinpai);
        iv_qunzhuang = (ImageView) view.findViewById(R.id.iv_qunzhuang);
        iv_shangzhuang = (ImageView) view.findViewById(R.id.iv_shangzhuang);
        lv_topic = (MyListView) view.findViewById(R.id.lv_topic);
        topicList = new ArrayList<Topic>();
        // 加载专题的适配器
        topicAdapter = new TopicAdapter(topicList, context);
        lv_topic.setAdapter(topicAdapter);
        iv_kuzhuang.setOnClickListener(this);
        iv_pinpai.setOnClickListener(this);
        iv_qunzhuang.setOnClickListener(this);
        iv_shangzhuang.setOnClickListener(this);
        iv_pinpai.setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);

        // goodsList and myAdapter exist before refreshTask starts, so its case-2 message always
        // finds a list and an adapter to update.
        goodsList = new ArrayList<GoodsItem>();
        myAdapter = new GoodsGridAdapter(goodsList, getActivity());
        myGrid.setAdapter(myAdapter);
        // Runs before any banner page is added, so the slide view already has its final height
        // when the first pages arrive.
        initHeight();
        // refreshTask and initBanner run on separate threads, so their messages can arrive in
        // either order. Cases 1 and 2 touch different views, so the order makes no difference.
        refreshTask();
        initBanner();
        main_scroll_view.smoothScrollTo(0, 0);
        // Both callbacks wait 1000 ms through a fresh main-thread Handler before starting work.
        // refreshFinish(0) runs right after the threads start, so the pull indicator closes before
        // the new data is shown.
        scrollLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        refreshTask();
                        refreshTop();
                        scrollLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Each load-more pull advances currentPage by one; after a refresh at page
                        // 1, two pulls request pages 2 and 3.
                        loadMoreTask();
                        scrollLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("onStop-----------------------------");
        // System.gc() only asks the VM to collect and may do nothing; the fragment still holds its
        // view and lists.
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initHeight() {
        // getActivity() must be non-null, so this works only while the fragment is attached, as it
        // is during onCreateView.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        System.out.println("width" + width);
        // The banner keeps a height of 0.51 times the screen width. A 1080 px wide screen gives
        // (int) 550.8 = 550 px.
        int height = (int) (width * 0.51);
        // This cast requires the banner's parent in fragment_main to be a LinearLayout; any other
        // parent type throws ClassCastException here.
        LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) slidePlayView
                .getLayoutParams();
        params.height = height;
        // setLayoutParams makes the view request a new layout with the changed height; changing
        // params.height alone does not.
        slidePlayView.setLayoutParams(params);
    }

    /**
     * 刷新首页
     */
    public void refreshTask() {

        // Reset on the calling thread before the request starts, so a load-more pulled right after
        // a refresh asks for page 2 even if page 1 has not yet arrived.
        currentPage = 1;
        // The request runs on a new thread because Android does not allow network I/O on the main
        // thread; its result reaches the views only through handler.
        Thread thread = (new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    // When logged out, the account field is sent empty.
                    if (LoginUtil.isLogin(getActivity())) {
                        obj.put("account",
                                LoginUtil.getLogin(context).get("account"));
                    } else {
                        obj.put("account", "");
                    }
                    // This requests the first page at ten items per page; loadMoreTask uses the
                    // same size with currentPage.
                    obj.put("pageSize", 10);
                    // pageNow is the literal 1 rather than currentPage, although both hold the
                    // same value at this point.
                    obj.put("pageNow", 1);
                    // The request is a POST to url with the JSON body sent as UTF-8 text; HttpUtil
                    // adds the headers and supplies the client.
                    HttpPost post = new HttpPost(url);
                    StringEntity entity = new StringEntity(obj.toString(), HTTP.UTF_8);
                    HttpUtil.setHeads(entity, post, getActivity());
                    HttpClient client = HttpUtil.getClient(getActivity());
                    HttpResponse httpResponse = client.execute(post);
                    System.out.println(httpResponse.getStatusLine().getStatusCode());
                    // On any other status nothing is posted and the grid keeps its items.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                        System.out.println(result);
                        // parseJSON never returns null, so every 200 response posts case 2. A body
                        // without a readable "data" array yields an empty list, which clears the
                        // grid.
                        ArrayList<GoodsItem> newList = parseJSON(result);
                        // Handler case 2 empties the shared list on the main thread and refills
                        // it with newList, which may be empty.
                        if (newList != null) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = newList;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e1) {
                    // Failures are only printed and no message is sent, so the grid keeps its
                    // previous goods.
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * 刷新首页顶部
     */
    private void refreshTop() {
        // topMap is set only after a non-empty header response. Pull-to-refresh therefore
        // refetches the header only until one fetch has succeeded; after that the header stays as
        // it is.
        if (topMap != null && topMap.size() > 0) {
            return;
        } else {
            initBanner();
        }
    }

    /**
     * 首页顶部初始化数据
     */
    private void initBanner() {
        // Loading the header also resets paging, so the next load-more asks for page 2.
        currentPage = 1;
        // Runs on its own thread, separate from refreshTask's, so the header and the goods load in
        // parallel.
        Thread thread = (new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    if (LoginUtil.isLogin(getActivity())) {
                        obj.put("account", LoginUtil.getLogin(context).get("account"));
                    } else {
                        obj.put("account", "");
                    }
                    // The header endpoint gets only the account field, with no paging.
                    HttpPost post = new HttpPost(ServerUrls.homeInfoListUrl);
                    StringEntity entity = new StringEntity(obj.toString(), HTTP.UTF_8);
                    HttpUtil.setHeads(entity, post, context);
                    HttpClient client = HttpUtil.getClient(getActivity());
                    HttpResponse httpResponse = client.execute(post);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                        // getList parses on this worker thread, so only the finished map crosses
                        // to the main thread.
                        HashMap<String, ArrayList> map = getList(result);
                        // getList returns an empty map when code is not 200 or the body is not a
                        // JSON object. Nothing is posted then, and topMap keeps its previous
                        // value.
                        if (map.size() > 0) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = map;
                            // topMap is written on this worker thread before the message is sent,
                            // so refreshTop treats the header as loaded as soon as a non-empty map
                            // has been built.
                            topMap = map;
                            handler.sendMessage(msg);
                        }
                    }

                } catch (JSONException e) {
                    // As in refreshTask, failures are printed and nothing is posted, so topMap and
                    // the header stay unchanged.
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });
        thread.start();
    }

    /**
     * 加载下一页商品
     */
    public void loadMoreTask() {
        // The page number advances before the request and is not stepped back when the request
        // fails or returns nothing. The next pull therefore asks for the page after it.
        // refreshTask and initBanner reset it to 1.
        currentPage = currentPage + 1;
        Thread thread = (new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    if (LoginUtil.isLogin(context)) {
                        obj.put("account",
                                LoginUtil.getLogin(context).get("account"));
                    } else {
                        obj.put("account", "");
                    }
                    obj.put("pageSize", 10);
                    // currentPage is read here, on the worker thread, while the body is built.
                    obj.put("pageNow", currentPage);
                    System.out.println("currentPage" + currentPage);
                    HttpPost post = new HttpPost(url);
                    StringEntity entity = new StringEntity(obj.toString(), HTTP.UTF_8);
                    HttpUtil.setHeads(entity, post, context);
                    HttpClient client = HttpUtil.getClient(getActivity());
                    HttpResponse httpResponse = client.execute(post);
                    // A non-200 status, a parse failure and an empty page all leave goodsList
                    // untouched.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {

                        String result = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                        System.out.println(result);
                        ArrayList<GoodsItem> newList = parseJSON(result);
                        // The new page is handed to handler, which extends goodsList on the main
                        // thread.
                        if (newList != null && newList.size() > 0) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = newList;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Builds the header data under the keys "brandList", "topList" and "bannerList", which handler
     * case 1 reads by name. Any of these keys the handler reads must be put here.
     */
    private HashMap<String, ArrayList> getList(String json) {
        // The map starts empty and is returned as it is when code is not 200.
        HashMap<String, ArrayList> map = new HashMap<String, ArrayList>();
        try {
            JSONObject obj = new JSONObject(json);
            // getInt throws JSONException when "code" is missing or not a number, and the catch
            // turns that into an empty map.
            int code = obj.getInt("code");
            if (code == 200) {
                // Each brand entry must have all five keys; getString and getInt throw on a
                // missing one, which discards the whole header.
                JSONArray data = obj.getJSONArray("brand");
                ArrayList<Brand> brandList = new ArrayList<Brand>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject brandObj = data.getJSONObject(i);
                    Brand brand = new Brand();

                    brand.setBrandBackPic(brandObj.getString("brandBackPic"));
                    brand.setBrandId(brandObj.getInt("brandId"));
                    brand.setBrandIntro(brandObj.getString("brandIntro"));
                    brand.setBrandLogo(brandObj.getString("brandLogo"));
                    brand.setBrandName(brandObj.getString("brandName"));
                    brandList.add(brand);
                }
                map.put("brandList", brandList);
                JSONArray dataTopic = obj.getJSONArray("subject");
                ArrayList<Topic> topList = new ArrayList<Topic>();
                // At most five topics are kept; for example, eight in the response give five and
                // three give three.
                if (dataTopic.length() > 5) {
                    // Only indexes 0 to 4 are read, so entries after the fifth are never checked
                    // for missing keys.
                    for (int i = 0; i < 5; i++) {
                        Topic topic = new Topic();
                        JSONObject topicObj = dataTopic.getJSONObject(i);
                        topic.setSubjectContent(topicObj.getString("subjectContent"));
                        topic.setSubjectId(topicObj.getString("subjectId"));
                        topic.setSubjectImg(topicObj.getString("subjectImg"));
                        topic.setSubjectName(topicObj.getString("subjectName"));
                        topic.setH5Url(topicObj.getString("h5Url"));
                        topList.add(topic);
                    }
                } else {
                    // Every entry is read here, and one entry missing a key throws and discards
                    // the whole header.
                    for (int i = 0; i < dataTopic.length(); i++) {
                        Topic topic = new Topic();
                        JSONObject topicObj = dataTopic.getJSONObject(i);
                        topic.setSubjectContent(topicObj.getString("subjectContent"));
                        topic.setSubjectId(topicObj.getString("subjectId"));
                        topic.setSubjectImg(topicObj.getString("subjectImg"));
                        topic.setSubjectName(topicObj.getString("subjectName"));
                        topic.setH5Url(topicObj.getString("h5Url"));
                        topList.add(topic);
                    }
                }
                map.put("topList", topList);
                //获取banner
                ArrayList<Banner> bannerList = new ArrayList<Banner>();
                // A missing "shuffingFigure" array throws here and empties the map, even though
                // brands and topics were already read.
                JSONArray array = obj.getJSONArray("shuffingFigure");
                for (int i = 0; i < array.length(); i++) {
                    Banner banner = new Banner();
                    JSONObject bannerObj = array.getJSONObject(i);
                    banner.setImg(bannerObj.getString("img"));
                    banner.setUrl(bannerObj.getString("url"));
                    banner.setType(bannerObj.getString("type"));
                    // title is read for every banner, including type "0" banners whose click does
                    // not use it, so a missing title still discards the header.
                    banner.setTitle(bannerObj.getString("title"));
                    bannerList.add(banner);
                }
                map.put("bannerList", bannerList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Clearing here means a failure after brandList or topList was put still yields an
            // empty map. initBanner then posts nothing, rather than a map without bannerList,
            // which handler case 1 could not handle.
            map.clear();
        }

        return map;
    }

    /**
     * Returns an empty list, never null, when json is null. On a parse error it returns the goods
     * read before the failing entry. It also appends each item's raw JSON to strList, which the
     * grid adapter shares, in the same order as the goods.
     */
    public ArrayList<GoodsItem> parseJSON(String json) {
        // This local list shadows the field, so parsing on the worker thread never changes the
        // list bound to the adapter; handler merges the result on the main thread.
        ArrayList<GoodsItem> goodsList = new ArrayList<GoodsItem>();
        try {
            if (json != null) {
                // A body without a "data" array throws here, and the empty list is returned.
                JSONArray array = new JSONObject(json).getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject newGoodsObject = array.getJSONObject(i);
                    String str = newGoodsObject.toString();
                    strList.add(str);
                    // JsonMapper maps the whole item object onto GoodsItem; any exception it
                    // throws is caught below and ends the loop.
                    GoodsItem good = (GoodsItem) JsonMapper.fromJson(newGoodsObject, GoodsItem.class);
                    goodsList.add(good);
                }
                return goodsList;
            }
        } catch (Exception e) {
            // Catching Exception covers JSON errors and mapping errors alike, and the items
            // already added are returned.
            e.printStackTrace();
        }
        return goodsList;
    }

    @Override
    public void onClick(View v) {
        // One Intent is built up front and completed by each case; the default case leaves it
        // unused.
        Intent intent = new Intent();
        // Only the more-brands image and the search view are handled here. The three brand images get their own
        // listeners once header data arrives; until then a click on them does nothing.
        switch (v.getId()) {
            case R.id.iv_pinpai:
                // The more-brands image always opens MoreBrandActivity, whatever drawable the
                // brand count gave it.
                intent.setClass(context, MoreBrandActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_search:
                intent.setClass(context, SearchActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
