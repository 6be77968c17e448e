/*
 * An empty FrameLayout subclass with only a protected no-argument constructor.
 */
package com.normevio.views.custom.wizards;

import android.widget.FrameLayout;

public class TimePickerView extends FrameLayout {

    protected TimePickerView() {
        super(null);
    }
}
