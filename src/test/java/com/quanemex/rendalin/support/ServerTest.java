/*
 * Base for every screen test here: it runs each test under Robolectric with a fresh server started
 * before and stopped after. The test helpers use the main looper so that posted and delayed work
 * runs. tap clicks and runs what the click posted; until advances the looper clock and waits in
 * real time until a condition holds; pull sends a drag gesture. logInAsUser creates the account on
 * the server and stores the user locally, so a test starts as a logged-in user without using the
 * login screen. Because it uses server.shop, it works only after startServer has run.
 */
package com.quanemex.rendalin.support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.quanemex.rendalin.entity.Users;
import com.quanemex.rendalin.util.CryptoUtils;
import com.quanemex.rendalin.util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Runs a test of the app against the stand-in server that the proxy setting points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    /**
     * Set anew before each test, so server.shop starts with no accounts, orders or recorded calls.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startOnProxyPort();
    }

    @After
    public void stopServer() {
        // Lets ButterKnife's click debouncing (a static flag reset by a posted task) settle.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** A tap on a view, and what it posts to run. */
    protected static void tap(View view) {
        view.performClick();
        // Running the main looper right away lets work posted by the click, such as starting a
        // screen or showing a dialog, happen before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user of the server whom the app holds as logged in, as after logging in. */
    protected String logInAsUser(String phone) throws Exception {
        // The account is created on the server with the encrypted form of pass123, and the user is
        // saved in UserPrefs, which the app reads as the logged-in user.
        server.shop.createAccount(phone, CryptoUtils.encrypt("pass123"));
        Users user = new Users();
        user.setAccount(phone);
        user.setNickName(phone);
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
        return phone;
    }

    /** Runs the main looper, its clock going on, until the condition holds; ten seconds at most. */
    protected static void until(Callable<Boolean> condition) throws Exception {
        // Each pass moves the looper clock on 10 ms and then sleeps 10 ms of real time, which
        // gives background threads, such as server calls, time to post their replies.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // A condition that never holds fails the test after 1000 passes instead of hanging.
        fail("timed out waiting");
    }

    /** A finger dragged over a view by dy pixels, as a pull down (dy above 0) or up. */
    protected static void pull(View view, float dy) {
        // Every gesture starts at x 10, y 400, so both directions have room on screen. With dy
        // -400 the finger goes to 200 and then 0; with dy 600 it goes to 700 and then 1000.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 400 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 400 + dy, 0));
    }
}
