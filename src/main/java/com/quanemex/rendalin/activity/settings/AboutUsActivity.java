/*
 * Shows the about screen. initData writes the installed version into tv_version. Taps on the back
 * icon close the screen, and taps on the info and contact rows open the company and contact-us
 * pages.
 */
package com.quanemex.rendalin.activity.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.util.DensityUtil;

public class AboutUsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_contact_us)
    TextView tv_contact_us;
    @BindView(R.id.tv_version)
    TextView tv_version;


    @Override
    protected void initData() {
        try {
            // Any failure while reading the package info is caught and printed, and the version
            // text keeps its layout default; for example, versionName 1.2.0 is shown as v1.2.0.
            PackageInfo packageInfo = DensityUtil.getPackageInfo(context);
            String version = packageInfo.versionName;
            tv_version.setText("v"+version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_info, R.id.tv_contact_us})
    public void onClick(View view) {
        // A single intent is built up front and only given a target in the branches that start an
        // activity; the back branch leaves it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_info:
                intent.setClass(context, CompanyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_contact_us:
                intent.setClass(context, ContactUsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super.
        finish();

    }
}
