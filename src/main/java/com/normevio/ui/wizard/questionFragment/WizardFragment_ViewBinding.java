/*
 * Base ButterKnife binding for the wizard question fragments. The constructor finds the heading
 * layout, heading text and tips button in the inflated view and assigns them to the fragment, and
 * unbind sets them back to null. The price, text and time bindings call this constructor first and
 * finish their unbind with super.unbind().
 */
package com.normevio.ui.wizard.questionFragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.buttons.BorderlessButton;

public class WizardFragment_ViewBinding implements Unbinder {
  public WizardFragment target;

  @UiThread
  public WizardFragment_ViewBinding(WizardFragment target, View source) {
    this.target = target;

    // Each lookup fails if the layout lacks the id or the view has another type, so every question
    // layout must include all three views.
    target.headingLyt = Utils.findRequiredViewAsType(source, R.id.heading, "field 'headingLyt'", ConstraintLayout.class);
    target.headingTxtVw = Utils.findRequiredViewAsType(source, R.id.headingTxtVw, "field 'headingTxtVw'", TextView.class);
    target.tipsBtn = Utils.findRequiredViewAsType(source, R.id.tipsBtn, "field 'tipsBtn'", BorderlessButton.class);
  }

  @Override
  public void unbind() {
    WizardFragment target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call nulls target. As the
    // root binding, it has no super.unbind to call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headingLyt = null;
    target.headingTxtVw = null;
    target.tipsBtn = null;
  }
}
