/*
 * Drives the catalogue screens (home, brands, goods pages, topics, search and stores) with
 * Robolectric against the test server held in server.shop, and checks what each screen shows once
 * its replies arrive. Each test builds a screen with open, then taps, pulls or clicks items. It
 * follows navigation by taking the intent the screen started with next and building the target
 * activity from it. Conditions that depend on a reply are waited for with until, and
 * server.shop.calls is read to see which requests were made.
 */
package com.quanemex.rendalin.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.quanemex.rendalin.MainActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.brand.BrandDetailActivity;
import com.quanemex.rendalin.activity.goods.GoodsItemDetailActivity;
import com.quanemex.rendalin.activity.goods.StoresActivity;
import com.quanemex.rendalin.activity.home.ResultActivity;
import com.quanemex.rendalin.activity.home.SearchActivity;
import com.quanemex.rendalin.activity.topic.TopicActivity;
import com.quanemex.rendalin.activity.topic.TopicDetailActivity;
import com.quanemex.rendalin.activity.web.RemoteActivity;
import com.quanemex.rendalin.support.ServerTest;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Home, brands, goods pages, search and stores, against the stand-in server. */
public class CatalogScreensTest extends ServerTest {

    /**
     * Counts through the adapter, so the result is the rows of data bound to the list or grid, not
     * the child views laid out on screen; it throws if the view is not an AdapterView or has no
     * adapter yet.
     */
    private static int count(Activity activity, int id) {
        return ((AdapterView<?>) activity.findViewById(id)).getAdapter().getCount();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Robolectric records the intents an activity starts instead of launching them; this takes the
     * next one off that record, or null when none is left, so each call consumes one intent.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheServersBrandsTopicsAndGoodsAndLoadsTheNextPage() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        // Ten rows before the pull-up and eleven after show that the next page was added to the
        // first rather than replacing it.
        until(() -> count(main, R.id.lv_m_app_down) == 10);
        ListView topics = (ListView) main.findViewById(R.id.lv_topic);
        assertEquals(5 + 1, topics.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_brand_3).getVisibility());

        android.widget.ScrollView scroll = (android.widget.ScrollView) main.findViewById(R.id.main_scroll_view);
        // Scrolled to the end of the content, so the upward pull below (negative distance) is made
        // at the last item.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pull(main.findViewById(R.id.refresh_shouye), -400);
        until(() -> count(main, R.id.lv_m_app_down) == 11);
    }

    @Test
    public void theBrandTabListsBrandsAndOpensABrandsGoods() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("main_tab_tag", "MAIN_TAB_BRAND"));
        until(() -> count(main, R.id.lv_brand) == 4);
        ListView brands = (ListView) main.findViewById(R.id.lv_brand);
        // A click on the first row; its intent must carry the first brand's id, "1".
        brands.performItemClick(brands.getChildAt(0), 0, 0);
        Intent brand = next(main);
        assertEquals("1", brand.getStringExtra("brandId"));

        BrandDetailActivity detail = open(BrandDetailActivity.class, brand);
        until(() -> count(detail, R.id.gv_brand) == 3);

        // A pull-down that brings no brands leaves no rows on screen.
        server.shop.removeBrands();
        pull(main.findViewById(R.id.refresh_brand_view), 400);
        // Waiting for the second /brand/list call ties the empty screen to the refreshed reply;
        // getChildCount counts rows laid out, unlike count, which asks the adapter.
        until(() -> server.shop.calls.stream().filter(c -> c.endsWith("/brand/list")).count() == 2 && brands.getChildCount() == 0);
    }

    @Test
    public void aGoodsPageOpensFromTheGridAndFromAPageAndSkuCaller() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        until(() -> count(main, R.id.lv_m_app_down) == 10);
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.lv_m_app_down);
        // getView with no view to recycle inflates a new row for item 0, so tapping its image runs
        // the listener the adapter sets up without the grid being laid out.
        View first = grid.getAdapter().getView(0, null, grid);
        tap(first.findViewById(R.id.iv_shouyeimg));
        GoodsItemDetailActivity fromGrid = open(GoodsItemDetailActivity.class, next(main));
        assertEquals("http://api.shop.example:58080/apph5/goods-detail.html?goodId=101",
                shadowOf((android.webkit.WebView) fromGrid.findViewById(R.id.webView)).getLastLoadedUrl());

        GoodsItemDetailActivity fromCart = open(GoodsItemDetailActivity.class, new Intent()
                .putExtra("H5URL", "http://api.shop.example:58080/apph5/goods-detail.html?goodId=107").putExtra("SKUID", 1071));
        until(() -> "http://api.shop.example:58080/apph5/goods-detail.html?goodId=107".equals(
                shadowOf((android.webkit.WebView) fromCart.findViewById(R.id.webView)).getLastLoadedUrl()));

        // The page's script calls the bridge on its own thread.
        Object bridge = shadowOf((android.webkit.WebView) fromCart.findViewById(R.id.webView)).getJavascriptInterface("rendalin");
        java.lang.reflect.Method showToast = bridge.getClass().getMethod("showToast", String.class);
        // getMethod finds only public methods, but invoke still throws IllegalAccessException when
        // the bridge's own class is not public, hence setAccessible.
        showToast.setAccessible(true);
        // A separate thread calls the bridge as a page script would; get() waits for it and
        // rethrows any failure wrapped in ExecutionException.
        FutureTask<Object> toast = new FutureTask<Object>(() -> showToast.invoke(bridge, "加入购物车成功"));
        new Thread(toast).start();
        toast.get();
        until(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void topicsAreListedAndATopicOpensItsPage() throws Exception {
        TopicActivity topics = open(TopicActivity.class, new Intent());
        until(() -> count(topics, R.id.lv_topic) == 7);
        ListView list = (ListView) topics.findViewById(R.id.lv_topic);
        pull(topics.findViewById(R.id.refresh_topic), 600);
        // Two getSubjectList calls show the refresh request was made, and a translationY of 0
        // shows the list has moved back from the pull; the count of 7 after it means the rows were
        // replaced, not added.
        until(() -> server.shop.calls.stream().filter(c -> c.contains("getSubjectList")).count() == 2 && list.getTranslationY() == 0);
        assertEquals(7, count(topics, R.id.lv_topic));
        // Row index 2 is the third topic, whose page address ends with subjectId=3.
        tap(list.getAdapter().getView(2, null, list).findViewById(R.id.iv_topic));
        TopicDetailActivity topic = open(TopicDetailActivity.class, next(topics));
        assertEquals("http://api.shop.example:58080/apph5/topic.html?subjectId=3",
                shadowOf((android.webkit.WebView) topic.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aFavouriteStaysAcrossReopeningTheGoodsPage() throws Exception {
        // The favourite endpoints answer 401 without an account, so a user is logged in first.
        logInAsUser("13900000003");
        Intent page = new Intent().putExtra("H5URL", "").putExtra("SKUID", "1040");
        GoodsItemDetailActivity goods = open(GoodsItemDetailActivity.class, page);
        ImageView collect = (ImageView) goods.findViewById(R.id.iv_collect);
        // getCreatedFromResId tells which drawable resource the icon shows: the normal one before
        // the tap, the selected one after.
        until(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.detail_collect_normal);
        tap(collect);
        until(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.detail_collect_selected);

        // A new instance shares no views with the first, so the selected icon must be rebuilt from
        // stored state.
        GoodsItemDetailActivity again = open(GoodsItemDetailActivity.class, page);
        ImageView collectAgain = (ImageView) again.findViewById(R.id.iv_collect);
        until(() -> shadowOf(collectAgain.getDrawable()).getCreatedFromResId() == R.drawable.detail_collect_selected);
    }

    @Test
    public void searchFindsGoodsKeepsTheKeywordAndClearEmptiesTheHistory() throws Exception {
        SearchActivity search = open(SearchActivity.class, new Intent());
        until(() -> count(search, R.id.gv_recommend) == 5);
        ((EditText) search.findViewById(R.id.et_search)).setText("北岸");
        tap(search.findViewById(R.id.tv_search));
        ResultActivity result = open(ResultActivity.class, next(search));
        until(() -> count(result, R.id.gv_result) == 3);
        android.widget.GridView grid = (android.widget.GridView) result.findViewById(R.id.gv_result);
        // A large scroll reaches the grid's last row, so the upward pull below is made at the end.
        grid.scrollListBy(10000);
        pull(result.findViewById(R.id.refresh_result), -400);
        // Right after the pull the grid is still moved up; the wait for 0 shows it springs back.
        assertTrue(grid.getTranslationY() < 0);
        until(() -> grid.getTranslationY() == 0);
        assertEquals(View.VISIBLE, result.findViewById(R.id.refresh_result).getVisibility());

        SearchActivity back = open(SearchActivity.class, new Intent());
        // A new search screen lists the one keyword searched above; the third instance below shows
        // the clear also outlasts the activity.
        assertEquals(1, count(back, R.id.lv_history));
        tap(back.findViewById(R.id.rl_clear_history));
        assertEquals(0, count(back, R.id.lv_history));
        assertEquals(0, count(open(SearchActivity.class, new Intent()), R.id.lv_history));
    }

    @Test
    public void theHomeSearchViewOpensSearchAndAnEmptyWordShowsTheEmptyText() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.tv_search));
        SearchActivity search = open(SearchActivity.class, next(main));
        // The search is started with the field left empty.
        tap(search.findViewById(R.id.tv_search));
        ResultActivity result = open(ResultActivity.class, next(search));
        until(() -> result.findViewById(R.id.tv_empty_content).getVisibility() == View.VISIBLE);
        assertEquals(0, count(result, R.id.gv_result));
    }

    @Test
    public void theRemotePagesBackArrowClosesIt() {
        RemoteActivity remote = open(RemoteActivity.class, new Intent());
        tap(remote.findViewById(R.id.iv_go_back));
        assertTrue(remote.isFinishing());
    }

    @Test
    public void storesShowTheirDistanceFromTheDevicesPosition() throws Exception {
        // These properties give the device position for this test; finally clears them so a failed
        // assert does not leave them set for later tests.
        System.setProperty("location.latitude", "39.9087");
        System.setProperty("location.longitude", "116.3975");
        System.setProperty("location.address", "北京市东城区");
        try {
            open(MainActivity.class, new Intent());
            StoresActivity stores = open(StoresActivity.class, new Intent().putExtra("brandId", "1"));
            until(() -> count(stores, R.id.lv_stores) == 2);
            ListView list = (ListView) stores.findViewById(R.id.lv_stores);
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("5.3km", ((android.widget.TextView) row.findViewById(R.id.tv_distance)).getText().toString());
            assertTrue(list.getAdapter().getCount() == 2);
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
            System.clearProperty("location.address");
        }
    }
}
