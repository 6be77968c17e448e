/*
 * Points ChoiceFragment's recyclerView at the view with id recyclerVw, after the parent binding
 * has run, and nulls it on unbind. It takes the raw ChoiceFragment type, so any subclass can be
 * passed in.
 */
package com.normevio.ui.wizard.questionFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.normevio.R;

public class ChoiceFragment_ViewBinding extends WizardFragment_ViewBinding {
    public ChoiceFragment target;

    public ChoiceFragment_ViewBinding(ChoiceFragment target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerVw, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChoiceFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
