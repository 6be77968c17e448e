package com.normevio.views.atoms.leftRightTextView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Layout that contains two dynamic text views. Right text color set to default, both text views light.
 */
public class LightLeftRightTextView extends LeftRightTextView {

    /**
     * Uses every default: 17 Light on both sides and colorFocusDark on the right.
     */
    public LightLeftRightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
