/*
 * Lists the account's delivery addresses and lets the user add, edit, delete or pick one. initData
 * wires the views and the adapter to the shared addresses list and requests page 1 with up to 100
 * entries. addressListResp fills the list and makes the entry whose state is 1 the adapter
 * selection. Delete and set-default both record selectedPosition before sending, and their reply
 * handlers read it back, so it must still match the request when the reply arrives. Returning from
 * add or edit with RESULT_OK reloads the list. Leaving the screen hands the selected address back
 * under "ADDRESS".
 */
package com.quanemex.rendalin.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.adapter.user.AddressAdapter;
import com.quanemex.rendalin.api.settings.SettingsCurrencyRequest;
import com.quanemex.rendalin.api.settings.SettingsNotifyRequest;
import com.quanemex.rendalin.api.settings.SettingsPrivacyRequest;
import com.quanemex.rendalin.entity.Address;
import com.quanemex.rendalin.util.DialogUtils;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressListActivity extends BaseActivity
        implements View.OnClickListener, AddressAdapter.OperationListener {

    ImageView backButton;
    ListView addressListView;
    AddressAdapter addressAdapter;
    TextView newAddressButton;
    /**
     * Backing list shared with AddressAdapter. It is changed in place and followed by
     * notifyDataSetChanged; it is never replaced.
     */
    ArrayList<Address> addresses;
    /**
     * Taken from the SET extra. When true, the screen stays open after a default is set. When
     * false, the tapped address is returned at once.
     */
    private boolean selectDefault = false;
    /**
     * Row that a pending delete or set-default reply applies to; -1 until one of them is sent.
     */
    private int selectedPosition = -1;

    private void deleteAddress(int position) {
        loadingDialog.show();
        selectedPosition = position;
        SettingsNotifyRequest request = new SettingsNotifyRequest();
        request.addParam("account", UserPrefs.getAccount(context));
        // The server is told the address id; the position is kept only for the local update in
        // deleteAddressResp.
        request.addParam("addressId", addresses.get(position).getAddressId());
        request.send(this, "deleteAddressResp", "error");
    }

    private void setDefaultAddress(int position) {
        loadingDialog.show();
        selectedPosition = position;
        SettingsCurrencyRequest request = new SettingsCurrencyRequest();
        request.addParam("account", UserPrefs.getAccount(context));
        request.addParam("addressId", addresses.get(position).getAddressId());
        request.send(this, "setDefaultResp", "error");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @MethodMarker
    void addressListResp(String resp) {
        try {
            JSONObject respObj = new JSONObject(resp);
            int code = respObj.getInt("code");
            if (200 == code) {
                JSONArray array = respObj.getJSONArray("data");
                if (array.length() > 0) {
                    addresses.clear();
                    int currentIndex = 0;
                    for (int i = 0; i < array.length(); i++) {
                        Address address = (Address) JsonMapper.fromJson(
                                array.getJSONObject(i),
                                Address.class
                        );
                        address.setAccount(UserPrefs.getAccount(context));
                        addresses.add(address);
                        currentIndex = 1 == address.getState() ? i : currentIndex;
                    }
                    addressAdapter.setSelection(currentIndex);
                    addressAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dismissed outside the try, so a malformed reply still clears the spinner.
        loadingDialog.dismiss();
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.iv_dizhi_back);
        addressListView = (ListView) findViewById(R.id.lv_dizhi);
        newAddressButton = (TextView) findViewById(R.id.tv_new_address);
        newAddressButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        addresses = new ArrayList<>();
        addressAdapter = new AddressAdapter(addresses, context);
        addressListView.setAdapter(addressAdapter);
        addressAdapter.setOperationListener(this);
        loadAddressList();
        Intent intent = getIntent();
        // A missing SET extra defaults to false, which means a tap returns the address.
        selectDefault = intent.getBooleanExtra("SET", false);
    }

    /**
     * Only page 1 is requested, so at most 100 addresses are shown.
     */
    public void loadAddressList() {
        loadingDialog.show();
        SettingsPrivacyRequest request = new SettingsPrivacyRequest();
        request.addParam("account", UserPrefs.getAccount(context));
        request.addParam("pageNow", 1);
        request.addParam("pageSize", 100);
        request.send(this, "addressListResp", "error");
    }

    @Override
    public void delete(final int position) {
        DialogUtils.showConfirmCancelDialog(context, "确认删除吗？", null, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirmed() {
                deleteAddress(position);
            }
        });
    }

    @MethodMarker
    void deleteAddressResp(String resp) {
        try {
            JSONObject jsonObject = new JSONObject(resp);
            int code = jsonObject.getInt("code");
            // If msg is absent, getString throws and both branches are skipped.
            String msg = jsonObject.getString("msg");
            if (code == 200) {
                int selection = addressAdapter.getSelection();
                addresses.remove(selectedPosition);
                if (selectedPosition < selection) {
                    addressAdapter.setSelection(selection - 1);
                }
                addressAdapter.notifyDataSetChanged();
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();
    }

    @Override
    public void edit(int position) {
        Intent intent = new Intent();
        // Passed as a serializable extra under the lowercase key that AlterAddressActivity reads.
        // On RESULT_OK the list is reloaded, not patched from the returned extra.
        intent.putExtra("address", addresses.get(position));
        intent.setClass(context, AlterAddressActivity.class);
        startActivityForResult(intent, 1);
    }

    @MethodFlag
    void error(VolleyError error) {
        loadingDialog.dismiss();
        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked: any RESULT_OK from the add or edit screen reloads the
        // whole list from the server.
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            loadAddressList();
        }
    }

    @Override
    public void onBackPressed() {
        // If there is no valid selection, no result is set and the caller receives
        // RESULT_CANCELED.
        int selection = addressAdapter.getSelection();
        // Only return an address when the selection points into the list
        if (selection >= 0 && selection < addresses.size()) {
            Intent intent = new Intent();
            intent.putExtra("ADDRESS", addresses.get(selection));
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dizhi_back:
                onBackPressed();
                break;
            case R.id.tv_new_address:
                Intent intent = new Intent(context, AddAdressActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Each tap first makes the address the server default; what happens after depends on
        // selectDefault.
        setDefaultAddress(position);
    }

    @MethodMarker
    void setDefaultResp(String resp) {
        try {
            JSONObject respObj = new JSONObject(resp);
            int code = respObj.getInt("code");
            String msg = respObj.getString("msg");
            if (200 == code) {
                if (selectDefault) {
                    addressAdapter.setSelection(selectedPosition);
                    addressAdapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("ADDRESS", addresses.get(selectedPosition));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();
    }
}
