/*
 * Confirmation screen shown after a successful payment, offering a way back, a return to the main
 * screen, or the order list.
 */
package com.quanemex.rendalin.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanemex.rendalin.MainActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;

    @BindView(R.id.btn_buymore)
    Button btn_buymore;

    @BindView(R.id.btn_detail)
    Button btn_detail;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initData() {



    }

    /**
     * Buy-more opens MainActivity with main_tab_tag set to MAIN_TAB_HOEM, and detail opens
     * OrderListActivity with ORDER_LIST_TYPE 2. Every choice finishes this screen, so back never
     * lands on it again.
     */
    @OnClick({R.id.iv_go_back,R.id.btn_buymore,R.id.btn_detail})
    public  void onClick(View v){
        Intent it=new Intent();
        switch (v.getId()){
            case R.id.iv_go_back:

               this.finish();
                break;
            case R.id.btn_buymore:

                it.setClass(this,MainActivity.class);
                it.putExtra("main_tab_tag","MAIN_TAB_HOEM");
                this.startActivity(it);
                this.finish();
                break;
            case R.id.btn_detail:

                it.putExtra("ORDER_LIST_TYPE",2);
                it.setClass(this,OrderListActivity.class);
                this.startActivity(it);
                this.finish();
                break;

            default:
                break;
        }
    }
}
