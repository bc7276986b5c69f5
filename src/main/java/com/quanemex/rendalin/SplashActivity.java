/*
 * Shows the splash layout and requests permissions. On every resume it waits one second on a
 * worker thread, routes to the guide or the main screen, and then finishes itself. First launch is
 * detected through AppPrefs, and chat conversations and groups are loaded only on later launches.
 */
package com.quanemex.rendalin;

import com.hyphenate.chat.EMClient;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.application.AppPrefs;
import com.quanemex.rendalin.util.PermissionHelper;

public class SplashActivity extends BaseActivity
    implements PermissionHelper.PermissionCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    // the first launch shows the guide pages, later launches go straight to the main screen
    private void enterApp() {
        if (AppPrefs.isFirstInstall()) {
            navigateTo(GuideActivity.class);
            // Cleared right after navigating, so only the very first launch sees the guide.
            AppPrefs.clearFirstInstall();
        } else {
            // Chat data is loaded before the main screen opens, since its icon refresh reads
            // unread counts.
            EMClient.getInstance().chatManager().loadAllConversations();
            EMClient.getInstance().groupManager().loadAllGroups();

            navigateTo(MainActivity.class);
        }

        finish();
    }

    @Override
    protected void initData() {
        // The result comes back through onGranted, which is empty, so routing does not wait for
        // the grant.
        PermissionHelper.requestPermission(this, 8, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Thread() {

            @Override
            public void run() {
                try {
                    // Sleeping on a separate thread keeps the splash visible for about a second
                    // without blocking the UI thread.
                    Thread.sleep(1000);
                    enterApp();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onGranted(int requestCode) {

    }


}
