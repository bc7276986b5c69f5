/*
 * Drives two after-payment order flows through the real screens: paying an unpaid order from the
 * order list, and filling in the shipping form for goods being sent back. Each test first seeds
 * the server through server.shop, since the screens only show what the server returns. It then
 * opens each activity with the intent the previous screen started, and taps or fills views.
 * Because the screens load and submit off the main thread, each step waits with until before the
 * test asserts on what the server recorded.
 */
package com.quanemex.rendalin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.order.FillLogisticsActivity;
import com.quanemex.rendalin.activity.order.OrderListActivity;
import com.quanemex.rendalin.activity.order.PayActivity;
import com.quanemex.rendalin.support.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Paying an order later, and sending goods back, against the stand-in server. */
public class OrderFollowUpScreensTest extends ServerTest {

    /**
     * Builds the activity from the given intent and runs setup, which takes it through create,
     * start and resume. Its views therefore exist before the test looks them up.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsListByWeChat() throws Exception {
        String phone = logInAsUser("13900000015");
        server.shop.placeOrder(phone, 1080, 2);
        OrderListActivity list = open(OrderListActivity.class, new Intent().putExtra("ORDER_LIST_TYPE", 1));
        ListView orders = (ListView) list.findViewById(R.id.listView);
        // The list fills from a server call, so the test waits until the single seeded order has
        // arrived before it reads a row.
        until(() -> orders.getAdapter().getCount() == 1);
        // getView(0, null, orders) makes a fresh row from the adapter rather than reading a
        // laid-out child. The adapter binds the row's button listener, so tapping it runs the same
        // handler that a tap on the shown row would.
        tap(orders.getAdapter().getView(0, null, orders).findViewById(R.id.btn_first));
        // Robolectric records the intent the list tried to start but does not open that screen, so
        // the test opens PayActivity from that intent to keep its extras.
        PayActivity pay = open(PayActivity.class, shadowOf(list).getNextStartedActivity());
        ((RadioButton) pay.findViewById(R.id.rb_wechat)).setChecked(true);
        tap(pay.findViewById(R.id.btn_submit));
        // Payment finishes asynchronously; the wait ends once the server holds a trade for this
        // phone, and only then is the called endpoint checked.
        until(() -> server.shop.tradeOf(phone) != null);
        assertTrue(server.shop.calls.contains("/gooda/immediatePayment/v1.0"));
    }

    @Test
    public void goodsSentBackAreReportedWithTheirLogisticsAndAPhoto() throws Exception {
        String phone = logInAsUser("13900000016");
        // The order is placed, marked paid and then returned, so a refund id exists before the
        // form that is keyed by it opens.
        String orderId = server.shop.placeOrder(phone, 1021, 1);
        server.shop.markPaid(orderId);
        int refundId = server.shop.returnGoods(phone, orderId, 1021);
        FillLogisticsActivity form = open(FillLogisticsActivity.class, new Intent().putExtra("REFUNDID", refundId));
        ((EditText) form.findViewById(R.id.et_logistics_compay)).setText("顺丰");
        ((EditText) form.findViewById(R.id.et_logistics_no)).setText("SF1234567");
        ((EditText) form.findViewById(R.id.et_telphone)).setText(phone);
        // The photo icon opens a chooser dialog, and its ll_two option starts the picker for a
        // result that the next steps answer.
        tap(form.findViewById(R.id.iv_select_or_take_photo));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_two));
        // The file only needs to exist with some content; the assertion at the end counts one
        // image entry and does not inspect its bytes.
        File photo = File.createTempFile("parcel", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {5, 6, 7});
        }
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Replies to the recorded picker intent with RESULT_OK and the file's URI, which hands the
        // form the picked photo through its result callback.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        tap(form.findViewById(R.id.btn_submit));
        // The form finishes only after a successful submit, so both server checks run after the
        // upload and the save are done.
        until(form::isFinishing);
        assertEquals("SF1234567", server.shop.logisticsOf(refundId).getString("logisticalNum"));
        assertEquals(1, server.shop.logisticsOf(refundId).getJSONArray("logisticalImg").length());
    }
}
