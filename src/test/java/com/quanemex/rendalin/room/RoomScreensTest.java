/*
 * Exercises the screens around the fitting room: the clothes panel and product details opened by
 * the scene's callbacks, the favourites list with swipe-to-delete and pull-to-refresh, and the
 * scanner. For the scanner it checks the three kinds of scanned text it handles: a device code, a
 * web link and a mirror code. The scene's callbacks are called as plain methods, and what the room
 * sends back is read from UnityPlayer.sentMessages, a static list that the test clears before the
 * step it checks. Each screen loads from the server, so every check waits with until. Scan results
 * and mirror screens are chained by passing on recorded intents and results by hand.
 */
package com.quanemex.rendalin.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gooda.chat.ui.IMMainActivity;
import com.quanemex.rendalin.MainActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.mirror.MirrorConnectActivity;
import com.quanemex.rendalin.activity.mirror.MirrorHomeActivity;
import com.quanemex.rendalin.activity.room.MyUnityActivity;
import com.quanemex.rendalin.activity.user.CollectActivity;
import com.quanemex.rendalin.activity.user.CollectionActivity;
import com.quanemex.rendalin.activity.web.WebViewActivity;
import com.quanemex.rendalin.activity.zxing.ScanZxingActivity;
import com.quanemex.rendalin.support.ServerTest;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The fitting room, favourites, the scanner and the mirror, against the stand-ins. */
public class RoomScreensTest extends ServerTest {

    /**
     * Counts the adapter's items, not the laid-out children, so it shows loaded data even before
     * layout.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void theFittingRoomListsJacketsDressesTheModelRecordsTheTryAndAddsToTheCart() throws Exception {
        String phone = logInAsUser("13900000009");
        // The room is built without an intent, and the panel opens only when the scene calls
        // OpenPhoneFittingUI.
        MyUnityActivity room = Robolectric.buildActivity(MyUnityActivity.class).setup().get();
        // The Unity scene asks for the clothes panel, as its button does.
        room.OpenPhoneFittingUI("");
        RecyclerView clothes = (RecyclerView) room.findViewById(R.id.gv_clothes);
        // The panel is filled from the server; four items must arrive.
        until(() -> count(clothes) == 4);

        // Clearing the static log makes the last entry the one sent by this click, which is needed
        // because other code can add to the same list.
        UnityPlayer.sentMessages.clear();
        room.onItemClick(0, new View(room));
        // In each recorded message, index 1 holds the method name and index 2 the JSON payload;
        // the payload for position 0 must carry skuId 101.
        String[] sent = UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
        assertEquals("ClothDataPhoneToUnity", sent[1]);
        assertTrue(sent[2], sent[2].contains("\"skuId\":\"101\""));
        // Choosing an item also records a try on the server for this user, which finishes
        // asynchronously.
        until(() -> server.shop.triedBy(phone).contains("101"));

        // The scene names back the item it was sent; its details offer its sizes, S first.
        room.OpenPhoneProductDetailsUI("101", "");
        // The details dialog is built after a load, so the wait checks that it exists, is showing
        // and has its add-to-cart button inflated before it reads any of its views.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ib_add_to_cart) != null);
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        View addToCart = details.findViewById(R.id.ib_add_to_cart);
        android.widget.TextView size = (android.widget.TextView) details.findViewById(R.id.tv_detail_size);
        until(() -> "S".equals(size.getText().toString()));
        // The increase control moves the size from S to the next one, M, and the add then has to
        // put 1011 in this user's cart on the server.
        tap(details.findViewById(R.id.iv_detail_increase));
        assertEquals("M", size.getText().toString());
        tap(addToCart);
        until(() -> server.shop.cartSkus(phone).contains(1011));
    }

    @Test
    public void favouritesListWhatWasFavouritedAndASwipeRemovesIt() throws Exception {
        String phone = logInAsUser("13900000010");
        server.shop.favourite(phone, "105");
        server.shop.favourite(phone, "108");
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.recycler_view);
        // Two waits: the data count comes first, and the child count makes sure both rows are laid
        // out before their positions are read.
        until(() -> count(list) == 2);
        until(() -> list.getChildCount() == 2);

        View row = list.getChildAt(0);
        // The swipe runs along the vertical middle of the first row. It starts 10 px from the
        // right edge, passes the middle and ends 10 px from the left, within 40 ms, which reveals
        // the row's menu.
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 10, y, 0));
        // Aims at the middle of a menu button taken to be item_height wide at the right edge. With
        // a width of 480 px and item_height of 60 px, x is 450.
        float menu = list.getWidth() - favourites.getResources().getDimensionPixelSize(R.dimen.item_height) / 2f;
        // A separate down and up at that spot makes a tap on the revealed button, which must
        // remove one favourite on the server as well as from the list.
        list.dispatchTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_DOWN, menu, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(100, 110, MotionEvent.ACTION_UP, menu, y, 0));
        until(() -> count(list) == 1);
        assertEquals(1, server.shop.favouritesOf(phone));

        // The other one is removed on the goods page; a pull-down then shows an empty list.
        server.shop.unfavourite(phone, "105");
        server.shop.unfavourite(phone, "108");
        pull(favourites.findViewById(R.id.refresh_layout), 600);
        // A 600 px pull-down starts a refresh. The wait also needs translationY back to 0, so the
        // refresh animation has finished before the list is found empty.
        until(() -> server.shop.favouritesOf(phone) == 0 && list.getTranslationY() == 0 && list.getChildCount() == 0);
    }

    @Test
    public void aDeviceCodeScannedForTheCollectScreenBindsTheDevice() throws Exception {
        String phone = logInAsUser("13900000011");
        CollectActivity favourites = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // The scan icon starts the scanner. Giving the scanner a calling activity lets its result
        // go back, and the result is then handed to the collect screen with the scanning intent.
        tap(favourites.findViewById(R.id.iv_scan));
        Intent scanning = shadowOf(favourites).getNextStartedActivity();
        ScanZxingActivity scan = Robolectric.buildActivity(ScanZxingActivity.class, scanning).setup().get();
        shadowOf(scan).setCallingActivity(favourites.getComponentName());
        // The scanner gets a Base64 text without line breaks that holds a JSON object with
        // deviceID; once the collect screen gets the result, the server must bind X1 to the user.
        scan.onScanQRCodeSuccess(Base64.encodeToString("{\"deviceID\":\"X1\"}".getBytes("UTF-8"), Base64.NO_WRAP));
        shadowOf(favourites).receiveResult(scanning, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        until(() -> "X1".equals(server.shop.deviceOf(phone)));
    }

    @Test
    public void theChatScreensScanActionOpensTheScanner() throws Exception {
        logInAsUser("13900000012");
        // MainActivity is built first, and the scanner's intent is then read from main's shadow,
        // so the chat screen's scan action must start it through the main activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IMMainActivity chat = Robolectric.buildActivity(IMMainActivity.class).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        // The scan action is the first child of the chat screen's root view.
        tap(screen.getChildAt(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanZxingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aScannedLinkOpensTheWebPageAndAMirrorCodeTheMirrorHomeWithTheTriedClothes() throws Exception {
        String phone = logInAsUser("13900000013");
        server.shop.tryOn(phone, "101");
        server.shop.tryOn(phone, "104");
        ScanZxingActivity scan = Robolectric.buildActivity(ScanZxingActivity.class).setup().get();
        // A plain link opens WebViewActivity with the link unchanged in H5URL.
        scan.onScanQRCodeSuccess("http://shop.example/events/spring.html");
        Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://shop.example/events/spring.html", page.getStringExtra("H5URL"));

        String mirror = "{\"mirrorId\":\"m-7\"}";
        // A Base64 text of a JSON object with mirrorId opens MirrorConnectActivity, and the
        // decoded JSON is passed in MIRROR.
        scan.onScanQRCodeSuccess(Base64.encodeToString(mirror.getBytes("UTF-8"), Base64.NO_WRAP));
        Intent connect = shadowOf(scan).getNextStartedActivity();
        assertEquals(MirrorConnectActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals(mirror, connect.getStringExtra("MIRROR"));
        MirrorConnectActivity connecting = Robolectric.buildActivity(MirrorConnectActivity.class, connect).setup().get();
        Intent[] home = new Intent[1];
        // The connect screen starts the mirror home asynchronously; the one-slot array lets the
        // lambda keep the intent it found.
        until(() -> (home[0] = shadowOf(connecting).getNextStartedActivity()) != null);
        assertEquals(MirrorHomeActivity.class.getName(), home[0].getComponent().getClassName());
        MirrorHomeActivity mirrorHome = Robolectric.buildActivity(MirrorHomeActivity.class, home[0]).setup().get();
        RecyclerView list = (RecyclerView) mirrorHome.findViewById(R.id.listView);
        // The home lists the two items this user tried, as seeded on the server.
        until(() -> count(list) == 2);
        pull(mirrorHome.findViewById(R.id.refresh_view), -400);
        // A 400 px pull-up must make more getClothes calls than three and let the list settle back
        // to translationY 0. After that reload the list still holds the same two items.
        until(() -> server.shop.calls.stream().filter(c -> c.endsWith("/getClothes/v1.0")).count() > 3 && list.getTranslationY() == 0);
        assertEquals(2, count(list));
    }
}
