/*
 * Tests account screens against the server: registering with the texted code, logging in with a
 * right and a wrong password, the mine tab's name and order badge, the nickname change and logout,
 * and the cart tab for a logged-out user. register and logIn go through LoginActivity's fragments
 * and end when the screen finishes or shows a toast. UserPrefs links the steps, since registering
 * leaves a user logged in, so tests clear it before logging in again. The server is new in every
 * test, so the same PHONE can be registered again in each one.
 */
package com.quanemex.rendalin.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.quanemex.rendalin.LoginActivity;
import com.quanemex.rendalin.MainActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.user.NickNameActivity;
import com.quanemex.rendalin.activity.user.UserInfoActivity;
import com.quanemex.rendalin.fragment.user.LoginFragment;
import com.quanemex.rendalin.fragment.user.RegisterFragment;
import com.quanemex.rendalin.support.ServerTest;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.badgeview.BGABadgeTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register, log in and the "mine" page, through the screens against the stand-in server. */
public class AccountScreensTest extends ServerTest {

    private static final String PHONE = "13900000002";

    /**
     * The tag extra picks the page LoginActivity starts on; logIn passes null, so no tag is set.
     */
    private LoginActivity openLogin(String tag) {
        Intent intent = new Intent().putExtra("tag", tag);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Looks through the fragments attached to the login screen for one of the given type and fails
     * the test with the type's name if none is found.
     */
    private static Fragment page(LoginActivity login, Class<? extends Fragment> type) {
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void type(Fragment page, int id, String text) {
        ((EditText) page.getView().findViewById(id)).setText(text);
    }

    /**
     * Gets a code, waits until the server has made one for PHONE, and types it in with the
     * password twice. It returns once the login screen finishes, which happens only when
     * registering succeeds.
     */
    private void register(String password) throws Exception {
        LoginActivity login = openLogin("register");
        Fragment register = page(login, RegisterFragment.class);
        type(register, R.id.et_username, PHONE);
        tap(register.getView().findViewById(R.id.btn_get_idcode));
        until(() -> server.shop.smsCodeFor(PHONE) != null);
        type(register, R.id.et_idcode, server.shop.smsCodeFor(PHONE));
        type(register, R.id.et_password, password);
        type(register, R.id.et_confirm_password, password);
        tap(register.getView().findViewById(R.id.tv_register));
        until(login::isFinishing);
    }

    private LoginActivity logIn(String password) throws Exception {
        // The toast shadow is reset so that a toast from an earlier step, such as registering,
        // cannot end the wait early.
        ShadowToast.reset();
        LoginActivity login = openLogin(null);
        Fragment page = page(login, LoginFragment.class);
        type(page, R.id.et_username, PHONE);
        type(page, R.id.et_password, password);
        tap(page.getView().findViewById(R.id.tv_login));
        // The wait ends when the screen finishes or when a toast shows text other than the quoted
        // message; with a wrong password that toast carries the server's error.
        until(() -> login.isFinishing() || ShadowToast.getLatestToast() != null
                && !"登录成功".equals(ShadowToast.getTextOfLatestToast()));
        return login;
    }

    @Test
    public void registerWithTheTextedCodeLogInAndMineShowsTheUserAndOrderCounts() throws Exception {
        register("pass123");
        // Clearing the stored user makes the next login run through the screen instead of being
        // skipped.
        UserPrefs.clearUser(org.robolectric.RuntimeEnvironment.getApplication());
        assertTrue(logIn("pass123").isFinishing());
        assertEquals(PHONE, UserPrefs.getAccount(org.robolectric.RuntimeEnvironment.getApplication()));

        // One order is placed before the tabs open, and the badge for orders to pay has to show 1
        // once the mine tab has loaded its counts.
        server.shop.placeOrder(PHONE, 1011, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("main_tab_tag", "MAIN_TAB_MINIE")).setup().get();
        TextView name = (TextView) main.findViewById(R.id.tv_username);
        BGABadgeTextView toPay = (BGABadgeTextView) main.findViewById(R.id.tv_goods_to_pay);
        until(() -> toPay.isShowBadge());
        assertEquals(PHONE, name.getText().toString());
        assertEquals("1", toPay.getBadgeViewHelper().getBadgeText());
    }

    @Test
    public void theNicknameChangeAndTheLogoutReachTheirEndpoints() throws Exception {
        register("pass123");
        // Needs the user who was just registered, because the screen saves the nickname for the
        // logged-in account.
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        ((EditText) nick.findViewById(R.id.et_alter_nickname)).setText("小林");
        tap(nick.findViewById(R.id.tv_save));
        until(nick::isFinishing);
        // Checks that the nickname call was the last one the server received, not just that it was
        // made.
        assertEquals("/gooda/editNickName/v1.0", server.shop.calls.get(server.shop.calls.size() - 1));
        assertEquals("小林", UserPrefs.getNickname(nick));

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(info.findViewById(R.id.tv_out));
        until(() -> !UserPrefs.isLoggedIn(info));
        assertEquals("/gooda/logout/v1.0", server.shop.calls.get(server.shop.calls.size() - 1));
    }

    @Test
    public void theCartTabAsksALoggedOutUserToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cart tab reacts to a bare ACTION_DOWN with no up or click; for a logged-out user
        // that is enough to start LoginActivity.
        main.findViewById(R.id.rbtn_cart).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        register("pass123");
        UserPrefs.clearUser(org.robolectric.RuntimeEnvironment.getApplication());
        // A wrong password must leave the screen open, show the server's message as a toast and
        // keep the user logged out.
        LoginActivity login = logIn("wrong");
        assertFalse(login.isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefs.isLoggedIn(login));
    }
}
