/*
 * Stand-in for the EaseUI kit's alert dialog: a message and an OK button.
 */
package com.hyphenate.easeui.widget;

import android.app.AlertDialog;
import android.content.Context;

public class EaseAlertDialog {

    private final AlertDialog dialog;

    public EaseAlertDialog(Context context, int messageId) {
        dialog = new AlertDialog.Builder(context).setMessage(messageId).setPositiveButton(android.R.string.ok, null).create();
    }

    public void show() {
        dialog.show();
    }
}
