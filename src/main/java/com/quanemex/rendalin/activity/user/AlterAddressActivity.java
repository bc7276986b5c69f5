/*
 * Edits one delivery address passed in under the "address" extra and posts the changes as a JSON
 * body to the edit URL. initData splits the stored address text into area and detail fields and
 * keeps areaCode and addressId. These two are sent back unchanged unless a new area is picked
 * through AddressDialog. On save, all four inputs must be non-empty. submitChanges posts them, and
 * a 200 reply updates the same Address object and returns it as the result before the screen
 * closes. Reply and failure are handled by an anonymous ResponseListener rather than by methods
 * named in strings.
 */
package com.quanemex.rendalin.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ResponseListener;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.entity.Address;
import com.quanemex.rendalin.util.ServerUrls;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.AddressDialog;

import org.json.JSONObject;

public class AlterAddressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.et_recevier_name)
    EditText et_recevier_name;
    @BindView(R.id.et_recevier_phone_no)
    EditText et_recevier_phone_no;
    @BindView(R.id.tv_recevier_area)
    TextView tv_recevier_area;
    @BindView(R.id.et_recevier_address)
    EditText et_recevier_address;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    /**
     * The incoming Address; it is changed in place on success and then returned.
     */
    Address address;
    String areaText;
    String detailAddress;
    /**
     * Starts as the incoming address's code and is replaced by the zip code from AddressDialog.
     */
    String areaCode;
    int addressId;

    /**
     * The parameters are final so the listener writes the submitted values, not whatever the form
     * holds later, into address.
     */
    private void submitChanges(final String name, final String phone, final String area, final String detail) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", UserPrefs.getAccount(context));
            jsonObject.put("name", name);
            jsonObject.put("phone", phone);
            jsonObject.put("addressId", addressId);
            jsonObject.put("areaCode", areaCode);
            // Joined the same way as on the add screen ("area detail"), so a later edit can split
            // it again.
            jsonObject.put("address", area + " " + detail);
            com.android.volley.toolbox.RequestSender.post(ServerUrls.editDeliveryAddrUrl, jsonObject.toString(), new ResponseListener() {
                public void handleResponse(String response) {
                    try {
                        // Dismissed before parsing, so a malformed reply still clears the spinner.
                        AlterAddressActivity.this.loadingDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            Toast.makeText(
                                    AlterAddressActivity.this,
                                    "修改地址成功",
                                    Toast.LENGTH_SHORT
                            ).show();
                            Intent intent = new Intent();
                            // Updates the object received in initData, so fields not set here,
                            // such as account, keep their incoming values.
                            AlterAddressActivity.this.address.setName(name);
                            AlterAddressActivity.this.address.setPhone(phone);
                            AlterAddressActivity.this.address.setAddressId(AlterAddressActivity.this.addressId);
                            AlterAddressActivity.this.address.setAreaCode(AlterAddressActivity.this.areaCode);
                            AlterAddressActivity.this.address.setAddress(area + " " + detail);
                            // AddressListActivity reloads on RESULT_OK and does not read this
                            // extra.
                            intent.putExtra("address", AlterAddressActivity.this.address);
                            AlterAddressActivity.this.setResult(RESULT_OK, intent);
                            AlterAddressActivity.this.finish();
                        } else {
                            Toast.makeText(
                                    AlterAddressActivity.this,
                                    "网络异常",
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    AlterAddressActivity.this.loadingDialog.dismiss();
                    Toast.makeText(
                            AlterAddressActivity.this,
                            "网络异常",
                            Toast.LENGTH_SHORT
                    ).show();
                }

                @Override
                public void onResponse(Object response) {
                    // Forwards to handleResponse, which expects the body as a String.
                    handleResponse((String) response);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alter_address;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Requires an Address under "address"; without it, getAddress throws NullPointerException.
        address = (Address) intent.getSerializableExtra("address");
        String addressStr = address.getAddress();
        // Splits the stored address on its first three single spaces. "P C D No5" gives four parts:
        // area "P C D" and detail "No5", and any later spaces stay in the detail. Fewer parts put
        // the whole string in the detail field. areaText then stays null, so the area view is empty
        // until an area is picked.
        String[] addresses = addressStr.split(" ", 4);
        for (int i = 0; i < addresses.length; i++) {
            if (addresses.length == 4) {
                areaText = addresses[0] + " " + addresses[1] + " " + addresses[2];
                detailAddress = addresses[3];
            } else {
                detailAddress = address.getAddress();
            }
        }
        et_recevier_name.setText(address.getName());
        et_recevier_phone_no.setText(address.getPhone());
        tv_recevier_area.setText(areaText);
        et_recevier_address.setText(detailAddress);
        // Kept so that a save without a new area pick sends the original code.
        areaCode = address.getAreaCode();
        addressId = address.getAddressId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK changes the area; a cancelled pick keeps the earlier area text and
        // areaCode.
        switch (resultCode) {
            case RESULT_OK:
                Bundle bundle = data.getExtras();
                String resultProvince = bundle.getString("mCurrentProviceName");
                String resultCity = bundle.getString("mCurrentCityName");
                String resultDistrict = bundle.getString("mCurrentDistrictName");
                areaCode = bundle.getString("mCurrentZipCode");
                tv_recevier_area.setText(resultProvince + " " + resultCity + " " + resultDistrict);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // No result is set, so the list screen does not reload.
        finish();
    }

    @Override
    @OnClick({R.id.iv_go_back, R.id.tv_save, R.id.ll_area})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_go_back:
                onBackPressed();
                break;
            case R.id.tv_save:
                String name = et_recevier_name.getText().toString();
                String phoneNo = et_recevier_phone_no.getText().toString();
                String area = tv_recevier_area.getText().toString();
                String detail = et_recevier_address.getText().toString();
                // Each check returns at the first empty field. Area is checked before detail, the
                // reverse of the add screen.
                if (name.equals("")) {
                    Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phoneNo.equals("")) {
                    Toast.makeText(this, "请输入收货人手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (area.equals("")) {
                    Toast.makeText(this, "请输入收货区域", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (detail.equals("")) {
                    Toast.makeText(this, "请输入收货详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shown here and dismissed by either listener callback.
                loadingDialog.show();
                submitChanges(name, phoneNo, area, detail);
                break;
            case R.id.ll_area:
                intent.setClass(this, AddressDialog.class);
                this.startActivityForResult(intent, 0);
                break;
        }
    }
}
