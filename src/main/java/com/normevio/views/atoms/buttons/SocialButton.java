/*
 * An image button whose default style comes from the theme attribute socialButton, passed as
 * AppCompatImageButton's defStyleAttr.
 */
package com.normevio.views.atoms.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.normevio.R;

public class SocialButton extends AppCompatImageButton {
    public SocialButton(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs, R.attr.socialButton);
    }
}
