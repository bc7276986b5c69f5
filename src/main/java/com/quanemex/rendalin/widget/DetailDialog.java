/*
 * Shows one product in a dialog. On creation it binds its views, fetches the product for the
 * current account and SKU id, and fills in the images, name, price, favourite state and first
 * size. Afterwards the increase and reduce buttons step through the product's sizes, changing both
 * the shown size and the skuId field. The image, favourite and cart buttons pass the current skuId
 * and size on to an OnOperationListener. All clicks are ignored until a product has loaded, and
 * listener actions also need a network connection and a set listener.
 */
package com.quanemex.rendalin.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodMarker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.api.order.OrderListRequest;
import com.quanemex.rendalin.entity.Goods;
import com.quanemex.rendalin.entity.Size;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.NetworkUtils;
import com.quanemex.rendalin.util.UserPrefs;

import java.util.List;

import org.json.JSONObject;

/**
 * Goods detail dialog
 */

public class DetailDialog extends Dialog {

    @BindView(R.id.rl_detail)
    RelativeLayout rl_detail;
    @BindView(R.id.iv_detail)
    ImageView iv_detail;
    @BindView(R.id.iv_detail_logo)
    ImageView iv_detail_logo;
    @BindView(R.id.iv_detail_increase)
    ImageView iv_detail_increase;
    @BindView(R.id.tv_detail_size)
    TextView tv_detail_size;
    @BindView(R.id.iv_detail_reduce)
    ImageView iv_detail_reduce;
    @BindView(R.id.tv_detail_name)
    TextView tv_detail_name;
    @BindView(R.id.tv_detail_price)
    TextView tv_detail_price;
    @BindView(R.id.ib_collect)
    ImageButton ib_collect;
    @BindView(R.id.ib_add_to_cart)
    ImageButton ib_add_to_cart;
    @BindView(R.id.rl_detail_bottom)
    RelativeLayout rl_detail_bottom;

    /**
     * Null until resp maps a successful response; onClick uses it as the loaded flag.
     */
    Goods good;
    /**
     * Both are refreshed at the start of each click, size from the shown text and sizeList from
     * the loaded product.
     */
    String size;
    List<Size> sizeList;
    Context context;
    private OnOperationListener operationListener;
    /**
     * Starts as the id given to the constructor and then follows the size chosen with the increase
     * and reduce buttons.
     */
    String skuId;
    DisplayImageOptions options;

    public DetailDialog(Context context, String skuid) {
        super(context, R.style.detailDialog);
        this.context = context;
        this.skuId = skuid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);


        setCanceledOnTouchOutside(true);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        // Images are cached on disk but not in memory and decoded as RGB_565; an empty URL or a
        // failed load shows the same fallback drawable.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.iconfon_shanchu).showImageOnFail(R.drawable.iconfon_shanchu)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片缩放方式
                .build();//构建完成
        refreshTask();
    }

    private void refreshTask() {
        OrderListRequest orderListRequest = new OrderListRequest();
        orderListRequest.addParam("account", UserPrefs.getAccount(context));
        orderListRequest.addParam("skuId", skuId);
        // Passes this dialog with the names of its resp and error methods as the success and
        // failure handlers.
        orderListRequest.send(this, "resp", "error");
    }

    @MethodMarker
    void resp(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            int code = jsonObject.getInt("code");
            // msg is read before code is checked, so a response without msg fails even with code
            // 200 and ends in the catch block without a toast.
            String msg = jsonObject.getString("msg");
            if (code == 200) {
                JSONObject datas = jsonObject.getJSONObject("data");
                good = (Goods) JsonMapper.fromJson(datas, Goods.class);

                if (good != null) {

                    ImageLoader.getInstance().displayImage(good.getMainImgUrl(),
                            iv_detail, options);
                    ImageLoader.getInstance().displayImage(good.getBrandLogo(),
                            iv_detail_logo, options);
                    if (good.getIsCollectFlag() == 1)
                        ib_collect.setImageResource(R.drawable.collect_selected);
                    else
                        ib_collect.setImageResource(R.drawable.collect_normal);
                    tv_detail_name.setText(good.getName());
                    tv_detail_price.setText(good.getDealPrice());
                    // An empty sizes list makes get(0) throw here after the other fields are
                    // already filled; the catch block only prints the trace.
                    tv_detail_size.setText(good.getSizes().get(0).getSize());
                }
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @com.android.volley.request.MethodFlag
    void error(VolleyError error) {
        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
    }


    @OnClick({R.id.iv_detail, R.id.iv_detail_increase, R.id.iv_detail_reduce, R.id.ib_collect, R.id.ib_add_to_cart})
    public void onClick(View view) {
        if (good == null)
            return;

        if (good != null && good.getSizes() != null && good.getSizes().size() > 0) {
            sizeList = good.getSizes();
        }

        if (!TextUtils.isEmpty(tv_detail_size.getText())) {
            size = tv_detail_size.getText().toString();
        }
        switch (view.getId()) {
            case R.id.iv_detail:
                if (NetworkUtils.isConnected(context) && operationListener != null) {
                    operationListener.openGoodsDetail(skuId, good.getH5Url());
                }
                break;
            case R.id.iv_detail_increase:
                if (sizeList == null || size == null)
                    break;
                // Moves one step forward from the matching size. With sizes S, M, L and M shown, a
                // click shows L and takes L's skuId, and at the last size nothing changes. size
                // keeps the text from before the click, so a later entry cannot match again unless
                // two entries share a label.
                for (int index = 0; index < sizeList.size(); index++) {
                    if (size.equals(sizeList.get(index).getSize())) {
                        if (index < sizeList.size() - 1) {
                            tv_detail_size.setText(sizeList.get(index + 1).getSize());
                            skuId = sizeList.get(index + 1).getSkuId();
                        }
                    }

                }
                break;
            case R.id.iv_detail_reduce:
                if (sizeList == null || size == null)
                    break;
                // Mirror of the increase loop: with M shown a click moves to S, and at the first
                // size nothing changes.
                for (int index = 0; index < sizeList.size(); index++) {
                    if (size.equals(sizeList.get(index).getSize())) {
                        if (index > 0) {
                            tv_detail_size.setText(sizeList.get(index - 1).getSize());
                            skuId = sizeList.get(index - 1).getSkuId();
                        }
                    }

                }
                break;
            case R.id.ib_collect:
                if (NetworkUtils.isConnected(context) && operationListener != null) {
                    // The second parameter, named good, receives the skuId.
                    operationListener.addToCollection(ib_collect, skuId);
                }
                break;
            case R.id.ib_add_to_cart:
                if (NetworkUtils.isConnected(context) && operationListener != null) {
                    // Passes the label shown when the button was pressed along with the current
                    // skuId.
                    operationListener.addToCart(good, skuId, size);
                }
                break;
            default:
                break;
        }
    }

    public void setOperationListener(OnOperationListener listener) {
        operationListener = listener;
    }

    public OnOperationListener getOperationListener() {
        return operationListener;
    }

    public interface OnOperationListener {
        void addToCart(Goods good, String skuId, String size);
        void addToCollection(ImageButton button, String good);
        void openGoodsDetail(String skuId, String h5Url);
    }
}
