/*
 * Sticky button that supplies only its layout resource. All inflation, binding and state
 * forwarding come from BaseStickyButton.
 */
package com.normevio.views.atoms.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.normevio.R;

/** Sticky button with primary style applied
 *
 */
public class PrimaryStickyButton extends BaseStickyButton {
    public PrimaryStickyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getButtonStickyLayout() {
        return R.layout.view_primary_sticky_button;
    }
}
