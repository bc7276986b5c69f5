/*
 * Finishes the registering screen when the broadcast arrives and ignores every other action.
 */
package com.quanemex.rendalin.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the login dialog for ACTION_CLOSE_SYSTEM_DIALOGS (home or recent apps pressed):
 * closes the dialog's screen when it comes.
 */
public class MyBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context is cast only after the instanceof check, so a receiver registered from a
        // non-Activity context never finishes anything.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && context instanceof android.app.Activity) {
            ((android.app.Activity) context).finish();
        }
    }
}
