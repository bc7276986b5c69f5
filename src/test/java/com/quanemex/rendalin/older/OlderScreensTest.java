/*
 * Opens the app's older screens, dialogs and fitting room with Robolectric against the test server
 * and checks what they list and send once replies arrive. Tests seed state on the server through
 * server.shop or over HTTP with get, build a screen with open and wait with until for the expected
 * counts or texts. Dialogs are reached through ShadowDialog.getLatestDialog and started screens
 * through the shadow's next started intent. Messages to the 3D scene are read from
 * UnityPlayer.sentMessages, which ok and worn clear before acting so that only new messages are
 * seen.
 */
package com.quanemex.rendalin.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.quanemex.rendalin.CatResultctivity;
import com.quanemex.rendalin.CategoryActivity;
import com.quanemex.rendalin.ClothesDialogAct;
import com.quanemex.rendalin.KuzhuangActivity;
import com.quanemex.rendalin.LikeActivity;
import com.quanemex.rendalin.PinpaiActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.RecordActivity;
import com.quanemex.rendalin.ShiyirenActivity;
import com.quanemex.rendalin.SizeActivity;
import com.quanemex.rendalin.activity.room.MyUnityActivity;
import com.quanemex.rendalin.entity.CategoryEntity;
import com.quanemex.rendalin.fragment.CategoryFragment;
import com.quanemex.rendalin.fragment.CategoryGridFragment;
import com.quanemex.rendalin.support.ServerTest;
import com.quanemex.rendalin.util.InputUtil;
import com.quanemex.rendalin.util.MeasureUtil;
import com.quanemex.rendalin.widget.ClothesDialog;
import com.quanemex.rendalin.widget.LoginDialog;
import com.quanemex.rendalin.widget.SizeDialog;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The older screens, opened from their manifest entries, show the server's data. */
public class OlderScreensTest extends ServerTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int count(Activity activity, int id) {
        return ((AdapterView<?>) activity.findViewById(id)).getAdapter().getCount();
    }

    @Test
    public void aCategoryScreenListsItsSubCategoriesAndATapListsTheirGoods() throws Exception {
        KuzhuangActivity trousers = open(KuzhuangActivity.class, new Intent());
        until(() -> count(trousers, R.id.gv_record) == 2);
        AdapterView<?> grid = (AdapterView<?>) trousers.findViewById(R.id.gv_record);
        // getView needs a ViewGroup parent, hence the cast; the fresh row for item 0 is tapped
        // directly and must start the goods list of sub-category 711.
        tap(grid.getAdapter().getView(0, null, (ViewGroup) grid));
        Intent goods = shadowOf(trousers).getNextStartedActivity();
        assertEquals("711", goods.getStringExtra("catId"));
        CatResultctivity result = open(CatResultctivity.class, goods);
        until(() -> count(result, R.id.gv_cat_result) == 3);
    }

    @Test
    public void aCategoryPageLoadedAheadShowsItsOwnCategory() throws Exception {
        CategoryActivity categories = open(CategoryActivity.class, new Intent());
        // The pager is reached through a static getter; jumping to page 5 makes it build a page
        // that was not showing.
        CategoryGridFragment.getmViewPager().setCurrentItem(5);
        Fragment[] page = new Fragment[1];
        // A one-element array holds the result because a lambda may only capture effectively final
        // locals; the CategoryFragment, a child of the activity's first fragment, is looked up
        // again until it appears.
        until(() -> (page[0] = categories.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof CategoryFragment).findFirst().orElse(null)) != null);
        AdapterView<?> grid = (AdapterView<?>) page[0].getView().findViewById(R.id.gv_category);
        until(() -> grid.getAdapter().getCount() == 2);
        assertEquals("本周新品", ((CategoryEntity) grid.getAdapter().getItem(0)).getCat_name());
    }

    @Test
    public void categoryResultsLoadTheirNextPageOnAPullUp() throws Exception {
        CatResultctivity result = open(CatResultctivity.class, new Intent().putExtra("catId", "711"));
        android.widget.GridView grid = (android.widget.GridView) result.findViewById(R.id.gv_cat_result);
        until(() -> grid.getChildCount() > 0);
        grid.scrollListBy(10000);
        pull(result.findViewById(R.id.record_refresh_layout), -400);
        // The path names category 711 followed by 2 and 12; the count is still 3 once that call is
        // seen.
        until(() -> server.shop.calls.stream().anyMatch(c -> c.endsWith("/categoryGoods/711/2/12")));
        assertEquals(3, count(result, R.id.gv_cat_result));
    }

    @Test
    public void theClothesPanelListsTheServersClothesOfTheChosenType() throws Exception {
        ClothesDialogAct panel = open(ClothesDialogAct.class, new Intent());
        until(() -> count(panel, R.id.gv_clothes) == 4);
        tap(panel.findViewById(R.id.iv_3dkuzhuang));
        until(() -> count(panel, R.id.gv_clothes) == 3);
    }

    @Test
    public void aTappedGarmentOpensItsSizeDialogWhoseBackListsTheClothesDialog() throws Exception {
        ClothesDialogAct panel = open(ClothesDialogAct.class, new Intent());
        until(() -> count(panel, R.id.gv_clothes) == 4);
        AdapterView<?> grid = (AdapterView<?>) panel.findViewById(R.id.gv_clothes);
        tap(grid.getAdapter().getView(1, null, (ViewGroup) grid).findViewById(R.id.iv_clothes));
        // getLatestDialog returns the dialog shown last, so the tap must have opened a SizeDialog;
        // the second garment offers one size picture.
        SizeDialog size = (SizeDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, ((ViewGroup) size.findViewById(R.id.ll_clothes_size)).getChildCount());

        // Back shows a new ClothesDialog, whose grid is loaded again before the next tap.
        tap(size.findViewById(R.id.iv_clothes_size_back));
        ClothesDialog clothes = (ClothesDialog) ShadowDialog.getLatestDialog();
        AdapterView<?> clothesGrid = (AdapterView<?>) clothes.findViewById(R.id.gv_clothes);
        until(() -> clothesGrid.getAdapter().getCount() == 4);
        tap(clothesGrid.getAdapter().getView(0, null, (ViewGroup) clothesGrid).findViewById(R.id.iv_clothes));
        SizeDialog sizes = (SizeDialog) ShadowDialog.getLatestDialog();
        ViewGroup pictures = (ViewGroup) sizes.findViewById(R.id.ll_clothes_size);
        assertEquals(3, pictures.getChildCount());
        tap(pictures.getChildAt(2).findViewById(R.id.iv_top_clothes));
        tap(sizes.findViewById(R.id.iv_clothes_size_ok));
        // By Shop.skuId a SKU is goods id times ten plus size index, so 1012 is goods 101 at index
        // 2, the third picture picked; getStr also serves as the failure message.
        assertTrue(InputUtil.getStr(), InputUtil.getStr().contains("\"skuId\":\"1012\""));
    }

    @Test
    public void theBrandListShowsTheServersBrands() throws Exception {
        PinpaiActivity brands = open(PinpaiActivity.class, new Intent());
        until(() -> count(brands, R.id.gv_record) == 4);
    }

    @Test
    public void likesAndTryRecordsShowTheUsersGoods() throws Exception {
        // The favourite and two try-ons are made on the server for this phone, so the screens only
        // read them: one liked item, two tried.
        String phone = logInAsUser("13900000011");
        server.shop.favourite(phone, "107");
        server.shop.tryOn(phone, "101");
        server.shop.tryOn(phone, "104");
        LikeActivity likes = open(LikeActivity.class, new Intent());
        until(() -> count(likes, R.id.gv_like) == 1);
        RecordActivity tried = open(RecordActivity.class, new Intent());
        until(() -> count(tried, R.id.gv_record) == 2);
    }

    @Test
    public void sizesAndTryOnPersonsComeFromTheServer() throws Exception {
        SizeActivity sizes = open(SizeActivity.class, new Intent().putExtra("goods_id", "1010"));
        until(() -> ((ViewGroup) sizes.findViewById(R.id.ll_clothes_size)).getChildCount() == 3);
        // The persons screen needs an account, so the login comes before it; at least one person
        // shows the list was filled.
        logInAsUser("13900000012");
        ShiyirenActivity persons = open(ShiyirenActivity.class, new Intent());
        until(() -> ((ViewGroup) persons.findViewById(R.id.ll_shiyiren)).getChildCount() >= 1);
    }

    /** The try-on person dialog, once its persons are listed and the default one is shown. */
    private static LoginDialog personDialog() throws Exception {
        LoginDialog dialog = open(LoginDialog.class, new Intent());
        // Three persons listed and the default one's height shown as 170.00cm mark the dialog as
        // ready.
        until(() -> ((ViewGroup) dialog.findViewById(R.id.ll_shiyiren)).getChildCount() == 3
                && "170.00cm".equals(((EditText) dialog.findViewById(R.id.et_height)).getText().toString()));
        return dialog;
    }

    private static void ok(LoginDialog dialog) throws Exception {
        UnityPlayer.sentMessages.clear();
        tap(dialog.findViewById(R.id.ib_shiyiren_ok));
        until(() -> !UnityPlayer.sentMessages.isEmpty());
    }

    @Test
    public void aPickedTryOnPersonBecomesTheDefaultAndIsShownOnReopening() throws Exception {
        String phone = logInAsUser("13900000013");
        server.shop.addPerson(phone, "小林", "168");
        // The height as the dialog writes it, "170.00cm", is read back on OK.
        ok(personDialog());

        LoginDialog pick = personDialog();
        // Index 1 is taken as the person added above; picking it and pressing OK must make it the
        // server's default.
        tap(((ViewGroup) pick.findViewById(R.id.ll_shiyiren)).getChildAt(1).findViewById(R.id.iv_shiyiren_head));
        ok(pick);
        assertEquals("小林", server.shop.defaultPersonOf(phone));

        LoginDialog again = open(LoginDialog.class, new Intent());
        EditText name = (EditText) again.findViewById(R.id.et_nickname);
        EditText height = (EditText) again.findViewById(R.id.et_height);
        // A new dialog must show the default person, with the height "168" written as "168.00cm".
        until(() -> "小林".equals(name.getText().toString()) && "168.00cm".equals(height.getText().toString()));
    }

    @Test
    public void aPersonWithAFractionalHeightIsTakenOnOk() throws Exception {
        String phone = logInAsUser("13900000016");
        server.shop.addPerson(phone, "小林", "168.5");
        LoginDialog pick = personDialog();
        tap(((ViewGroup) pick.findViewById(R.id.ll_shiyiren)).getChildAt(1).findViewById(R.id.iv_shiyiren_head));
        tap(pick.findViewById(R.id.ib_shiyiren_ok));
        // A height of "168.5" must not stop OK from closing the dialog.
        assertTrue(pick.isFinishing());
    }

    private static String get(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void withNoPersonsListedOkAddsTheTypedPersonAndItsThreadEnds() throws Exception {
        String phone = logInAsUser("13900000017");
        String persons = "http://sv.tryon.example:8271/app/ws/subUser/";
        // The person id is read as MEASURED_ID from the first entry of the phone's list before
        // that person is deleted.
        String id = new org.json.JSONArray(get(persons + "list/" + phone)).getJSONObject(0).getString("MEASURED_ID");
        get(persons + "delete/" + id);
        // The saved default is the deleted person, whom the server no longer knows.
        MeasureUtil.setMeasure(org.robolectric.RuntimeEnvironment.getApplication(), id);
        // The wait on the info call shows the dialog has asked about the saved default before the
        // fields are typed.
        LoginDialog dialog = open(LoginDialog.class, new Intent());
        until(() -> server.shop.calls.contains("/app/ws/subUser/info/" + id));
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("小王");
        ((EditText) dialog.findViewById(R.id.et_height)).setText("172");
        tap(dialog.findViewById(R.id.ib_shiyiren_ok));
        // Thread.getAllStackTraces lists live threads; none may be of a class nested in
        // LoginDialog (name starting with LoginDialog$), so the thread that added 小王 must also
        // have ended.
        until(() -> get(persons + "list/" + phone).contains("小王") && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith(LoginDialog.class.getName() + "$")));
    }

    /** The fitting room opened with intent puts a garment on the model, as its scene asks once ready. */
    private static String worn(Intent intent) throws Exception {
        MyUnityActivity room = open(MyUnityActivity.class, intent);
        UnityPlayer.sentMessages.clear();
        // Passed as it stands; the wait then looks for the garment message the room sends once
        // told the scene is ready.
        room.isInit("ture");
        // Element 1 of each sent message is matched as the method name and element 2 is returned
        // as its payload.
        until(() -> UnityPlayer.sentMessages.stream().anyMatch(m -> m[1].equals("ClothDataPhoneToUnity")));
        return UnityPlayer.sentMessages.stream().filter(m -> m[1].equals("ClothDataPhoneToUnity")).findFirst().get()[2];
    }

    @Test
    public void theSizePickerAndTheTryRecordPutTheirGarmentOnInTheFittingRoom() throws Exception {
        SizeActivity sizes = open(SizeActivity.class, new Intent().putExtra("goods_id", "1010"));
        ViewGroup pictures = (ViewGroup) sizes.findViewById(R.id.ll_clothes_size);
        until(() -> pictures.getChildCount() == 3);
        tap(pictures.getChildAt(1).findViewById(R.id.iv_top_clothes));
        tap(((ViewGroup) sizes.findViewById(R.id.rg_clothes_size)).getChildAt(2));
        tap(sizes.findViewById(R.id.iv_clothes_size_ok));
        // Picture 1 and the third size button are chosen; the replace undoes escaped slashes in
        // the JSON so the model path can be matched.
        String garment = worn(shadowOf(sizes).getNextStartedActivity()).replace("\\/", "/");
        assertTrue(garment.contains("\"skuId\":\"1010\""));
        assertTrue(garment, garment.contains("/models/1012"));

        String phone = logInAsUser("13900000015");
        server.shop.tryOn(phone, "104");
        RecordActivity tried = open(RecordActivity.class, new Intent());
        until(() -> count(tried, R.id.gv_record) == 1);
        AdapterView<?> grid = (AdapterView<?>) tried.findViewById(R.id.gv_record);
        tap(grid.getAdapter().getView(0, null, (ViewGroup) grid).findViewById(R.id.dapei_shichuan_btn));
        // The started intent is waited for, and a one-element array lets the lambda keep it.
        Intent[] room = new Intent[1];
        until(() -> (room[0] = shadowOf(tried).getNextStartedActivity()) != null);
        // 1040 decodes as goods 104, the one tried on, at size index 0.
        assertTrue(worn(room[0]).contains("\"skuId\":\"1040\""));
    }
}
