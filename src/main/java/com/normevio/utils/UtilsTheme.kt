/*
 * Keeps the activity theme in line with a choice stored in default shared preferences under
 * "theme_key", either "customer" or "supplier". The same helpers also read colours and the picker
 * dialog style from the current theme. applyTheme compares the theme's themeName attribute with
 * the saved value and calls setTheme only when they differ. The save methods change only the
 * preference, so the new theme appears on the next applyTheme call.
 */
package com.normevio.utils

import android.content.Context
import android.util.TypedValue

import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.normevio.R

object UtilsTheme {

    /**
     * Apply saved theme
     */
    @JvmStatic
    fun applyTheme(activity: AppCompatActivity) {
        val themeValue = TypedValue()
        // If the attribute has no string, toString yields "null". That never matches the saved
        // value, so setTheme runs.
        activity.theme.resolveAttribute(R.attr.themeName, themeValue, true)
        val currentTheme = themeValue.string.toString()

        // If nothing has been saved yet, "customer" is used.
        val savedTheme =
            PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("theme_key", "customer")

        if (currentTheme != savedTheme) {
            // Any value other than "supplier", including null, selects the customer theme.
            when (savedTheme) {
                "supplier" ->
                    activity.setTheme(R.style.AppTheme_Supplier)
                else ->
                    activity.setTheme(R.style.AppTheme_Customer)
            }
        }
    }

    @JvmStatic
    fun getAccentColor(context: Context): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
        // For a colour attribute, data holds the resolved ARGB value.
        return typedValue.data
    }

    @JvmStatic
    fun getPrimaryColor(context: Context): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        return typedValue.data
    }

    @StyleRes
    @JvmStatic
    fun getPickerDialogStyle(context: Context?): Int {
        // Without a context, the customer picker style is returned.
        if (context == null) {
            return R.style.AppTheme_Widget_Dialog_Picker_Customer
        }
        val themeValue = TypedValue()
        context.theme.resolveAttribute(R.attr.themeName, themeValue, true)
        return when (themeValue.string) {
            "supplier" -> R.style.AppTheme_Widget_Dialog_Picker_Supplier
            else -> R.style.AppTheme_Widget_Dialog_Picker_Customer
        }
    }

    /**
     * Save theme in shared preferences
     */
    @JvmStatic
    fun saveCustomerTheme(context: Context) {
        // The androidx edit extension applies the change asynchronously by default.
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putString("theme_key", "customer")
        }
    }

    /**
     * Save theme in shared preferences
     */
    @JvmStatic
    fun saveSupplierTheme(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putString("theme_key", "supplier")
        }
    }
}
