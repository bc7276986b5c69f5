/*
 * Checks the launch path from the splash screen. The first launch has to lead to GuideActivity and
 * the next to MainActivity, which opens on its home tab. The two launches happen in one test
 * because the second relies on what the first one left behind.
 */
package com.quanemex.rendalin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quanemex.rendalin.GuideActivity;
import com.quanemex.rendalin.MainActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.SplashActivity;
import com.quanemex.rendalin.support.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The launcher: the guide on the first start, the main screen after it. */
public class StartPathTest extends ServerTest {

    /**
     * Builds a splash screen and waits for the first started intent that names a component. The
     * one-slot array lets the lambda keep that intent.
     */
    private Intent launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        final Intent[] next = new Intent[1];
        // The storage-permission request comes first; the screen opened after the pause follows.
        until(() -> (next[0] = shadow.getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    @Test
    public void theFirstStartShowsTheGuideAndLaterStartsTheTabs() throws Exception {
        assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
        // The second launch runs in the same test after the first, so whatever the first launch
        // stored makes the splash choose MainActivity.
        Intent second = launch();
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, second).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rbtn_home).getVisibility());
        // The home fragment is found by its tag, MAIN_TAB_HOEM, as written.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MAIN_TAB_HOEM").isVisible());
    }
}
