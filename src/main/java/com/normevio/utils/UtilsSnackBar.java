/*
 * Builds a Snackbar for a view with a chosen message, an optional action and styling, and returns
 * it without showing it, so the caller must call show().
 */
package com.normevio.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.normevio.R;
import com.normevio.views.listeners.OnSingleClickListener;

public class UtilsSnackBar {

        /**
         * Makes a {@link Snackbar}
         *
         * @param context {@link Context}
         * @param view    {@link View} that the Snackbar will use to find a parent view
         * @param message {@link String} snack bar error message
         * @return {@link Snackbar}
         */
        public static Snackbar makeSnackBar(Context context, View view, int resMessage, String message, boolean isShorter, int resAction, OnSingleClickListener listener) {
            Snackbar snackbar;
            // A message resource id other than -1 wins, then a non-empty message string, then the
            // generic error text. isShorter true maps to an indefinite duration and false to the
            // long one.
            if(resMessage != -1){
                snackbar = Snackbar.make(view, view.getResources().getText(resMessage), isShorter ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
            }else {
                if (message != null && !message.isEmpty()) {
                    snackbar = Snackbar.make(view, message, isShorter ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
                } else {
                    snackbar = Snackbar.make(view, view.getResources().getText(R.string.error_happen), isShorter ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
                }
            }

            // The action appears only when a listener is given, and a resAction of -1 falls back
            // to the retry label. Coloring the action needs a context and reaches the action text
            // through the first child of the snackbar layout.
            if (listener != null) {
                snackbar.setAction(resAction == -1 ? R.string.retry : resAction, listener);
                if (context != null){
                    int actionColor = ContextCompat.getColor(context, R.color.colorSnackBarAction);
                    SnackbarContentLayout contentLayout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
                    TextView tv = contentLayout.getActionView();
                    tv.setTextColor(actionColor);
                }
            }
            // The message text may wrap to at most five lines.
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setMaxLines(5);
            return snackbar;
        }
    }
