package com.quanemex.rendalin.older;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.quanemex.rendalin.CatResultctivity;
import com.quanemex.rendalin.ClothesDialogAct;
import com.quanemex.rendalin.KuzhuangActivity;
import com.quanemex.rendalin.LikeActivity;
import com.quanemex.rendalin.PinpaiActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.RecordActivity;
import com.quanemex.rendalin.ShiyirenActivity;
import com.quanemex.rendalin.SizeActivity;
import com.quanemex.rendalin.support.ServerTest;
import com.quanemex.rendalin.widget.LoginDialog;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        tap(grid.getAdapter().getView(0, null, (ViewGroup) grid));
        Intent goods = shadowOf(trousers).getNextStartedActivity();
        assertEquals("711", goods.getStringExtra("catId"));
        CatResultctivity result = open(CatResultctivity.class, goods);
        until(() -> count(result, R.id.gv_cat_result) == 3);
    }

    @Test
    public void theClothesPanelListsTheServersClothesOfTheChosenType() throws Exception {
        ClothesDialogAct panel = open(ClothesDialogAct.class, new Intent());
        until(() -> count(panel, R.id.gv_clothes) == 4);
        tap(panel.findViewById(R.id.iv_3dkuzhuang));
        until(() -> count(panel, R.id.gv_clothes) == 3);
    }

    @Test
    public void theBrandListShowsTheServersBrands() throws Exception {
        PinpaiActivity brands = open(PinpaiActivity.class, new Intent());
        until(() -> count(brands, R.id.gv_record) == 4);
    }

    @Test
    public void likesAndTryRecordsShowTheUsersGoods() throws Exception {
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
        logInAsUser("13900000012");
        ShiyirenActivity persons = open(ShiyirenActivity.class, new Intent());
        until(() -> ((ViewGroup) persons.findViewById(R.id.ll_shiyiren)).getChildCount() >= 1);
    }

    @Test
    public void theTryOnPersonDialogKeepsAPickedPersonAsTheDefault() throws Exception {
        String phone = logInAsUser("13900000013");
        LoginDialog dialog = open(LoginDialog.class, new Intent());
        ViewGroup persons = (ViewGroup) dialog.findViewById(R.id.ll_shiyiren);
        until(() -> persons.getChildCount() == 2);
        tap(persons.getChildAt(0).findViewById(R.id.iv_shiyiren_head));
        ((EditText) dialog.findViewById(R.id.et_height)).setText("170");
        UnityPlayer.sentMessages.clear();
        tap(dialog.findViewById(R.id.ib_shiyiren_ok));
        until(() -> !UnityPlayer.sentMessages.isEmpty());
        assertEquals("未命名", server.shop.defaultPersonOf(phone));
    }
}
