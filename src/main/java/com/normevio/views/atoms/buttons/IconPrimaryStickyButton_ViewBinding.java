/*
 * Extends the base binding. It first binds the inner button through the superclass, then binds the
 * extra label view.
 */
package com.normevio.views.atoms.buttons;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.normevio.R;

public class IconPrimaryStickyButton_ViewBinding extends BaseStickyButton_ViewBinding {
    /**
     * This is kept apart from the superclass target because super.unbind clears that field.
     */
    public IconPrimaryStickyButton iconTarget;

    @UiThread
    public IconPrimaryStickyButton_ViewBinding(IconPrimaryStickyButton target, View source) {
        super(target, source);
        this.iconTarget = target;

        // Throws if the view with id buttonTextVw is missing or is not a TextView.
        target.textView = Utils.findRequiredViewAsType(source, R.id.buttonTextVw, "field 'textView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clears this class's own field before delegating, so a repeated unbind throws here before
        // reaching the superclass.
        IconPrimaryStickyButton target = this.iconTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.iconTarget = null;

        target.textView = null;
        super.unbind();
    }
}
