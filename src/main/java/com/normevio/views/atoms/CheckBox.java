/*
 * A checkbox whose box tint depends on its state: the icon color when unchecked and the focus
 * color when checked. It does this through a ColorStateList built in the constructor.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.normevio.R;

public class CheckBox extends AppCompatCheckBox {

    /**
     * Field initializers run after the superclass constructor returns, so getContext() is already
     * available here.
     */
    public int focusColor = ContextCompat.getColor(getContext(), R.color.colorFocusDark);
	public int iconColor = ContextCompat.getColor(getContext(), R.color.colorIcon);

	public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // States and colors pair up by index, and the first matching state wins; a negated
        // attribute matches when that state is absent.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked }, // unchecked
				new int[] { android.R.attr.state_checked }  // checked
		};

        int[] colors = new int[] {
                iconColor,
                focusColor,
        };

        setButtonTintList(new ColorStateList(states, colors));
	}
}
