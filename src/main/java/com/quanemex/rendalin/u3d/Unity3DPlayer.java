/*
 * Subclasses UnityPlayer without changes, so the fitting room creates its player from a Context
 * under its own class.
 */
package com.quanemex.rendalin.u3d;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

/**
 * The fitting room's player view.
 */
public class Unity3DPlayer extends UnityPlayer {

    public Unity3DPlayer(Context context) {
        super(context);
    }
}
