/*
 * Adds the header views to the wizard activity's binding. The constructor runs the parent binding
 * first, then looks up four required views. unbind clears these fields before calling the parent's
 * unbind, so a second call throws here already. This class keeps its own target field alongside
 * the parent's.
 */
package com.normevio.ui.wizard;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.normevio.R;

public class WizardHeaderActivity_ViewBinding extends WizardActivity_ViewBinding {
  public WizardHeaderActivity target;

  public WizardHeaderActivity_ViewBinding(WizardHeaderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.collapsingTlbLyt = Utils.findRequiredViewAsType(source, R.id.collapsingTlbLyt, "field 'collapsingTlbLyt'", CollapsingToolbarLayout.class);
    target.headerLyt = Utils.findRequiredViewAsType(source, R.id.headerLyt, "field 'headerLyt'", ConstraintLayout.class);
    target.headerTitleTxtSwh = Utils.findRequiredViewAsType(source, R.id.titleTxtSwh, "field 'headerTitleTxtSwh'", TextSwitcher.class);
    // Required here, so binding fails without this view, although updateProgress still checks it
    // for null.
    target.progressStatusTxtVw = Utils.findRequiredViewAsType(source, R.id.progressStatusTxtVw, "field 'progressStatusTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    WizardHeaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsingTlbLyt = null;
    target.headerLyt = null;
    target.headerTitleTxtSwh = null;
    target.progressStatusTxtVw = null;

    super.unbind();
  }
}
