/*
 * Stand-in for the Umeng share SDK: nothing comes back from a share app.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * Empty here; the SDK passes the result on to its share handlers.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
