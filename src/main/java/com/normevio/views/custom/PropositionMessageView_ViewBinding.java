/*
 * ButterKnife binder for PropositionMessageView that assigns propositionMessageTxtVw from the
 * source view, throwing if the id is missing; unbind nulls target first and then the field, so a
 * second unbind throws IllegalStateException.
 */
package com.normevio.views.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class PropositionMessageView_ViewBinding implements Unbinder {
    public PropositionMessageView target;

    public PropositionMessageView_ViewBinding(PropositionMessageView target, View source) {
        this.target = target;

        target.propositionMessageTxtVw = Utils.findRequiredViewAsType(source, R.id.propositionMessageTxtVw, "field 'propositionMessageTxtVw'", TextView.class);
    }

    @Override
    public void unbind() {
        PropositionMessageView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.propositionMessageTxtVw = null;
    }
}
