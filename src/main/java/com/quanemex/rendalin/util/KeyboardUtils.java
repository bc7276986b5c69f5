/*
 * Asks the input method service to show the soft keyboard for the given view, passing no flags.
 */
package com.quanemex.rendalin.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
	
    public static void showSoftInput2(Context context, View view) {  
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.showSoftInput(view, 0);  
   }  
}
