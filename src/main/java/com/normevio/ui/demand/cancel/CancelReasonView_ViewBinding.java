/*
 * Looks up the reason label and radio button inside a CancelReasonView by id and assigns them to
 * its fields, then sets them back to null on unbind.
 */
package com.normevio.ui.demand.cancel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.RadioButton;

public class CancelReasonView_ViewBinding implements Unbinder {

    private CancelReasonView target;

    public CancelReasonView_ViewBinding(CancelReasonView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, so a
        // layout mismatch fails at bind time.
        target.reasonTxtVw = Utils.findRequiredViewAsType(source, R.id.reasonTxtVw, "field 'reasonTxtVw'", TextView.class);
        target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", RadioButton.class);
    }

    @Override
    public void unbind() {
        CancelReasonView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reasonTxtVw = null;
        target.radioBtn = null;
    }
}
