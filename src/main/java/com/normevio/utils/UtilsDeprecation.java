/*
 * Sets a TextView's text appearance with the API 23 method when the device has it, and otherwise
 * with the older overload that takes a context.
 */
package com.normevio.utils;

import android.os.Build;
import android.widget.TextView;

public class UtilsDeprecation {

    public static void setTextAppearanceCompat(TextView textView, int resId){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(resId);
        } else {
            textView.setTextAppearance(textView.getContext(), resId);
        }
    }
}
