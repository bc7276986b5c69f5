/*
 * Base activity that hosts a Unity player. Subclasses supply the layout, create the player in
 * preSetUnity3D and load their data in preInitData, and onCreate calls these in that order after
 * the content view is set. Lifecycle callbacks (pause, resume, destroy, configuration and focus
 * changes) are passed on to the player. Key, touch and generic motion events go to the player
 * instead of the normal activity handling whenever it exists. Each of these hand-offs checks for
 * null first, so the activity still runs when no player is assigned.
 */
package com.quanemex.rendalin.activity.room;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import butterknife.ButterKnife;

import com.quanemex.rendalin.util.UmengStatistics;
import com.quanemex.rendalin.util.UserPrefs;
import com.unity3d.player.UnityPlayer;

public abstract class Unity3DActivity extends Activity {

    /**
     * Assigned by subclasses in preSetUnity3D; while it stays null, every hand-off below falls
     * back to the plain Activity behaviour.
     */
    protected UnityPlayer mUnityPlayer;

    protected Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Sets the window to the 16-bit RGB_565 pixel format before the layout is inflated.
        getWindow().setFormat(PixelFormat.RGB_565);

        setContentView(getContentLayout());
        mContext = this;
        // Runs after setContentView so the subclass can find its container views, and before
        // ButterKnife.bind and preInitData so both steps come after the player is set up.
        preSetUnity3D();//init unity view and unity player
        ButterKnife.bind(this);
        preInitData();
    }

    protected abstract void preInitData();

    protected abstract void preSetUnity3D();

    protected abstract int getContentLayout();


    // Unity3D method
    public void UnityOpenPhoneCollectionUI() {
    }

    /**
     * These callbacks do nothing in this class.
     */
    public void GetTexPathByUnity(String pic) {
    }

    public void openStore(String pic) {
    }

    public void isInit(String pic) {
    }

    public void UnityOpenPhoneStoreUI(String branderid) {
    }

    public void UnityCallPhoneReturnApp() {
    }

    public void OpenPhoneFittingUI(String name) {
    }


    /**
     * 获取用户账号
     */
    public String getUserAccount() {
        // Reads the account through mContext, which is only set once onCreate has run, so calling
        // this earlier passes null.
        return UserPrefs.getAccount(mContext);
    }

    public void OpenPhoneProductDetailsUI(String Url, String h5Url) {
    }

    @Override
    protected void onDestroy() {
        // The player is shut down before the activity itself is torn down.
        if (mUnityPlayer != null)
            mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUnityPlayer != null)
            mUnityPlayer.pause();
        UmengStatistics.onPauseWithPage(Unity3DActivity.this, Unity3DActivity.this.getComponentName().getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mUnityPlayer != null)
            mUnityPlayer.resume();
        UmengStatistics.onPageStartAndResume(Unity3DActivity.this, Unity3DActivity.this.getComponentName().getClass().getSimpleName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer != null)
            mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null)
            mUnityPlayer.windowFocusChanged(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE key events are handed over here; single presses and releases reach
        // onKeyDown and onKeyUp, which inject them themselves.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE
                && mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        else
            return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With a player present, its injectEvent result is returned and super is not called, so
        // the Activity's default key handling does not run.
        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        else
            return super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        else
            return super.onGenericMotionEvent(event);
    }
}
