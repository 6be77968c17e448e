/*
 * Butterknife binding for the wizard activity. The constructor looks up each view id in source and
 * stores it in the activity's field. Required lookups fail when the view is absent; the progress
 * bar is optional and may stay null. unbind nulls the same fields and drops the target, so a
 * second call throws. The header subclass binding builds on this one.
 */
package com.normevio.ui.wizard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.normevio.R;
import com.normevio.views.atoms.buttons.PrimaryStickyButton;
import com.normevio.views.custom.LoadingView;

public class WizardActivity_ViewBinding implements Unbinder {
  public WizardActivity target;

  public WizardActivity_ViewBinding(WizardActivity target, View source) {
    this.target = target;

    target.appBarLyt = Utils.findRequiredViewAsType(source, R.id.appBarLyt, "field 'appBarLyt'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainVw = Utils.findRequiredViewAsType(source, R.id.mainVw, "field 'mainVw'", ConstraintLayout.class);
    // The only optional lookup, so layouts without a progress bar still bind and the field stays
    // null.
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingVw, "field 'loadingView'", LoadingView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'container'", FrameLayout.class);
    target.cta = Utils.findRequiredViewAsType(source, R.id.ctaBtn, "field 'cta'", PrimaryStickyButton.class);
  }

  @Override
  public void unbind() {
    WizardActivity target = this.target;
    // A cleared target means unbind already ran, so repeated calls fail fast instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLyt = null;
    target.toolbar = null;
    target.mainVw = null;
    target.progressBar = null;
    target.loadingView = null;
    target.container = null;
    target.cta = null;
  }
}
