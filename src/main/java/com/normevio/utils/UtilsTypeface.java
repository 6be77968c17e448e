package com.normevio.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public class UtilsTypeface {

    /**
     * Apply {@link Typeface} to text views.
     *
     * @param context {@link Context}
     * @param typefaceFilePath {@link String} typeface file path
     * @param textViews {@link TextView} single mode or {@link TextView} array to set typeface
     */
    public static void setTypefaceToViews(Context context, String typefaceFilePath, TextView ... textViews){
        // Loads the font from assets on every call and shares it across all the views passed. An
        // empty array still loads it. A missing asset makes createFromAsset throw.
        Typeface roboto300Typeface = Typeface.createFromAsset(context.getAssets(), typefaceFilePath);
        for(TextView textView : textViews){
            textView.setTypeface(roboto300Typeface);
        }
    }

    /**
     * Apply {@link Typeface} to input textViews.
     *
     * @param context {@link Context}
     * @param typefaceFilePath {@link String} typeface file path
     * @param editText {@link TextInputLayout} input text layout to set typeface
     */
    public static void setTypefaceToLayout(Context context, String typefaceFilePath, TextInputLayout editText){
        // Loaded fresh on each call. The path is relative to the assets folder.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), typefaceFilePath);
        editText.setTypeface(typeface);
    }
}
