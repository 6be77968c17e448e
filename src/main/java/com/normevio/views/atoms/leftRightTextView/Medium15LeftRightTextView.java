package com.normevio.views.atoms.leftRightTextView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.normevio.R;

/**
 * Layout that contains two dynamic text views. Both text views have size of 15 and are Medium.
 */
public class Medium15LeftRightTextView extends LeftRightTextView {

    public Medium15LeftRightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getFirstTextViewTextAppearance() {
        // Only the appearances change. The right text keeps colorFocusDark, which the base
        // constructor applies after the appearance.
        return R.style.AppTheme_TextAppearance15Medium;
    }

    @Override
    public int getSecondTextViewTextAppearance() {
        return R.style.AppTheme_TextAppearance15Medium;
    }
}
