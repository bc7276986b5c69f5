/*
 * Hosts a two-page pager, with LoginFragment at index 0 and RegisterFragment at index 1, kept in
 * step with a pair of radio buttons and a title. initData wires the radio listener, builds the
 * pager, then checks one button according to the "tag" intent extra; through the listener, that
 * check selects the first page and sets the title. Swiping calls onPageSelected, which checks the
 * matching button. A child activity that returns RESULT_OK makes this screen finish with RESULT_OK
 * as well.
 */
package com.quanemex.rendalin;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanemex.rendalin.activity.BaseFragmentActivity;
import com.quanemex.rendalin.activity.room.MyUnityActivity;
import com.quanemex.rendalin.adapter.user.LoginPagerAdapter;
import com.quanemex.rendalin.fragment.user.LoginFragment;
import com.quanemex.rendalin.fragment.user.RegisterFragment;

import java.util.ArrayList;

public class LoginActivity extends BaseFragmentActivity {
    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;
    @BindView(R.id.rg_login_register)
    RadioGroup rg_login_register;
    @BindView(R.id.rbtn_login)
    RadioButton rbtn_login;
    @BindView(R.id.rbtn_register)
    RadioButton rbtn_register;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private int currentPage = 0;
    Fragment loginFragment;
    Fragment registerFragment;
    private boolean launchUnityOnBack = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Maps the two tag strings to pager indices 0 and 1; any other tag leaves the pager on its
     * current page.
     */
    @Override
    protected void showFragment(String fragmentClazz) {
        if (fragmentClazz.equals("LOGINFRAGMENT")) {
            viewpager.setCurrentItem(0);
        } else if (fragmentClazz.equals("REGISTERFRAGMENT")) {
            viewpager.setCurrentItem(1);
        }
    }

    @Override
    protected void initData() {
        // Registered before the initial setChecked below, so that first check already moves the
        // pager and sets the title.
        rg_login_register.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbtn_login.isChecked()) {
                    showFragment("LOGINFRAGMENT");
                    tv_title.setText("登录");
                } else {
                    showFragment("REGISTERFRAGMENT");
                    tv_title.setText("注册");
                }
            }
        });

        // List order fixes the page indices that showFragment and onPageSelected rely on: login at
        // 0, register at 1.
        ArrayList<Fragment> list = new ArrayList<>();
        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();
        list.add(loginFragment);
        list.add(registerFragment);
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewpager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager(), list));
        // Only the exact extra "register" opens the register page; a missing, empty or other value
        // opens login.
        String tag = getIntent().getStringExtra("tag");
        if (!TextUtils.isEmpty(tag) && tag.equals("register")) {
            rbtn_register.setChecked(true);
        } else {
            rbtn_login.setChecked(true);
        }
    }

    @OnClick({ R.id.iv_go_back })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                onBackPressed();
                break;
        }
    }

    /**
     * A successful child screen closes this one with the same result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, and going through onBackPressed also applies the
        // MyUnityActivity launch when launchUnityOnBack is set.
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // When the flag is set, MyUnityActivity is started with a custom action before this
        // activity finishes; otherwise the activity only finishes.
        if (launchUnityOnBack) {
            Intent intent = new Intent("android.intent.action.SINGLE_INSTANCE_SHARE");
            intent.setClass(this, MyUnityActivity.class);
            startActivity(intent);
        }
        finish();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Every position other than 0 is treated as the register page; checking a button fires
            // the radio listener, which sets the pager to the same page again.
            if (position == 0) {
                rbtn_login.setChecked(true);
            } else {
                rbtn_register.setChecked(true);

            }
            // currentPage only records the last selected position.
            currentPage = position;
        }
    }
}
