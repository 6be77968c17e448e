/*
 * Connects the confirmation activity's view fields to views found by id in the given source view,
 * and clears them again on unbind.
 */
package com.normevio.ui.confirmation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.normevio.R;

public class ConfirmationActivity_ViewBinding implements Unbinder {
  public ConfirmationActivity target;

  /**
   * The target is kept so that unbind can clear the same fields later.
   */
  public ConfirmationActivity_ViewBinding(ConfirmationActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name identifies
    // the field in the error when it does not.
    target.subtitleTxtVw = Utils.findRequiredViewAsType(source, R.id.subtitleTxtVw, "field 'subtitleTxtVw'", TextView.class);
    target.coordinatorLyt = Utils.findRequiredViewAsType(source, R.id.coordinatorLyt, "field 'coordinatorLyt'", CoordinatorLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
    target.titleTxtVw = Utils.findRequiredViewAsType(source, R.id.titleTxtVw, "field 'titleTxtVw'", TextView.class);
    target.thumbAnimationView = Utils.findRequiredViewAsType(source, R.id.thumb_animation, "field 'thumbAnimationView'", LottieAnimationView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ConfirmationActivity target = this.target;
    // Unbinding twice throws, since the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.subtitleTxtVw = null;
    target.coordinatorLyt = null;
    target.rootLayout = null;
    target.titleTxtVw = null;
    target.thumbAnimationView = null;
    target.confirmBtn = null;
  }
}
