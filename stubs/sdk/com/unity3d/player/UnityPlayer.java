/*
 * Stand-in for the Unity engine's player (an engine, not rebuilt here): a plain view where the
 * 3-D scene would be. It draws nothing of its own and keeps the messages the app sends to the
 * scene's scripts, in order, as {object, method, argument}.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    public static final List<String[]> sentMessages = new ArrayList<String[]>();

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public static synchronized void UnitySendMessage(String gameObject, String method, String argument) {
        sentMessages.add(new String[] {gameObject, method, argument});
    }

    /**
     * These calls do nothing here, where the real player pauses, resumes, reconfigures or shuts
     * down its engine, and injected events are never consumed.
     */
    public void quit() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(KeyEvent event) {
        return false;
    }

    public boolean injectEvent(MotionEvent event) {
        return false;
    }
}
