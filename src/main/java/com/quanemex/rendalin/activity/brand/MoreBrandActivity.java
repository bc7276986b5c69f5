/*
 * Hosts a single BrandFragment under the tag "BRAND_MORE": initData wires the back icon and shows
 * the fragment, and both that icon and the back key finish the activity.
 */
package com.quanemex.rendalin.activity.brand;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseFragmentActivity;
import com.quanemex.rendalin.fragment.brand.BrandFragment;

public class MoreBrandActivity extends BaseFragmentActivity {

    @BindView(R.id.iv_return)
    ImageView iv_return;
    Fragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_brand;
    }

    @Override
    protected void showFragment(String tag) {
        // Other tags are ignored; a fragment already registered under this tag, such as one
        // restored by the system, is reused instead of creating a second one.
        if(tag.equals("BRAND_MORE")) {
            fragment = findFragment(tag);
            if(fragment == null) {
                fragment = new BrandFragment();
            }
            switchFragment(fragment, tag);
        }
    }


    @Override
    protected void initData() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showFragment("BRAND_MORE");
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
