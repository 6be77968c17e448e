/*
 * Shows or hides the soft keyboard through the input method service. Each method quietly does
 * nothing when the service, the view or the activity it needs is missing.
 */
package com.normevio.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UtilsKeyboard {

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token comes from whichever view holds focus, so nothing is hidden when no
            // view is focused.
            View v = activity.getCurrentFocus();
            if (inputManager != null && v != null) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

        }
    }

    public static void hideKeyboardForView(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            // No flags are passed to either input method call.
            imm.showSoftInput(view, 0);
        }
    }
}
