/*
 * Lets the user enter a return shipment's carrier, tracking number, phone, a description and
 * optional photos, then submits them for the refund passed in the starting intent. Photos arrive
 * from SelectPhotoActivity through onPhotoSelected, and images is the one list behind both the
 * adapter and the submission. Submitting has two steps: any image without a server URL is uploaded
 * first and given its URL and id, then postRefundInfo sends the fields with every image URL. The
 * loading dialog stays up and the submit button stays disabled from the start of submission until
 * a result or an error arrives.
 */
package com.quanemex.rendalin.activity.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.android.volley.request.RequestParams;
import com.android.volley.toolbox.ResponseListener;
import com.android.volley.toolbox.RequestSender;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.picture.SelectPhotoActivity;
import com.quanemex.rendalin.adapter.photo.ImageAdapter;
import com.quanemex.rendalin.api.catalog.CatalogItemRequest;
import com.quanemex.rendalin.entity.Image;
import com.quanemex.rendalin.entity.Order;
import com.quanemex.rendalin.util.ServerUrls;
import com.quanemex.rendalin.util.DialogUtils;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.ToastUtil;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.NumEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 填写物流信息
 */
public class FillLogisticsActivity extends SelectPhotoActivity {
	@BindView(R.id.iv_go_back)
	ImageView iv_go_back;
	@BindView(R.id.tv_logistics_compay_title)
	TextView   tv_logistics_compay_title;
	@BindView(R.id.et_logistics_compay)
	EditText   et_logistics_compay;
	@BindView(R.id.tv_logistics_no_title)
	TextView   tv_logistics_no_title;
	@BindView(R.id.et_logistics_no)
	EditText   et_logistics_no;
	@BindView(R.id.tv_telphone_title)
	TextView   tv_telphone_title;
	@BindView(R.id.et_telphone)
	EditText   et_telphone;
	@BindView(R.id.et_refund_desc)
	NumEditText et_refund_desc;
	@BindView(R.id.iv_select_or_take_photo)
	ImageView  iv_select_or_take_photo;
	@BindView(R.id.tv_photos_promote)
	TextView   tv_photos_promote;
	@BindView(R.id.lv_photos)
	RecyclerView lv_photos;
	@BindView(R.id.btn_submit)
	Button     btn_submit;

	/**
	 * The refund being shipped back, which is 0 when the intent carries no REFUNDID extra.
	 */
	private int refundId;
	private Order order;
	/**
	 * Images in display order. An entry with an empty URL exists only locally and still needs
	 * uploading.
	 */
	private List<Image> images;
	ImageAdapter imageAdapter;
	/**
	 * The number of images attached to the current upload. The response handler uses it to find
	 * where those images start in images.
	 */
	private int pendingUploadCount = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_fill_logistics;
	}

	@Override
	protected void initData() {
		super.initData();
		order = (Order) getIntent().getSerializableExtra("ORDER");
		refundId = getIntent().getIntExtra("REFUNDID", 0);
		initTitles();
		images = new ArrayList<Image>();
		// Uses a horizontal layout with reverse layout set, so item 0 sits at the far end and
		// later photos are laid out before it.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
		lv_photos.setLayoutManager(linearLayoutManager);
		imageAdapter = new ImageAdapter(context, images);
		lv_photos.setAdapter(imageAdapter);
		imageAdapter.setOperationListener(new ImageAdapter.OperationListener() {
			@Override
			public void onItemClick(int position) {
			}

			@Override
			public void onItemDelete(int position) {
				confirmDeletePhoto(position);
			}
		});
	}

	@OnClick({R.id.iv_go_back, R.id.iv_select_or_take_photo, R.id.btn_submit})
	void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_go_back:
				onBackPressed();
				break;
			case R.id.iv_select_or_take_photo:
				selectPhoto(false);
				break;
			case R.id.btn_submit:
				submitForm();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * position is captured when the dialog opens and used only after confirmation, so nothing is
	 * removed if the user declines.
	 */
	private void confirmDeletePhoto(final int position) {
		DialogUtils.showConfirmDialog(context, "请确认是否删除", new DialogUtils.ConfirmListener() {
			@Override
			public void onConfirmed() {
				images.remove(position);
				refreshPhotoList();
				imageAdapter.notifyDataSetChanged();
			}
		});
	}

	private void initTitles() {
		tv_logistics_compay_title.setText(Html.fromHtml(getString(R.string.logis_compay)));
		tv_logistics_no_title.setText(Html.fromHtml(getString(R.string.logis_no)));
		tv_telphone_title.setText(Html.fromHtml(getString(R.string.refund_telphone)));
	}

	private void refreshPhotoList() {
		if (images.size() == 0) {
			lv_photos.setVisibility(View.GONE);
			tv_photos_promote.setVisibility(View.VISIBLE);
		} else {
			tv_photos_promote.setVisibility(View.GONE);
			lv_photos.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPhotoSelected(File file) {
		// A new pick has only a local path, so the next submit uploads it.
		Image image = new Image();
		image.setLocalPath(file.toURI());
		images.add(image);
		refreshPhotoList();
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * The fields are checked in the order company, number, phone. The first empty one shows its
	 * message and nothing is sent.
	 */
	private void submitForm() {
		String logisCompay = et_logistics_compay.getText().toString().trim();
		String logisNo = et_logistics_no.getText().toString().trim();
		String logisTel = et_telphone.getText().toString().trim();
		if (TextUtils.isEmpty(logisCompay)) {
			ToastUtil.show(context, "请填写物流公司");
		} else if (TextUtils.isEmpty(logisNo)) {
			ToastUtil.show(context, "请填写物流编号");
		} else if (TextUtils.isEmpty(logisTel)) {
			ToastUtil.show(context, "请填写联系电话");
		} else {
			loadingDialog.show();
			// Disabling the button keeps a second tap from starting another submission, and every
			// failure path below re-enables it.
			btn_submit.setEnabled(false);
			//第一步，上传
			RequestParams params = new RequestParams(ServerUrls.uploadFileUrl, 1);
			pendingUploadCount = 0;
			for (Image image : images) {
				// Images that already have a URL are skipped, so a retry after a failed post does
				// not upload them again.
				if (TextUtils.isEmpty(image.getUrl())) {
					params.addFile("file", new File(image.getLocalPath()));
					pendingUploadCount++;
				}
			}
			if (pendingUploadCount > 0) {
				RequestSender.upload(params, new ResponseListener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject gooda_obj = new JSONObject(response);
							LogUtils.logError("gooda_obj:" + gooda_obj.toString());
							int gooda_code = gooda_obj.getInt("code");
							String gooda_msg = gooda_obj.getString("msg");
							if (gooda_code == 200) {
								JSONArray ja = gooda_obj.getJSONArray("data");
								// 上传结果对应列表末尾尚未上传的图片
								for (int i = ja.length()-1; i >=0 ; i--) {
									JSONObject jo = ja.getJSONObject(i);
									Image image = images.get(images.size() - pendingUploadCount + i);
									image.setUrl(jo.getString("url"));
									image.setImgId(jo.getString("id"));
								}
								// Only code 200 moves on to the refund post. Any other code, a
								// parse failure or a network error leaves the form open for
								// another try.
								postRefundInfo();
							} else {
								ToastUtil.show(context, gooda_msg);
								loadingDialog.dismiss();
								btn_submit.setEnabled(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
							loadingDialog.dismiss();
							btn_submit.setEnabled(true);
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.show(context, getString(R.string.network_error));
						loadingDialog.dismiss();
						btn_submit.setEnabled(true);
					}
				}, null);
			} else {
				// When there is nothing to upload, the refund is posted directly.
				postRefundInfo();
			}
		}
	}

	/**
	 * Reads the fields again instead of taking them from submitForm. It must run only after every
	 * image has a URL, because logisticalImg lists each image's URL in display order.
	 */
	private void postRefundInfo() {
		String logisCompay = et_logistics_compay.getText().toString().trim();
		String logisNo = et_logistics_no.getText().toString().trim();
		String logisTel = et_telphone.getText().toString().trim();
		// NumEditText's getText result is trimmed directly, so it is a String here, and an empty
		// description is sent as it is.
		String refundDesc = et_refund_desc.getText().trim();
		CatalogItemRequest catalogItemRequest = new CatalogItemRequest();
		catalogItemRequest.addParam("account", UserPrefs.getAccount(context));
		catalogItemRequest.addParam("refundId", refundId);
		catalogItemRequest.addParam("logisticalCompany", logisCompay);
		catalogItemRequest.addParam("logisticalNum", logisNo);
		catalogItemRequest.addParam("phone", logisTel);
		catalogItemRequest.addParam("salesReturnInfo", refundDesc);
		JSONArray skuImg = new JSONArray();
		for (Image image : images) {
			skuImg.put(image.getUrl());
		}
		catalogItemRequest.addParam("logisticalImg", skuImg);
		// 回调方法按名称查找
		catalogItemRequest.send(this, "submitResponse", "error");
	}

	@MethodMarker
	void submitResponse(String responseStr) {
		try {
			JSONObject gooda_obj = new JSONObject(responseStr);
			LogUtils.logError("gooda_obj:" + gooda_obj.toString());
			int gooda_code = gooda_obj.getInt("code");
			String gooda_msg = gooda_obj.getString("msg");
			// Code 200 closes the screen without setting a result. Any other code shows the server
			// message and keeps the form open.
			if (gooda_code == 200) {
				finish();
			} else {
				ToastUtil.show(context, gooda_msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after success, after an error code and after a parse failure alike, so the
		// button and dialog are reset in every case.
		btn_submit.setEnabled(true);
		loadingDialog.dismiss();
	}

	@MethodFlag
	void error(VolleyError error) {
		ToastUtil.show(context, getString(R.string.network_error));
		loadingDialog.dismiss();
		btn_submit.setEnabled(true);
	}
}
