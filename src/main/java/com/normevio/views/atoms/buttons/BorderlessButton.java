/*
 * Adds no behaviour of its own beyond giving BaseButton the theme attribute borderlessButton along
 * with the context and attributes.
 */
package com.normevio.views.atoms.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.normevio.R;

public class BorderlessButton extends BaseButton {
    public BorderlessButton(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs, R.attr.borderlessButton);
    }
}
