/*
 * Collects a new delivery address from a form, sends it to the server, and on success returns the
 * saved Address to the caller under the "ADDRESS" extra. Tapping the area row opens AddressDialog
 * for a result. onActivityResult writes the chosen province, city and district into
 * tv_recevier_area and keeps the returned zip code in areaCode. Saving checks that all four inputs
 * are non-empty, shows loadingDialog, then submitAddress sends the form. addResp or error
 * dismisses the dialog. The address text sent and returned is the area text and the detail text
 * joined by one space.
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
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.api.settings.SettingsAboutRequest;
import com.quanemex.rendalin.entity.Address;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.AddressDialog;

import org.json.JSONObject;

public class AddAdressActivity extends BaseActivity {
    /**
     * Zip code from the last area picked in AddressDialog; it is sent unchanged as the areaCode
     * parameter.
     */
    String areaCode;
    @BindView(R.id.et_recevier_address)
    EditText et_recevier_address;
    @BindView(R.id.et_recevier_name)
    EditText et_recevier_name;
    @BindView(R.id.et_recevier_phone_no)
    EditText et_recevier_phone_no;
    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.tv_recevier_area)
    TextView tv_recevier_area;
    @BindView(R.id.tv_save)
    TextView tv_save;

    /**
     * Reads the form again instead of taking arguments, so it relies on onClick having checked the
     * fields first. The reply goes to addResp or error, which are passed by name as strings, so
     * renaming either method means changing these strings too.
     */
    private void submitAddress() {
        SettingsAboutRequest request = new SettingsAboutRequest();
        String receiverName = et_recevier_name.getText().toString();
        String receiverPhoneNo = et_recevier_phone_no.getText().toString();
        String detailedAddress = et_recevier_address.getText().toString();
        String areas = tv_recevier_area.getText().toString();
        request.addParam("account",UserPrefs.getAccount(context));
        request.addParam("name", receiverName);
        request.addParam("phone", receiverPhoneNo);
        request.addParam("areaCode", areaCode);
        // Area "P C D" with detail "No5" is sent as "P C D No5".
        request.addParam("address", areas + " " + detailedAddress);
        request.send(this,"addResp","error");
    }

    @MethodMarker
    void addResp(String resp){
        try {
            // Dismissed before parsing, so a malformed reply still clears the spinner.
            loadingDialog.dismiss();
            JSONObject respObj = new JSONObject(resp);
            int code = respObj.getInt("code");
            if (code == 200) {
                String name = et_recevier_name.getText().toString();
                String phone = et_recevier_phone_no.getText().toString();
                String detail = et_recevier_address.getText().toString();
                String area = tv_recevier_area.getText().toString();
                int addressId = respObj.getInt("addressId");
                Intent intent = new Intent();
                Address address = new Address();
                address.setAddressId(addressId);
                address.setAreaCode(areaCode);
                address.setPhone(phone);
                address.setName(name);
                address.setAccount(UserPrefs.getAccount(context));
                address.setAddress(area + " " + detail);
                // AddressListActivity reloads its whole list on RESULT_OK from this screen.
                intent.putExtra("ADDRESS", address);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_adress;
    }

    @Override
    protected void initData() {

    }

    @MethodFlag
    void error(VolleyError error) {
        loadingDialog.dismiss();
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
        // Finishes without setting a result, so the caller receives RESULT_CANCELED and does not
        // reload.
        finish();
    }

    @OnClick({R.id.iv_go_back, R.id.tv_save, R.id.ll_area})
    public void onClick(View view) {
        // Only the area branch uses this Intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_go_back:
                onBackPressed();
                break;
            case R.id.tv_save:
                String receiverName = et_recevier_name.getText().toString();
                String receiverPhoneNo = et_recevier_phone_no.getText().toString();
                String detailedAddress = et_recevier_address.getText().toString();
                String areas = tv_recevier_area.getText().toString();
                // Checks run in order and stop at the first empty field, so at most one toast
                // shows. Input made only of spaces passes.
                if (receiverName.equals("")) {
                    Toast.makeText(this, "请输入收货人的名字", Toast.LENGTH_SHORT).show();
                    return;
                } else if (receiverPhoneNo.equals("")) {
                    Toast.makeText(this, "请输入收货人的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (detailedAddress.equals("")) {
                    Toast.makeText(this, "请输入收货地址", Toast.LENGTH_SHORT).show();
                    return;
                } else if (areas.equals("")) {
                    Toast.makeText(this, "请选择收货区域", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shown here and dismissed in addResp or error.
                loadingDialog.show();
                submitAddress();
                break;
            case R.id.ll_area:
                intent.setClass(this, AddressDialog.class);
                this.startActivityForResult(intent, 0);
                break;
        }
    }
}
