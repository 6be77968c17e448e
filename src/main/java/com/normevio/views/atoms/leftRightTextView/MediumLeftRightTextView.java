package com.normevio.views.atoms.leftRightTextView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.normevio.R;

/**
 * Layout that contains two dynamic text views. Both text views have size of 17 and are Medium.
 */
public class MediumLeftRightTextView extends LeftRightTextView {

    public MediumLeftRightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getFirstTextViewTextAppearance() {
        // Same as the 15 variant but with 17 Medium. The right color stays colorFocusDark.
        return R.style.AppTheme_TextAppearance17Medium;
    }

    @Override
    public int getSecondTextViewTextAppearance() {
        return R.style.AppTheme_TextAppearance17Medium;
    }
}
