/*
 * Base for wizard choice rows; subclasses show a label and a selected state through setItem and
 * setViewSelected.
 */
package com.normevio.views.custom.wizards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class ChoiceView extends FrameLayout {

    public ChoiceView(Context context) {
        super(context);
    }

    public ChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The implementations in this package set the text and then call setViewSelected.
     */
    public abstract void setItem(String txt, boolean selected);

    public abstract void setViewSelected(boolean selected);
}
