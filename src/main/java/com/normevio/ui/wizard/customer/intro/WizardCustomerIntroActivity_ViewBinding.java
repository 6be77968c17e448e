/*
 * Fills the intro activity's seven view fields from a root view and clears them again. The
 * constructor looks up each field by id with findRequiredViewAsType, which checks the type and
 * uses the quoted field name in its error. unbind drops the link to the activity before nulling
 * the fields, so calling it twice throws IllegalStateException.
 */
package com.normevio.ui.wizard.customer.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.buttons.PrimaryStickyButton;

public class WizardCustomerIntroActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is how a second unbind is detected.
   */
  public WizardCustomerIntroActivity target;

  public WizardCustomerIntroActivity_ViewBinding(WizardCustomerIntroActivity target, View source) {
    this.target = target;

    target.wizardIntroMainLyt = Utils.findRequiredViewAsType(source, R.id.wizardIntroMainLyt, "field 'wizardIntroMainLyt'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.normevioLogoImgVw = Utils.findRequiredViewAsType(source, R.id.normevioLogoImgVw, "field 'normevioLogoImgVw'", ImageView.class);
    target.categoryTxtVw = Utils.findRequiredViewAsType(source, R.id.categoryTxtVw, "field 'categoryTxtVw'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.descriptionTxtVw = Utils.findRequiredViewAsType(source, R.id.descriptionTxtVw, "field 'descriptionTxtVw'", TextView.class);
    target.launchWizardBtn = Utils.findRequiredViewAsType(source, R.id.launchWizardBtn, "field 'launchWizardBtn'", PrimaryStickyButton.class);
  }

  @Override
  public void unbind() {
    WizardCustomerIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity no longer holds the views after unbinding.
    target.wizardIntroMainLyt = null;
    target.toolbar = null;
    target.normevioLogoImgVw = null;
    target.categoryTxtVw = null;
    target.progressBar = null;
    target.descriptionTxtVw = null;
    target.launchWizardBtn = null;
  }
}
