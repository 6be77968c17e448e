/*
 * Connects a BaseStickyButton's button field to the view with id stickyButton, and clears that
 * field again on unbind.
 */
package com.normevio.views.atoms.buttons;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class BaseStickyButton_ViewBinding implements Unbinder {
    public BaseStickyButton target;

    @UiThread
    public BaseStickyButton_ViewBinding(BaseStickyButton target, View source) {
        this.target = target;

        // Throws if the source has no view with this id, or if that view is not a BaseButton.
        target.button = Utils.findRequiredViewAsType(source, R.id.stickyButton, "field 'button'", BaseButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseStickyButton target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button = null;
    }
}
