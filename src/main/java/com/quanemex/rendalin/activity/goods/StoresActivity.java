/*
 * Lists the stores of one brand, given by the brandId extra, with each store's distance from the
 * user's saved location, and opens a driving route to a chosen store in the map app. On each
 * resume, loadLocation sets the reference point and requestStores then fetches the list.
 * storesResponse fills stores and distances in the same order, which the adapter reads side by
 * side. The map SDK coordinate type is saved in initData, switched for route planning and restored
 * in onDestroy.
 */
package com.quanemex.rendalin.activity.goods;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.gooda.location.DistanceCalculator;
import com.hyphenate.easeui.utils.SPUtils;
import com.hyphenate.easeui.vo.LogHelper;
import com.rendalin.dao.store.Store;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.adapter.goods.StoresAdapter;
import com.quanemex.rendalin.api.order.OrderDetailRequest;
import com.quanemex.rendalin.util.AppKeys;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoresActivity extends BaseActivity implements StoresAdapter.ItemOperation{
    List<Store> stores;
    StoresAdapter adapter;
    String  brandId;

    @BindView(R.id.lv_stores)
    PullableListView lv_stores;

    @BindView(R.id.iv_return)
    ImageView iv_return;

    private double latitude;
    private double longitude;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stores;
    }

    @Override
    protected void initData() {
        brandId = getIntent().getStringExtra("brandId");
        // These are the adapter's own lists, so later replies clear and refill them in place
        // rather than replacing them.
        stores = new ArrayList<>();
        distances = new ArrayList<>();
        adapter = new StoresAdapter(context, stores,distances);
        adapter.setItemOperation(this);
        lv_stores.setAdapter(adapter);
        // Saved so onDestroy can put back whatever coordinate type was active before
        // openBaiduRoute changed it.
        originalCoordType = SDKInitializer.getCoordType();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters here, because storesResponse measures distances from location, which
        // loadLocation sets.
        loadLocation();
        requestStores();
    }

    @OnClick(R.id.iv_return)
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.iv_return){
            finish();
        }
    }

    /**
     * open baidu map
     */
    public void openBaiduRoute(String endName) {
        try {
            double latitude = 0.0;
            double longtitude = 0.0;
            String city = "我的位置";
            SDKInitializer.setCoordType(CoordType.BD09LL);
            // An empty saved value becomes 0.00, so with nothing saved the route starts at (0, 0).
            // The city name keeps its literal default unless an address is saved.
            String doubleTemp = SPUtils.get( context, AppKeys.LATITUDE_KEY ).toString();
            latitude = Double.parseDouble( "".equals(doubleTemp) ? "0.00" : doubleTemp );
            doubleTemp = SPUtils.get( context, AppKeys.LONGITUDE_KEY ).toString();
            longtitude = Double.parseDouble( "".equals(doubleTemp) ? "0.00" : doubleTemp );
            if( !"".equals( SPUtils.get(context,AppKeys.ADDRESS_KEY) )) city = (String) SPUtils.get(context,AppKeys.ADDRESS_KEY);

            LatLng start = new LatLng(latitude,longtitude);

            RouteParaOption overlayOptions = new RouteParaOption();
            overlayOptions.startPoint( start );
            overlayOptions.endName( endName );
            overlayOptions.cityName( city );
            // Any exception from reading preferences or launching the route ends in the install
            // prompt.
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(overlayOptions, this );
        } catch (Exception e) {
            e.printStackTrace();
            showInstallBaiduMapDialog();
        }
    }

    private CoordType originalCoordType;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the route planner and restores the coordinate type saved in initData.
        BaiduMapRoutePlan.finish(this);
        SDKInitializer.setCoordType(originalCoordType);
    }


    List<String> distances;
    /**
     * 获取品牌门店列表
     */
    private void requestStores() {
        try {
            OrderDetailRequest orderDetailRequest = new OrderDetailRequest();

            JSONObject obj = new JSONObject();
            obj.put("id",brandId);
            // The brand id is sent nested as brand: {"id": brandId}, and replies go to
            // storesResponse or storesError.
            orderDetailRequest.addParam("brand",obj);
            orderDetailRequest.send(this, "storesResponse", "storesError");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 门店列表返回
     * @param response
     */
    @com.android.volley.request.MethodMarker
    void storesResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            LogHelper.logE("gooda_obj:" + jsonObject.toString());

            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (code == 200) {
                // Both lists are cleared before refilling, so the i-th distance always belongs to
                // the i-th store. Store coordinates arrive as strings and are parsed to doubles.
                stores.clear();
                distances.clear();
                JSONArray data = jsonObject.getJSONArray("data");
                stores.addAll(JsonMapper.fromJsonArray(data, Store.class));
                if(stores.size() >0) {

                    for (Store store : stores) {
                        LatLng location1 = new LatLng( Double.valueOf ( store.getLatitude() ), Double.valueOf( store.getLongitude() ) );
                        String distance = DistanceCalculator.getDistance(location, location1 );
                        distances.add(distance);
                    }
                }
                adapter.notifyDataSetChanged();

            } else {
                // On a non-200 code, the lists keep their previous contents and the server msg is
                // shown.
                ToastUtil.show(context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @com.android.volley.request.MethodFlag
    void storesError(VolleyError error) {
            //网络异常
        ToastUtil.show(context, "网络异常");
    }


    public void loadLocation() {
        String address = (String) SPUtils.get(context, AppKeys.ADDRESS_KEY);
        // A non-empty saved address is taken to mean the coordinates were saved as strings too.
        // Without an address, distances are measured from the fixed fallback point.
        if (address != null && !"".equals(address)) {
            latitude = Double.valueOf((String) SPUtils.get(context, AppKeys.LATITUDE_KEY));
            longitude = Double.valueOf((String) SPUtils.get(context, AppKeys.LONGITUDE_KEY));
            location = new LatLng(latitude, longitude);
            LogHelper.logE("address:" + address + " latitude:" + latitude + " longitude:" + longitude + "---");
        } else{
            //北京
            location = new LatLng((double) (40.05),116.28);
        }
    }

    private LatLng location;

    /**
     * Offers to fetch the map app through OpenClientUtil. Cancel only closes the dialog.
     */
    public void showInstallBaiduMapDialog(){
        // 弹出对话框提示
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(StoresActivity.this);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void startBaidu(String afName) {
        openBaiduRoute(afName);
    }
}
