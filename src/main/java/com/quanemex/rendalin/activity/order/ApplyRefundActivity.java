/*
 * Collects a refund application for one order item: a reason, an amount, a description and photo
 * proofs, which the add button caps at three. It submits the application as new or, when the
 * intent flags editing, as an update to a saved one. On open it lays out the form from the order
 * status and fetches the reason list. In edit mode it also fetches the saved application and fills
 * the form once that arrives. On submit it validates the reason and amount, then uploads photos
 * that have no server URL yet and writes the returned URLs and ids back into those images. Finally
 * it sends the application with every image id, and each response comes back to a handler named by
 * string in its send call.
 */
package com.quanemex.rendalin.activity.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodMarker;
import com.android.volley.request.RequestParams;
import com.android.volley.toolbox.ResponseListener;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.picture.SelectPhotoActivity;
import com.quanemex.rendalin.adapter.photo.ImageAdapter;
import com.quanemex.rendalin.api.BaseRequest;
import com.quanemex.rendalin.api.catalog.CatalogBrandRequest;
import com.quanemex.rendalin.api.catalog.CatalogCountRequest;
import com.quanemex.rendalin.api.catalog.CatalogPageRequest;
import com.quanemex.rendalin.api.catalog.CatalogTagRequest;
import com.quanemex.rendalin.entity.Image;
import com.quanemex.rendalin.entity.Order;
import com.quanemex.rendalin.entity.RefundDetail;
import com.quanemex.rendalin.entity.RefundReason;
import com.quanemex.rendalin.util.DialogUtils;
import com.quanemex.rendalin.util.DecimalFormatter;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.ServerUrls;
import com.quanemex.rendalin.util.ToastUtil;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.NumEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyRefundActivity extends SelectPhotoActivity {

    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;

    @BindView(R.id.iv_select_or_take_photo)
    ImageView iv_select_or_take_photo;

    @BindView(R.id.rbtn_refund_money)
    RadioButton rbtn_refund_money;

    @BindView(R.id.rbtn_refund_goods)
    RadioButton rbtn_refund_goods;

    @BindView(R.id.rgbtns_refund_type)
    RadioGroup rgbtns_refund_type;

    @BindView(R.id.et_refund_desc)
    NumEditText et_refund_desc;

    @BindView(R.id.et_refund_money)
    EditText et_refund_money;

    @BindView(R.id.tv_rufund_reason)
    TextView tv_rufund_reason;

    @BindView(R.id.tv_photos_promote)
    TextView tv_photos_promote;

    @BindView(R.id.lv_photos)
    RecyclerView lv_photos;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.tv_refund_type)
    TextView tv_refund_type;

    @BindView(R.id.tv_refund_rea_title)
    TextView tv_refund_rea_title;

    @BindView(R.id.tv_refund_money_title)
    TextView tv_refund_money_title;

    @BindView(R.id.tv_refund_money_promote)
    TextView tv_refund_money_promote;

    /**
     * From the SKUID extra, 0 if absent; sent unchanged with the application.
     */
    private int skuId;
    private Order order;

    /**
     * From the ISEDIT extra; selects the update request in sendRefundRequest and the detail fetch
     * in initData.
     */
    private boolean isEdit = false;
    int refundType = 1;//Rb： 1退款，2退货
    /**
     * Index into refundReasons, -1 until the user picks a reason or the saved one is matched;
     * submitRefund refuses to send while it is -1.
     */
    private int selectedReasonIndex = -1;
    /**
     * From the PRICE extra, 0 if absent; it is the upper bound of the amount check and the fixed
     * amount when the order status is 2.
     */
    private double maxRefundPrice;

    private List<RefundReason> refundReasons = new ArrayList<>();

    /**
     * Count of images queued in the current upload; the upload handler uses it to find which
     * entries of images the returned results belong to.
     */
    private int pendingUploadCount = 0;

    //edit
    private String refundApplyId, refundId;
    /**
     * Set by refundDetailResponse in edit mode and null until then.
     */
    private RefundDetail refundDetail;

    /**
     * Asks first, then removes the image at the adapter position, which equals its index in images
     * even with the reversed layout.
     */
    private void confirmDeleteImage(final int position) {
        DialogUtils.showConfirmCancelDialog(context, "请确认是否删除", null, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirmed() {
                images.remove(position);
                refreshPhotos();
            }
        });
    }

    ImageAdapter photoAdapter;
    /**
     * Created in initData and handed to photoAdapter; every change to it is followed by
     * refreshPhotos so the adapter is notified.
     */
    private List<Image> images;

    /**
     * Resets the amount field and the type picker, then adjusts them by order status. Status 2
     * fixes the amount at maxRefundPrice, and 3 puts maxRefundPrice into the hint text. Statuses 4
     * and 10 also show the money/goods choice. Any other status, or a null order, leaves the type
     * hidden and the amount editable with no hint.
     */
    private void updateRefundViews() {
        rbtn_refund_money.setText(Html.fromHtml(getString(R.string.refund_type_money)));
        tv_refund_type.setText(Html.fromHtml(getString(R.string.refund_type)));
        tv_refund_rea_title.setText(Html.fromHtml(getString(R.string.refund_reason)));
        tv_refund_money_title.setText(Html.fromHtml(getString(R.string.refund_money_state)));

        tv_refund_type.setVisibility(View.GONE);
        rgbtns_refund_type.setVisibility(View.GONE);
        et_refund_money.setEnabled(true);
        tv_refund_money_promote.setText("");
        if (order != null) {
            if (order.getStatus() == 2) {
                tv_refund_money_promote.setText("不可修改");
                et_refund_money.setEnabled(false);
                // Concatenating a double gives text such as "99.0" for 99, and sendRefundRequest
                // later sends this exact text as refundPrice.
                et_refund_money.setText(maxRefundPrice + "");
            } else if (order.getStatus() == 3) {
                tv_refund_money_promote.setText("最高金额" + maxRefundPrice);
            } else if (order.getStatus() == 10 || order.getStatus() == 4) {
                tv_refund_type.setVisibility(View.VISIBLE);
                rgbtns_refund_type.setVisibility(View.VISIBLE);
                tv_refund_money_promote.setText("最高金额" + maxRefundPrice);
            }
        }
    }

    private void requestRefundReasons() {
        CatalogBrandRequest req = new CatalogBrandRequest();
        req.addParam("account", UserPrefs.getAccount(context));
        // The order status goes out as orderType, or 2 when no order was passed.
        req.addParam("orderType", (order != null ? order.getStatus() : 2));
        // A failure reaches refundReasonsError, which sends this same request again.
        req.send(ApplyRefundActivity.this, "refundReasonsResponse", "refundReasonsError");
    }

    private void requestRefundDetail() {
        // Dismissed by refundDetailResponse or by error.
        loadingDialog.show();
        CatalogTagRequest req = new CatalogTagRequest();
        req.addParam("account", UserPrefs.getAccount(context));
        req.addParam("refundApplyId", refundApplyId);
        req.send(ApplyRefundActivity.this, "refundDetailResponse", "error");
    }

    /**
     * Checking a radio button here fires onCheckedChanged, so refundType follows the saved type.
     * If the amount does not parse, price stays 0 and the field shows 0 in two-decimal form. Any
     * other exception stops the filling at that step.
     */
    private void fillRefundDetail() {
        try {
            if (refundDetail.getRefundType() == 1) {
                rbtn_refund_money.setChecked(true);
            } else if (refundDetail.getRefundType() == 2) {
                rbtn_refund_goods.setChecked(true);
            }
            double price = 0;
            try {
                price = Double.parseDouble(refundDetail.getRefundPrice());
            } catch (Exception e) {
                ToastUtil.show(context, "参数错误");
                e.printStackTrace();
            }
            et_refund_money.setText(DecimalFormatter.formatTwoDecimals(price));
            et_refund_desc.setText(refundDetail.getRefundInfo());
            // Saved images are appended after whatever the user has already added.
            images.addAll(refundDetail.getRefundImg());
            refreshPhotos();
            // The reason list may not have arrived yet; refundReasonsResponse runs the same
            // lookup, so whichever response comes second sets the index.
            locateSelectedReason();
            tv_rufund_reason.setText(refundDetail.getRefundReasonName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search by reason id; when nothing matches, selectedReasonIndex keeps its previous
     * value.
     */
    private void locateSelectedReason() {
        if (refundDetail == null || refundReasons.size() <= 0) return;
        int index = 0;
        for (RefundReason reason : refundReasons) {
            if (reason.getReasonId() == refundDetail.getRefundReason()) {
                this.selectedReasonIndex = index;
                return;
            }
            index++;
        }
    }

    private void refreshPhotos() {
        if (images.size() == 0) {//没有照片
            lv_photos.setVisibility(View.GONE);
            tv_photos_promote.setVisibility(View.VISIBLE);
        } else {//有照片
            tv_photos_promote.setVisibility(View.GONE);
            lv_photos.setVisibility(View.VISIBLE);
        }
        photoAdapter.notifyDataSetChanged();
    }

    private void showReasonPicker() {
        // The current index is preselected, and -1 means none.
        DialogUtils.showSingleChoiceDialog(context, "", refundReasons, selectedReasonIndex, new DialogUtils.ItemSelectListener() {
            @Override
            public void onItemSelected(int pos) {
                selectedReasonIndex = pos;
                tv_rufund_reason.setText(refundReasons.get(selectedReasonIndex).getReasonName());
            }

        });
    }

    private void submitRefund() {
        if (selectedReasonIndex == -1) {
            ToastUtil.show(context, "请选择退款原因");
            return;
        }
        // With status 2 the amount is fixed, so it is not checked. Otherwise it must parse and lie
        // in 0..maxRefundPrice inclusive. With a maximum of 50, "50" passes and "50.01" shows the
        // range message. Text that does not parse returns without any message.
        if (order.getStatus() != 2) {
            String price = et_refund_money.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                ToastUtil.show(context, "请输入退款金额");
                return;
            }
            try {
                double p = Double.parseDouble(price);
                if (p < 0 || p > maxRefundPrice) {
                    ToastUtil.show(context, String.format(getString(R.string.refund_money_range), maxRefundPrice + ""));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        loadingDialog.show();
        RequestParams params = new RequestParams(ServerUrls.uploadFileUrl, 1);
        this.pendingUploadCount = 0;
        // Only images without a URL, which are those added on this screen and not yet uploaded, go
        // into the upload, all under the part name "file".
        for (Image photo : images) {
            if (!TextUtils.isEmpty(photo.getUrl())) continue;
            params.addFile("file", new File(photo.getLocalPath()));
            this.pendingUploadCount++;
        }
        // With nothing to upload the application goes out at once. Otherwise it waits for a
        // successful upload, and the loading dialog stays up until submitResponse or error.
        if (this.pendingUploadCount > 0) {
            com.android.volley.toolbox.RequestSender.upload(params, new ResponseListener() {
                public void handleUploadResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        LogUtils.logError("gooda_obj:" + obj.toString());
                        int code = obj.getInt("code");
                        String msg = obj.getString("msg");
                        if (code == 200) {// 请求成功
                            JSONArray dataArray = obj.getJSONArray("data");
                            for (int i = dataArray.length() - 1; i >= 0; i--) {//需要反着取值
                                JSONObject objj = dataArray.getJSONObject(i);
                                // Maps result i to the i-th of the last pendingUploadCount images.
                                // For example, with images [A, B, C, D] where C and D are new,
                                // size 4 and count 2 give indexes 2 and 3. This relies on the new
                                // images sitting at the end of images in the order their files
                                // were added.
                                int index = images.size() - pendingUploadCount + i;
                                Image img = images.get(index);
                                img.setUrl(objj.getString("url"));
                                img.setImgId(objj.getString("id"));
                            }
                            sendRefundRequest();


                        } else {// 其他错误
                            ToastUtil.show(context, msg);
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(context, "服务器参数错误");
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.show(context, getString(R.string.network_error));
                    loadingDialog.dismiss();
                }

                @Override
                public void onResponse(Object response) {
                    handleUploadResponse((String) response);
                }
            }, null);

        } else {
            sendRefundRequest();

        }


    }

    /**
     * Edit mode uses the other request type and adds the two ids read from the intent. The amount
     * is sent as the field's trimmed text, not the parsed number. Image ids are sent in list order
     * for every image, including those loaded from the saved application.
     */
    private void sendRefundRequest() {
        String price = et_refund_money.getText().toString().trim();
        String desc = et_refund_desc.getText().toString().trim();
        BaseRequest req;
        if (!isEdit) {
            req = new CatalogPageRequest();
        } else {
            req = new CatalogCountRequest();
            req.addParam("refundId", refundId);
            req.addParam("refundApplyId", refundApplyId);
        }
        req.addParam("account", UserPrefs.getAccount(context));
        req.addParam("orderId", order.getOrderId());
        req.addParam("skuId", skuId);
        req.addParam("refundType", refundType);
        req.addParam("refundReason", refundReasons.get(selectedReasonIndex).getReasonId());
        req.addParam("refundPrice", price);
        req.addParam("refundInfo", desc);
        JSONArray array = new JSONArray();
        for (Image image : images) {
            array.put(image.getImgId());
        }
        req.addParam("refundImg", array);
        req.send(ApplyRefundActivity.this, "submitResponse", "error");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    public void onPhotoSelected(File path) {

        Image photo = new Image();
        photo.setLocalPath(path.toURI());
        images.add(photo);
        refreshPhotos();
    }

    @Override
    protected void initData() {
        super.initData();
        order = (Order) getIntent().getSerializableExtra("ORDER");
        skuId = getIntent().getIntExtra("SKUID", 0);
        isEdit = getIntent().getBooleanExtra("ISEDIT", false);
        refundApplyId = getIntent().getStringExtra("REFUNDAPPLYID");
        refundId = getIntent().getStringExtra("REFUNDID");
        maxRefundPrice = getIntent().getDoubleExtra("PRICE", 0);

        images = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Reverse layout changes only the on-screen order; adapter positions still match indexes
        // in images.
        layoutManager.setReverseLayout(true);
        lv_photos.setLayoutManager(layoutManager);
        photoAdapter = new ImageAdapter(context, images);
        lv_photos.setAdapter(photoAdapter);
        photoAdapter.setOperationListener(new ImageAdapter.OperationListener() {
            @Override
            public void onItemClick(int pos) {

            }

            @Override
            public void onItemDelete(int pos) {
                confirmDeleteImage(pos);
            }
        });
        // Both requests go out before either answers, so their responses can arrive in any order.
        updateRefundViews();
        requestRefundReasons();
        if (isEdit) {
            tv_rufund_reason.setHint("");
            tv_photos_promote.setVisibility(View.GONE);
            requestRefundDetail();
        }
    }

    @OnCheckedChanged({R.id.rbtn_refund_money, R.id.rbtn_refund_goods})
    void onCheckedChanged(CompoundButton ctl, boolean isChecked) {
        // Only the button that became checked sets refundType; the unchecked event is ignored.
        switch (ctl.getId()) {
            case R.id.rbtn_refund_money:
                if (isChecked) refundType = 1;
                break;
            case R.id.rbtn_refund_goods:
                if (isChecked) refundType = 2;
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick({R.id.iv_go_back, R.id.tv_rufund_reason, R.id.iv_select_or_take_photo, R.id.btn_submit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_back:
                onBackPressed();
                break;
            case R.id.tv_rufund_reason:
                showReasonPicker();
                break;
            case R.id.iv_select_or_take_photo:
                // The limit counts all images, including those loaded from the saved application.
                if (images.size() >= 3) {
                    ToastUtil.show(context, "上传凭证，最多3张");
                    return;
                }
                selectPhoto(false);
                break;
            case R.id.btn_submit:
                submitRefund();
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
     * Failure handler shared by the detail and submit requests; it only hides the loading dialog.
     */
    @com.android.volley.request.MethodFlag
    void error(VolleyError error) {
        loadingDialog.dismiss();
    }

    @MethodMarker
    void refundDetailResponse(String json) {
        // A non-200 code is ignored without a message, and the dialog is dismissed in every case.
        try {
            JSONObject obj = new JSONObject(json);
            LogUtils.logError("gooda_obj:" + obj.toString());
            int code = obj.getInt("code");
            String msg = obj.getString("msg");
            if (code == 200) {
                JSONObject dataObj = obj.getJSONObject("data");
                refundDetail = JsonMapper.fromJson(dataObj, RefundDetail.class);
                fillRefundDetail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();
    }

    @com.android.volley.request.MethodFlag
    void refundReasonsError(VolleyError error) {
        requestRefundReasons();
    }

    @MethodMarker
    void refundReasonsResponse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            LogUtils.logError("gooda_obj:" + obj.toString());
            int code = obj.getInt("code");
            if (code == 200) {
                // Replaces the list and matches the saved reason again; a non-200 code keeps the
                // old list.
                refundReasons.clear();
                JSONArray data = obj.getJSONArray("data");
                refundReasons.addAll(JsonMapper.fromJsonArray(data, RefundReason.class));
                locateSelectedReason();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @MethodMarker
    void submitResponse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            LogUtils.logError("gooda_obj:" + obj.toString());
            int code = obj.getInt("code");
            String msg = obj.getString("msg");
            if (code == 200) {
                // Edit mode closes without opening the detail screen.
                if (isEdit) {
                    finish();
                    return;
                }
                JSONObject dataObj = obj.getJSONObject("data");
                String h5Url = dataObj.getString("h5Url");
                // This local int shadows the String refundId field, which keeps its value.
                int refundId = dataObj.getInt("refundId");
                Intent i = new Intent(context, RefundDetailActivity.class);
                i.putExtra("H5URL", h5Url);
                i.putExtra("REFUNDID", refundId);
                i.putExtra("ORDER", order);
                startActivity(i);

                finish();

            } else {
                ToastUtil.show(context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context, "服务器参数异常");
        }
        loadingDialog.dismiss();
    }
}
