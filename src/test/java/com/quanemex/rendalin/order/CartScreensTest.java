/*
 * Exercises the cart tab of MainActivity with carts seeded through server.shop. After each action
 * it reads the shown total and the number of shop rows. The main field must be set in a test
 * before the helpers run. row builds a fresh view from the adapters on every call, so each tap
 * acts on a newly made row.
 */
package com.quanemex.rendalin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanemex.rendalin.MainActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.support.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The cart tab against the stand-in server. */
public class CartScreensTest extends ServerTest {

    private MainActivity main;

    private String total() {
        return ((TextView) main.findViewById(R.id.total_price)).getText().toString();
    }

    /** The view of a shop's row, or of a product row inside it. */
    private View row(int shop, int product) {
        ListView shops = (ListView) main.findViewById(R.id.lv_cart);
        View shopRow = shops.getAdapter().getView(shop, null, shops);
        // Any negative product index returns the shop row itself. Zero and above index into that
        // shop's nested product list.
        if (product < 0) {
            return shopRow;
        }
        ListView products = (ListView) shopRow.findViewById(R.id.slv_shop);
        return products.getAdapter().getView(product, null, products);
    }

    private int shopCount() {
        return ((ListView) main.findViewById(R.id.lv_cart)).getAdapter().getCount();
    }

    @Test
    public void quantitiesShopsAndDeletionsFollowThroughToTheTotal() throws Exception {
        String phone = logInAsUser("13900000004");
        server.shop.putInCart(phone, 1011, 1);
        server.shop.putInCart(phone, 1051, 2);
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("main_tab_tag", "MAIN_TAB_CART")).setup().get();
        until(() -> shopCount() == 2);
        // The first shop's item is 399 and the second shop's pair is 2 × 299 = 598, so the total
        // is 997.
        assertEquals("997.00", total());

        // Adding one of the first item raises the total by 399, to 1396.
        tap(row(0, 0).findViewById(R.id.iv_shopcar_jia));
        until(() -> "1396.00".equals(total()));

        // Unchecking the first shop removes its 2 × 399 = 798, which leaves 598. Checking it again
        // restores 1396.
        tap(row(0, -1).findViewById(R.id.cb_shop));
        until(() -> "598.00".equals(total()));
        tap(row(0, -1).findViewById(R.id.cb_shop));
        until(() -> "1396.00".equals(total()));

        // A long press asks for confirmation before deleting. Removing the second shop leaves 1396
        // − 598 = 798.
        row(1, 0).findViewById(R.id.rl_shop_cart_item).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btn_confirm));
        until(() -> shopCount() == 1);
        assertEquals("798.00", total());
    }

    @Test
    public void anOffSaleItemIsDeletedFromItsListAndNoDialogStays() throws Exception {
        String phone = logInAsUser("13900000019");
        server.shop.putInCart(phone, 1011, 1);
        server.shop.putInCart(phone, 1120, 1);
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("main_tab_tag", "MAIN_TAB_CART")).setup().get();
        // Off-sale items have a list of their own, separate from the shop list.
        ListView offSale = (ListView) main.findViewById(R.id.listView);
        until(() -> offSale.getAdapter().getCount() == 1);
        // Calls the long-click listener directly with a null view at position 0.
        offSale.getOnItemLongClickListener().onItemLongClick(offSale, null, 0, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        until(() -> offSale.getAdapter().getCount() == 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server's cart keeps only SKU 1011 afterwards.
        assertEquals(java.util.Arrays.asList(1011), server.shop.cartSkus(phone));
    }
}
