/*
 * Drives the account page. Each time the fragment resumes or is shown again, it checks UserPrefs
 * and takes one of two paths. If the user is logged in, it shows the stored nickname and avatar
 * and asks the server for per-type order counts. Otherwise it resets the page to its logged-out
 * look. The order-count reply is parsed into a Num and spread over five badge views by
 * showOrderBadges. A single click handler opens order lists, account screens, collection, feedback
 * or about pages. For the order and collection entries it first checks login, and sends logged-out
 * users to LoginActivity with a toast instead.
 */
package com.quanemex.rendalin.fragment.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.LoginActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.order.OrderListActivity;
import com.quanemex.rendalin.activity.settings.AboutUsActivity;
import com.quanemex.rendalin.activity.user.CollectionActivity;
import com.quanemex.rendalin.activity.user.FeedbackActivity;
import com.quanemex.rendalin.activity.user.UserInfoActivity;
import com.quanemex.rendalin.api.catalog.CatalogCategoryRequest;
import com.quanemex.rendalin.entity.Num;
import com.quanemex.rendalin.fragment.BaseFragment;
import com.quanemex.rendalin.util.ImageLoaderUtils;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.util.ToastUtil;
import com.quanemex.rendalin.widget.CircularImageView;
import com.quanemex.rendalin.widget.badgeview.BGABadgeTextView;

import org.json.JSONObject;

public class MineFragment extends BaseFragment {
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.iv_manage_account)
    ImageView iv_manage_account;
    @BindView(R.id.ll_login_or_registe)
    LinearLayout ll_login_or_registe;
    @BindView(R.id.tv_registe)
    TextView tv_registe;
    @BindView(R.id.iv_head)
    CircularImageView iv_head;
    @BindView(R.id.tv_all_orders)
    TextView tv_all_orders;
    @BindView(R.id.tv_goods_to_pay)
    BGABadgeTextView tv_goods_to_pay;
    @BindView(R.id.tv_goods_deliver)
    BGABadgeTextView tv_goods_deliver;
    @BindView(R.id.tv_goods_receipt)
    BGABadgeTextView tv_goods_receipt;
    @BindView(R.id.tv_goods_refund)
    BGABadgeTextView tv_goods_refund;
    @BindView(R.id.tv_goods_received)
    BGABadgeTextView tv_goods_received;
    @BindView(R.id.tv_mine_collection)
    TextView tv_mine_collection;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.tv_about_us)
    TextView tv_about_us;

    /**
     * A count of 0 hides its badge and any other value is shown as text, so getNoPaymentCon() of 3
     * shows "3" on tv_goods_to_pay. The mapping is NoPaymentCon to tv_goods_to_pay, SendGoodsCon
     * to tv_goods_deliver, FortheGoodsCon to tv_goods_receipt, RefundCon to tv_goods_refund and
     * ReceiveCon to tv_goods_received.
     */
    private void showOrderBadges(Num orderCountByType) {
        if (orderCountByType.getNoPaymentCon() == 0)
            tv_goods_to_pay.hiddenBadge();
        else
            tv_goods_to_pay.showTextBadge(orderCountByType.getNoPaymentCon() + "");
        if (orderCountByType.getSendGoodsCon() == 0)
            tv_goods_deliver.hiddenBadge();
        else
            tv_goods_deliver.showTextBadge(orderCountByType.getSendGoodsCon() + "");
        if (orderCountByType.getFortheGoodsCon() == 0)
            tv_goods_receipt.hiddenBadge();
        else
            tv_goods_receipt.showTextBadge(orderCountByType.getFortheGoodsCon() + "");
        if (orderCountByType.getRefundCon() == 0)
            tv_goods_refund.hiddenBadge();
        else
            tv_goods_refund.showTextBadge(orderCountByType.getRefundCon() + "");
        if (orderCountByType.getReceiveCon() == 0)
            tv_goods_received.hiddenBadge();
        else
            tv_goods_received.showTextBadge(orderCountByType.getReceiveCon() + "");
    }

    /**
     * Called on every resume and un-hide, so the page follows a login or logout done in other
     * screens.
     */
    private void updateLoginState() {
        if (UserPrefs.isLoggedIn(context)) {
            // The request is sent first, but the badges change only when orderRemindCount runs.
            // Until then they keep whatever they showed before.
            requestOrderRemind();
            showUserInfo();
        } else {
            ll_login_or_registe.setVisibility(View.VISIBLE);
            tv_username.setVisibility(View.GONE);
            iv_manage_account.setVisibility(View.GONE);
            iv_head.setImageResource(R.drawable.head_unlogin);
            // Badges are cleared here because no reply will arrive to reset counts left from a
            // previous account.
            tv_goods_to_pay.hiddenBadge();
            tv_goods_deliver.hiddenBadge();
            tv_goods_receipt.hiddenBadge();
            tv_goods_received.hiddenBadge();
            tv_goods_refund.hiddenBadge();
        }
    }

    private void showUserInfo() {
        ll_login_or_registe.setVisibility(View.GONE);
        tv_username.setVisibility(View.VISIBLE);
        iv_manage_account.setVisibility(View.VISIBLE);
        String nickName = UserPrefs.getNickname(context);
        // Falls back to the account when the nickname is null or empty.
        String tvShow = (TextUtils.isEmpty(nickName) ? UserPrefs
                .getAccount(context) : nickName);
        tv_username.setText(tvShow);
        // The default head image is used for an empty address, while loading and on failure.
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head_default)
                .showImageOnLoading(R.drawable.head_default)
                .showImageOnFail(R.drawable.head_default).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        ImageLoaderUtils.displayImage2(UserPrefs.getImg(context), iv_head, options);
    }

    private void requestOrderRemind() {
        // Only the account is sent. A network failure reaches error, which shows a toast and
        // leaves the badges as they were.
        CatalogCategoryRequest request = new CatalogCategoryRequest();
        request.addParam("account", UserPrefs.getAccount(context));
        request.send(this, "orderRemindCount", "error");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Nothing is set up here, because the page is filled in by onResume and onHiddenChanged
     * instead.
     */
    @Override
    protected void initView() {

    }

    @MethodFlag
    void error(VolleyError e) {
        ToastUtil.show(context, getString(R.string.network_error));
    }

    @OnClick({R.id.tv_login, R.id.tv_username, R.id.iv_head, R.id.tv_registe, R.id.tv_all_orders, R.id.tv_goods_to_pay, R.id.tv_goods_deliver,
            R.id.tv_goods_receipt, R.id.tv_goods_received, R.id.tv_goods_refund, R.id.iv_manage_account, R.id.tv_mine_collection, R.id.tv_feedback,
            R.id.tv_about_us})
    void onClick(View view) {
        // Shared intent for the branches that do not make their own, and each branch sets its
        // class before starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_login:
                Intent intentLogin = new Intent();
                intentLogin.setClass(context, LoginActivity.class);
                startActivity(intentLogin);
                break;
            case R.id.tv_username:
                Intent intentUserInfo = new Intent();
                intentUserInfo.setClass(context, UserInfoActivity.class);
                startActivity(intentUserInfo);
                break;
            case R.id.iv_head:
                // tv_username and iv_manage_account open UserInfoActivity directly, while the head
                // image checks login first.
                if (UserPrefs.isLoggedIn(context)) {
                    Intent intentAccount = new Intent();
                    intentAccount.setClass(context, UserInfoActivity.class);
                    startActivity(intentAccount);
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_registe:
                Intent intentRegiste = new Intent();
                // The "tag" extra set to "register" is what sets this branch apart from tv_login,
                // since both open LoginActivity.
                intentRegiste.putExtra("tag",
                        "register");
                intentRegiste.setClass(context, LoginActivity.class);
                startActivity(intentRegiste);
                break;
            case R.id.iv_manage_account:
                Intent intentManageAccount = new Intent();
                intentManageAccount.setClass(context, UserInfoActivity.class);
                startActivity(intentManageAccount);
                break;
            case R.id.tv_all_orders:
                if (UserPrefs.isLoggedIn(context)) {
                    // ORDER_LIST_TYPE per button: all orders 0, to pay 1, deliver 2, receipt 3,
                    // received 4 and refund 5. Received and refund are in the reverse order from
                    // the badge code above.
                    intent.putExtra("ORDER_LIST_TYPE", 0);
                    intent.setClass(context, OrderListActivity.class);
                    startActivity(intent);
                } else {
                    // The same toast-then-LoginActivity fallback repeats for each order entry and
                    // for the collection.
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_goods_to_pay:
                if (UserPrefs.isLoggedIn(context)) {
                    intent.putExtra("ORDER_LIST_TYPE", 1);
                    intent.setClass(context, OrderListActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_goods_deliver:
                if (UserPrefs.isLoggedIn(context)) {
                    intent.putExtra("ORDER_LIST_TYPE", 2);
                    intent.setClass(context, OrderListActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_goods_receipt:
                if (UserPrefs.isLoggedIn(context)) {
                    intent.putExtra("ORDER_LIST_TYPE", 3);
                    intent.setClass(context, OrderListActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_goods_received:
                if (UserPrefs.isLoggedIn(context)) {
                    intent.putExtra("ORDER_LIST_TYPE", 4);
                    intent.setClass(context, OrderListActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_goods_refund:
                if (UserPrefs.isLoggedIn(context)) {
                    intent.putExtra("ORDER_LIST_TYPE", 5);
                    intent.setClass(context, OrderListActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_mine_collection:
                if (UserPrefs.isLoggedIn(context)) {
                    intent.setClass(context, CollectionActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Feedback and about pages open without a login check.
            case R.id.tv_feedback:
                intent.setClass(context, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_about_us:
                intent.setClass(context, AboutUsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide and show get this call instead of onResume, so the page is
        // refreshed here when it becomes visible.
        if (!hidden) {
            updateLoginState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also covers returning from LoginActivity or UserInfoActivity, which resumes this
        // fragment.
        updateLoginState();
    }

    @MethodMarker
    void orderRemindCount(String s) {
        JSONObject obj = null;

        try {
            obj = new JSONObject(s);

            LogUtils.logError("gooda_obj:" + obj.toString());
            // No code check is made. A reply without data, or with data set to JSON null, leaves
            // the badges unchanged, as does any parse failure caught below.
            if (!obj.isNull("data")) {
                JSONObject jsonObject = obj.getJSONObject("data");
                Num orderCountByType = (Num) JsonMapper
                        .fromJson(jsonObject, Num.class);
                showOrderBadges(orderCountByType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
