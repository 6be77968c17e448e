/*
 * Adds nothing of its own beyond giving BaseButton the theme attribute primaryButton along with
 * the context and attributes.
 */
package com.normevio.views.atoms.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.normevio.R;

public class PrimaryButton extends BaseButton {
    public PrimaryButton(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs, R.attr.primaryButton);
    }
}
