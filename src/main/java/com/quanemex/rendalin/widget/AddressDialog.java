/*
 * An activity shown as a dialog that hosts a CityPicker. A tap on the confirm view reads the
 * picker's three current Area values and hands them back through setResult. Any other click, such
 * as cancel, just finishes.
 */
package com.quanemex.rendalin.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.widget.wheel.CityPicker;
import com.rendalin.dao.entity.Area;

/**
 * Picks a province, city and district; OK returns their names and the district's code.
 */
public class AddressDialog extends Activity implements View.OnClickListener {

    private CityPicker cityPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, so it comes first in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address);
        cityPicker = (CityPicker) findViewById(R.id.city_picker);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            Area province = cityPicker.getProvince();
            Area city = cityPicker.getCity();
            Area district = cityPicker.getDistrict();
            // If any level has no pick yet, the click is ignored and the dialog stays open, since
            // finish below is skipped.
            if (province == null || city == null || district == null) {
                return;
            }
            Intent data = new Intent();
            data.putExtra("mCurrentProviceName", province.getName());
            data.putExtra("mCurrentCityName", city.getName());
            data.putExtra("mCurrentDistrictName", district.getName());
            // The zip code extra is the district's id as text; for example, id 110101 becomes
            // "110101". The extra keys are read back exactly as spelled here, including
            // mCurrentProviceName.
            data.putExtra("mCurrentZipCode", String.valueOf(district.getId()));
            setResult(RESULT_OK, data);
        }
        // Cancel reaches here without setResult, so the caller sees RESULT_CANCELED.
        finish();
    }
}
