package com.normevio.views.atoms.leftRightTextView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.normevio.R;

/**
 * Layout that contains two dynamic text views. Right text color set to accent color.
 */
public class LightLeftRightAccentTextView extends LeftRightTextView {

    public LightLeftRightAccentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getSecondTextViewTextColor() {
        // Only the right text color changes. Both text appearances stay at the 17 Light defaults.
        return R.color.colorAccentCustomer;
    }
}
