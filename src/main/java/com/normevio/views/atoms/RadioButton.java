/*
 * A radio button whose button tint follows its checked state: colorIcon while unchecked and
 * colorFocusDark while checked, both set once in the constructor.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.normevio.R;

public class RadioButton extends AppCompatRadioButton {

    public int checkedTint;
    public int uncheckedTint;

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        checkedTint = ContextCompat.getColor(getContext(), R.color.colorFocusDark);
        uncheckedTint = ContextCompat.getColor(getContext(), R.color.colorIcon);

        // The negated attribute means "not checked". States are matched in order and the first
        // matching entry wins, so each state pairs with the color at the same index.
        setButtonTintList(new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        uncheckedTint,
                        checkedTint
                }
        ));
    }
}
