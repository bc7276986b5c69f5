/*
 * Covers three screens that need several steps to reach: a refund request for a paid order, an
 * address edit that goes back to its list, and the area picker's wheels. The refund test goes from
 * the order list to the order detail page, whose web page is reached through its JavaScript bridge
 * by reflection. It then uses the refund form, its reason dialog and the photo picker, and checks
 * the refund list. The address test passes the edit screen's result back to the list by hand,
 * because Robolectric does not route activity results. The picker test scrolls the province wheel
 * with raw touch events and reads the result intent.
 */
package com.quanemex.rendalin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.order.ApplyRefundActivity;
import com.quanemex.rendalin.activity.order.OrderDetailActivity;
import com.quanemex.rendalin.activity.order.OrderListActivity;
import com.quanemex.rendalin.activity.order.RefundDetailActivity;
import com.quanemex.rendalin.activity.user.AddressListActivity;
import com.quanemex.rendalin.activity.user.AlterAddressActivity;
import com.quanemex.rendalin.support.ServerTest;
import com.quanemex.rendalin.widget.AddressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

/** A refund with a photo, an address edit and the area picker, against the stand-in server. */
public class RefundAndAddressScreensTest extends ServerTest {

    /**
     * Builds the activity from the intent and runs it through setup, so its views can be looked up
     * at once.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Looks the list up again on every call instead of keeping a reference, which lets the wait
     * conditions always read the activity's current view.
     */
    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    @Test
    public void aRefundWithAPhotoIsAppliedForAndListed() throws Exception {
        String phone = logInAsUser("13900000007");
        server.shop.markPaid(server.shop.placeOrder(phone, 1041, 1));
        // List type 2 has to show the order that was just placed and marked paid; the wait ends
        // once that one row has loaded.
        OrderListActivity toShip = open(OrderListActivity.class, new Intent().putExtra("ORDER_LIST_TYPE", 2));
        until(() -> list(toShip, R.id.listView).getAdapter().getCount() == 1);
        // Tapping the row's ll_order_items area starts the order detail screen, whose intent the
        // next line opens.
        tap(list(toShip, R.id.listView).getAdapter().getView(0, null, list(toShip, R.id.listView)).findViewById(R.id.ll_order_items));
        OrderDetailActivity detail = open(OrderDetailActivity.class, shadowOf(toShip).getNextStartedActivity());

        // The order page asks for an after-sales service for its item, as its button does.
        Object bridge = shadowOf((WebView) detail.findViewById(R.id.webView)).getJavascriptInterface("rendalin");
        // getMethod finds only a public method named toApplyRefund that takes one String.
        // setAccessible lets the call go through even if the bridge class itself is not public.
        Method apply = bridge.getClass().getMethod("toApplyRefund", String.class);
        apply.setAccessible(true);
        // Passes the JSON string that the page would send, with the item's skuId, dealPrice and
        // postage as strings.
        apply.invoke(bridge, "{\"skuId\":\"1041\",\"dealPrice\":\"459.00\",\"postage\":\"10.00\"}");
        ApplyRefundActivity refund = open(ApplyRefundActivity.class, shadowOf(detail).getNextStartedActivity());
        // Goods not yet sent can only be refunded, not returned.
        assertFalse(refund.findViewById(R.id.rbtn_refund_goods).isShown());
        // refundReasons is private, so it is read by reflection. The wait keeps the reason dialog
        // from opening before the server's reasons have loaded, which would leave position 0
        // empty.
        java.lang.reflect.Field reasonsLoaded = ApplyRefundActivity.class.getDeclaredField("refundReasons");
        reasonsLoaded.setAccessible(true);
        until(() -> !((java.util.List<?>) reasonsLoaded.get(refund)).isEmpty());

        tap(refund.findViewById(R.id.tv_rufund_reason));
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Clicking position 0 picks the first reason, and the assertion checks that its text is
        // copied into the reason label.
        reasons.performItemClick(null, 0, 0);
        assertEquals("尺码不合适", ((TextView) refund.findViewById(R.id.tv_rufund_reason)).getText().toString());
        ((EditText) refund.findViewById(R.id.et_refund_desc).findViewById(R.id.et_input)).setText("小了一码");

        // As in the shipping form, the chooser's ll_two option starts the picker, and the recorded
        // intent is answered with a small file's URI.
        tap(refund.findViewById(R.id.iv_select_or_take_photo));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_two));
        File photo = File.createTempFile("proof", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        Intent pick = shadowOf(refund).getNextStartedActivityForResult().intent;
        shadowOf(refund).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        tap(refund.findViewById(R.id.btn_submit));
        // The form finishes after submitting and then starts RefundDetailActivity; the server must
        // have stored exactly one photo for the phone.
        until(refund::isFinishing);
        Intent refundPage = shadowOf(refund).getNextStartedActivity();
        assertEquals(RefundDetailActivity.class.getName(), refundPage.getComponent().getClassName());
        assertEquals(1, server.shop.refundPhotos(phone));

        OrderListActivity refunds = open(OrderListActivity.class, new Intent().putExtra("ORDER_LIST_TYPE", 5));
        ListView refundList = list(refunds, R.id.listView);
        // When a ListView has footers its adapter counts them too, so the footers are subtracted
        // to leave the single refund row.
        until(() -> refundList.getAdapter().getCount() - refundList.getFooterViewsCount() == 1);
    }

    @Test
    public void anEditedAddressShowsInTheList() throws Exception {
        String phone = logInAsUser("13900000008");
        // The address is seeded on the server, so the list shows it only after its own load.
        server.shop.addAddress(phone, "林一", "13900000008", "北京市 北京市 东城区 建国路 1号");
        AddressListActivity addresses = open(AddressListActivity.class, new Intent());
        until(() -> list(addresses, R.id.lv_dizhi).getAdapter().getCount() == 1);
        tap(list(addresses, R.id.lv_dizhi).getAdapter().getView(0, null, list(addresses, R.id.lv_dizhi))
                .findViewById(R.id.tv_edit));
        // The row's edit action starts AlterAddressActivity for a result, and that intent becomes
        // the edit screen's intent.
        Intent edit = shadowOf(addresses).getNextStartedActivityForResult().intent;
        AlterAddressActivity alter = open(AlterAddressActivity.class, edit);
        ((EditText) alter.findViewById(R.id.et_recevier_name)).setText("林二");
        tap(alter.findViewById(R.id.tv_save));
        until(alter::isFinishing);
        // The edit screen's result code and data are handed back to the list with the original
        // intent, because Robolectric does not deliver the result itself.
        shadowOf(addresses).receiveResult(edit, shadowOf(alter).getResultCode(), shadowOf(alter).getResultIntent());

        // The list reloads asynchronously after the result, so the wait ends when the first row
        // shows the new name. The address line, which was not edited, must come back unchanged.
        until(() -> "林二".equals(((TextView) list(addresses, R.id.lv_dizhi).getAdapter()
                .getView(0, null, list(addresses, R.id.lv_dizhi)).findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("北京市 北京市 东城区 建国路 1号", ((TextView) list(addresses, R.id.lv_dizhi).getAdapter()
                .getView(0, null, list(addresses, R.id.lv_dizhi)).findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void aNewProvinceInTheAreaPickerGivesOneOfItsOwnDistricts() {
        // The area picker is an activity, so it is built like any other screen.
        AddressDialog picker = open(AddressDialog.class, new Intent());
        View province = picker.findViewById(R.id.province);
        // Takes one wheel row as 36 dp in pixels; at a density of 1.0 that is 36 px. The finger
        // goes down at 72, moves to 36 and lifts there, a one-row drag upward that moves the
        // province wheel on by one entry.
        float row = 36 * province.getResources().getDisplayMetrics().density;
        province.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2 * row, 0));
        province.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, row, 0));
        province.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, row, 0));
        tap(picker.findViewById(R.id.tv_confirm));
        // Confirming sets the result intent, whose extras must name the new province, one of its
        // districts and that district's code.
        Intent area = shadowOf(picker).getResultIntent();
        assertEquals("上海市", area.getStringExtra("mCurrentProviceName"));
        assertEquals("黄浦区", area.getStringExtra("mCurrentDistrictName"));
        assertEquals("310101", area.getStringExtra("mCurrentZipCode"));
    }
}
