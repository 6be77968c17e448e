/*
 * Returns the context wrapped in the Holo Light dialog theme on one manufacturer's devices
 * (matched case-insensitively) running API 22 or lower; every other device gets the context
 * unchanged.
 */
package com.normevio.utils;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.view.ContextThemeWrapper;

public class UtilsSamsungDevice {

    public static Context applyLegacySamsungTheme(Context context){

        boolean isLegacySamsungDevice = Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
        if (isLegacySamsungDevice) {
            return new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        }else {
            return context;
        }
    }

}
