/*
 * Lists the user's collected goods and lets them open an item, remove one, or scan a device.
 * loadCollects sends the account, and colloectListResp fills the shared collects list behind
 * CollectAdapter, switching between the list and the rl_none placeholder. After a long press is
 * confirmed, deleteCollect records the row in selectedPosition and sends its collect id, and
 * deleteColloectResp removes that row on code 200. A scanned deviceID is sent by bindDevice, and
 * its reply reloads the list. Each request shows the loading dialog and each handler dismisses it.
 */
package com.quanemex.rendalin.activity.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.activity.goods.GoodsItemDetailActivity;
import com.quanemex.rendalin.activity.zxing.ScanZxingActivity;
import com.quanemex.rendalin.adapter.user.CollectAdapter;
import com.quanemex.rendalin.api.settings.SettingsLanguageRequest;
import com.quanemex.rendalin.api.settings.SettingsThemeRequest;
import com.quanemex.rendalin.api.settings.UpdateInfoRequest;
import com.quanemex.rendalin.entity.Collect;
import com.quanemex.rendalin.util.DialogUtils;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏
 */
public class CollectActivity extends BaseActivity

{

	ImageView backView;
	ImageView scanView;
	PullableListView listView;
	RelativeLayout noneLayout;

	/**
	 * The same list instance is handed to CollectAdapter, so every change here must be followed by
	 * notifyDataSetChanged for the view to match.
	 */
	ArrayList<Collect> collects;

	CollectAdapter adapter;

	/**
	 * The row awaiting deletion. deleteCollect sets it and deleteColloectResp reads it, so -1
	 * means no delete has been sent yet.
	 */
	private int selectedPosition = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_collect;
	}

	@Override
	protected void initData() {
		backView = (ImageView) findViewById(R.id.iv_return);
		listView = (PullableListView) findViewById(R.id.lv_collect);
		noneLayout = (RelativeLayout) findViewById(R.id.rl_none);
		scanView = (ImageView) findViewById(R.id.iv_scan);
		collects = new ArrayList<Collect>();
		adapter = new CollectAdapter(collects, this);
		listView.setAdapter(adapter);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		scanView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 0. onActivityResult switches on resultCode only, so this code is
				// never checked.
				navigateForResult(ScanZxingActivity.class, 0);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes collects directly, which holds because the adapter is built
				// over that same list.
				Collect col = collects.get(position);
				Intent intent = new Intent();
				intent.putExtra("H5URL", col.getH5Url());
				intent.putExtra("SKUID", col.getSkuId());
				intent.setClass(context, GoodsItemDetailActivity.class);
				startActivity(intent);
			}
		});

		listView.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                DialogUtils.showConfirmDialog(context, "确认要取消收藏吗？", new DialogUtils.ConfirmListener() {

                    @Override
                    public void onConfirmed() {
                        deleteCollect(position);
                    }
                });
                // Returning true consumes the long press, so no item click fires after it.
                return true;
            }

        });

		loadCollects();

	}

	/**
	 * 刪除收藏
	 */
	private void deleteCollect(int position) {
		loadingDialog.show();
		// Stored because the reply handler gets only the response text, not the row.
		selectedPosition = position;
		Collect collect = collects.get(position);
		SettingsThemeRequest request = new SettingsThemeRequest();
		request.addParam("account", UserPrefs.getAccount(context));
		request.addParam("objid", collect.getCollectId());
		request.send(this, "deleteColloectResp", "error");
	}

	public void loadCollects() {

		loadingDialog.show();

		SettingsLanguageRequest request = new SettingsLanguageRequest();
		request.addParam("account", UserPrefs.getAccount(context));
		request.send(this, "colloectListResp", "error");

	}

	@MethodMarker
	void colloectListResp(String resp) {
		Log.d("resp", resp);
		try {
			JSONObject json = new JSONObject(resp);
			LogUtils.logError("gooda_obj:" + json.toString());
			int num = json.getInt("code");

			if (num == 200) {
				JSONArray data = json.getJSONArray("data");
				// A non-empty array replaces the whole list (clear, then addAll). An empty array
				// or a code other than 200 hides the list and shows the placeholder.
				if (data.length() > 0) {
					this.collects.clear();
					List<Collect> dategoods = JsonMapper.fromJsonArray(data, Collect.class);
					collects.addAll(dategoods);
					adapter.notifyDataSetChanged();
					listView.setVisibility(View.VISIBLE);
					noneLayout.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					noneLayout.setVisibility(View.VISIBLE);
				}
			} else {
				listView.setVisibility(View.GONE);
				noneLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Outside the try, so the dialog closes even when parsing throws.
		loadingDialog.dismiss();
	}

	@MethodFlag
	void error(VolleyError error) {
		loadingDialog.dismiss();
	}

	@MethodMarker
	void deleteColloectResp(String resp) {
		try {
			JSONObject json = new JSONObject(resp);
			int num = json.getInt("code");

			if (num == 200) {
				// remove(int) drops the row at that index. On any other code the list stays as it
				// was and no toast is shown.
				collects.remove(this.selectedPosition);
				adapter.notifyDataSetChanged();
				Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		loadingDialog.dismiss();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public void bindDevice(String deviceInfo) {
		UpdateInfoRequest bind = new UpdateInfoRequest();
		bind.addParam("userId", UserPrefs.getAccount(context));
		bind.addParam("deviceID", deviceInfo);
		bind.send(this, "mixResp", "error");
	}

	/**
	 * Reloads the list whatever the bind reply contains. The reply text is not read.
	 */
	@MethodMarker
	void mixResp(String resp) {
		loadCollects();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. The "deviceId" extra must hold a JSON object with a
		// "deviceID" string; otherwise the JSONException is printed and nothing is sent.
		switch (resultCode) {
		case RESULT_OK:
			String scanResult = data.getStringExtra("deviceId");

			try {
				JSONObject json = new JSONObject(scanResult);
				String deviceInfo = json.getString("deviceID");
				bindDevice(deviceInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

}
