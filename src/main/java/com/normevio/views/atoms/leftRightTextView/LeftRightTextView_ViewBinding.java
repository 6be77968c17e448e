/*
 * Connects LeftRightTextView's five view fields to its inflated layout and clears them on unbind.
 * The container, both labels, the description and the info icon are all required. The constructor
 * throws as soon as one of them is missing or has the wrong type, and any fields not yet reached
 * stay unassigned. Unbind works only once, and a repeated call throws.
 */
package com.normevio.views.atoms.leftRightTextView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class LeftRightTextView_ViewBinding implements Unbinder {
    public LeftRightTextView target;

    @UiThread
    public LeftRightTextView_ViewBinding(LeftRightTextView target, View source) {
        this.target = target;

        // The container is bound first; LeftRightTextView later attaches InfoListener to it in
        // setTexts.
        target.constraintLyt = Utils.findRequiredViewAsType(source, R.id.constraintLyt, "field 'constraintLyt'", ConstraintLayout.class);
        // The field is named firstTxtVw but is bound from the layout id titleTxtVw.
        target.firstTxtVw = Utils.findRequiredViewAsType(source, R.id.titleTxtVw, "field 'firstTxtVw'", TextView.class);
        target.descriptionTxtVw = Utils.findRequiredViewAsType(source, R.id.descriptionTxtVw, "field 'descriptionTxtVw'", TextView.class);
        target.secondTxtVw = Utils.findRequiredViewAsType(source, R.id.secondTxtVw, "field 'secondTxtVw'", TextView.class);
        // The info icon must be an ImageView, or the lookup throws.
        target.infoImgVw = Utils.findRequiredViewAsType(source, R.id.infoImgVw, "field 'infoImgVw'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LeftRightTextView target = this.target;
        // This guard makes a second unbind fail loudly instead of nulling fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the row's view fields are null, and setters that use them would throw.
        target.constraintLyt = null;
        target.firstTxtVw = null;
        target.descriptionTxtVw = null;
        target.secondTxtVw = null;
        target.infoImgVw = null;
    }
}
