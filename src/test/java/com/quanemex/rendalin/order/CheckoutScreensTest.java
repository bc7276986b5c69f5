/*
 * Walks checkout end to end. Settling the cart starts PayActivity, and its address flow runs
 * through AddAdressActivity and AddressDialog, each started for a result. Robolectric does not
 * deliver results on its own, so answer copies each screen's result back to its caller. After the
 * order is submitted, payTrade posts the payment service's notify request with this object's
 * annotated callbacks. The order lists by type then show the order as unpaid and later as paid. A
 * second test cancels an unpaid order placed directly on the server.
 */
package com.quanemex.rendalin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.quanemex.rendalin.MainActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.order.OrderListActivity;
import com.quanemex.rendalin.activity.order.PayActivity;
import com.quanemex.rendalin.activity.user.AddAdressActivity;
import com.quanemex.rendalin.api.catalog.CatalogNoopRequest;
import com.quanemex.rendalin.support.ServerTest;
import com.quanemex.rendalin.widget.AddressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Settling the cart, an address, paying, and the order lists, against the stand-in server. */
public class CheckoutScreensTest extends ServerTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the request an activity started for a result, with what the screen started returns. */
    private static void answer(Activity caller, Activity started) {
        // Pops the pending for-result intent so its request code matches. The started screen must
        // already have set its result.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    private static int orders(OrderListActivity list) {
        return ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount();
    }

    private static View firstRow(OrderListActivity list) {
        return ((ListView) list.findViewById(R.id.listView)).getChildAt(0);
    }

    @Test
    public void settleAddAnAddressAndPayAnOrderThatThePaymentServiceThenConfirms() throws Exception {
        String phone = logInAsUser("13900000005");
        server.shop.putInCart(phone, 1071, 1);
        MainActivity main = open(MainActivity.class, new Intent().putExtra("main_tab_tag", "MAIN_TAB_CART"));
        until(() -> ((ListView) main.findViewById(R.id.lv_cart)).getAdapter().getCount() == 1);
        tap(main.findViewById(R.id.btn_pay));
        final Intent[] toPay = new Intent[1];
        until(() -> (toPay[0] = shadowOf(main).getNextStartedActivity()) != null);
        PayActivity pay = open(PayActivity.class, toPay[0]);

        tap(pay.findViewById(R.id.tv_add_address));
        // peek leaves the intent queued so that answer can pop it later.
        AddAdressActivity add = open(AddAdressActivity.class, shadowOf(pay).peekNextStartedActivityForResult().intent);
        ((EditText) add.findViewById(R.id.et_recevier_name)).setText("林一");
        ((EditText) add.findViewById(R.id.et_recevier_phone_no)).setText("13900000005");
        ((EditText) add.findViewById(R.id.et_recevier_address)).setText("建国路1号");
        tap(add.findViewById(R.id.ll_area));
        AddressDialog area = open(AddressDialog.class, shadowOf(add).peekNextStartedActivityForResult().intent);
        tap(area.findViewById(R.id.tv_confirm));
        // The area dialog's result goes back to the address screen before the save.
        answer(add, area);
        tap(add.findViewById(R.id.tv_save));
        // The screen finishes only after the save completes.
        until(add::isFinishing);
        answer(pay, add);

        // One pay way and one invoice type at a time, whichever was tapped last.
        RadioButton alipay = (RadioButton) pay.findViewById(R.id.rb_alipay);
        RadioButton wechat = (RadioButton) pay.findViewById(R.id.rb_wechat);
        // Taps alternate between the two and end on alipay.
        for (RadioButton choice : new RadioButton[] {wechat, alipay, wechat, alipay}) {
            tap(choice);
        }
        assertFalse(wechat.isChecked());
        tap(pay.findViewById(R.id.rl_invoice));
        tap(pay.findViewById(R.id.rb_company));
        assertFalse(((RadioButton) pay.findViewById(R.id.rb_person)).isChecked());
        ((EditText) pay.findViewById(R.id.et_compay_name)).setText("林氏服饰");
        tap(pay.findViewById(R.id.btn_submit));
        until(() -> server.shop.calls.contains("/gooda/submitOrder/v1.0"));
        // Company invoice and alipay, the last tapped, both reach the server as 2.
        assertEquals(2, server.shop.latestOrderOf(phone).getInt("invoiceType"));
        assertEquals(2, server.shop.latestOrderOf(phone).getInt("payWay"));
        OrderListActivity toPayList = open(OrderListActivity.class, new Intent().putExtra("ORDER_LIST_TYPE", 1));
        // getChildAt gives null until the list lays out its rows, so the wait covers both the
        // count and the row.
        until(() -> orders(toPayList) == 1 && firstRow(toPayList) != null);
        assertTrue(firstRow(toPayList).findViewById(R.id.btn_second).isShown());

        // The trade number the server gave for this user's order.
        String trade = server.shop.tradeOf(phone);
        payTrade(trade);
        OrderListActivity toShip = open(OrderListActivity.class, new Intent().putExtra("ORDER_LIST_TYPE", 2));
        until(() -> orders(toShip) == 1 && firstRow(toShip) != null);
        // An order to ship has no buttons.
        assertFalse(firstRow(toShip).findViewById(R.id.btn_first).isShown());
        assertFalse(firstRow(toShip).findViewById(R.id.btn_second).isShown());
    }

    private String notifyReply;

    @MethodMarker
    void onNotify(String reply) {
        notifyReply = reply;
    }

    @MethodFlag
    void onNotifyError(VolleyError error) {
        // The error is stored as text, so the wait still ends and the assertion message shows it.
        notifyReply = error.toString();
    }

    /** What the payment service does once a trade is paid: it tells the shop's notify url. */
    private void payTrade(String trade) throws Exception {
        // The request's URL is replaced with the shop's notify endpoint. It carries the trade
        // number and a success status.
        CatalogNoopRequest notify = new CatalogNoopRequest();
        notify.setUrl("http://api.shop.example:58080/gooda/alipay/notify");
        notify.addParam("out_trade_no", trade);
        notify.addParam("trade_status", "TRADE_SUCCESS");
        notify.send(this, "onNotify", "onNotifyError");
        until(() -> notifyReply != null);
        // The shop must answer with a body containing "success".
        assertTrue(notifyReply, notifyReply.contains("success"));
    }

    @Test
    public void anUnpaidOrderCanBeCancelled() throws Exception {
        String phone = logInAsUser("13900000006");
        // Places an unpaid order directly on the server, bypassing the cart.
        server.shop.placeOrder(phone, 1011, 1);
        OrderListActivity list = open(OrderListActivity.class, new Intent().putExtra("ORDER_LIST_TYPE", 1));
        until(() -> orders(list) == 1);
        ListView orders = (ListView) list.findViewById(R.id.listView);
        // The second button on an unpaid order cancels it after a confirm dialog.
        tap(orders.getAdapter().getView(0, null, orders).findViewById(R.id.btn_second));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        until(() -> orders(list) == 0);
        assertTrue(server.shop.calls.contains("/gooda/cancelOrder/v1.0"));
    }
}
