/*
 * Hosts the shopping-cart screen as a single fragment. initData wires the return arrow to
 * onBackPressed, which only finishes, and then shows the ShopCartFragment under the tag
 * "SHOPCARTFRAGMENT".
 */
package com.quanemex.rendalin.activity.cart;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseFragmentActivity;
import com.quanemex.rendalin.fragment.cart.ShopCartFragment;

public class CartActivity extends BaseFragmentActivity {

    Fragment currentFragment2;

    @BindView(R.id.iv_return)
    ImageView iv_return;//返回上个页面的控件


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }



    @Override
    protected void showFragment(String tag) {
        // Only this one tag is handled, and any other tag does nothing. A fragment already
        // registered under the tag is reused, so a new ShopCartFragment is created only when none
        // is found.
        if (tag.equals("SHOPCARTFRAGMENT")) {
            currentFragment2 = findFragment(tag);
            if (currentFragment2 == null) {
                currentFragment2 = new ShopCartFragment();
            }
            switchFragment(currentFragment2, tag);
        }
    }

    @Override
    protected void initData() {

        iv_return.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showFragment("SHOPCARTFRAGMENT");
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
