/*
 * ButterKnife binding for CallActivity: the constructor assigns every view field by id and wires
 * the phone button to onClickPhone through a debouncing listener; unbind clears the fields,
 * detaches that listener and drops its target, throwing IllegalStateException if called twice.
 */
package com.normevio.ui.call;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normevio.R;

public class CallActivity_ViewBinding implements Unbinder {
  public CallActivity target;

  /**
   * Kept so unbind can still reach the button to remove its click listener after
   * target.phoneImgBtn has been cleared.
   */
  public View phoneButtonView;

  @UiThread
  public CallActivity_ViewBinding(final CallActivity target, View source) {
    this.target = target;

    View view;
    target.rootConstraintLyt = Utils.findRequiredViewAsType(source, R.id.rootConstraintLyt, "field 'rootConstraintLyt'", ConstraintLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recipientProfileImgVw = Utils.findRequiredViewAsType(source, R.id.recipientProfileImgVw, "field 'recipientProfileImgVw'", ImageView.class);
    target.recipientNameTxtVw = Utils.findRequiredViewAsType(source, R.id.recipientNameTxtVw, "field 'recipientNameTxtVw'", TextView.class);
    // Looked up as a plain View first because it serves both as the phoneImgBtn field and as the
    // click target; the description names both for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.phoneImgBtn, "field 'phoneImgBtn' and method 'onClickPhone'");
    target.phoneImgBtn = Utils.castView(view, R.id.phoneImgBtn, "field 'phoneImgBtn'", ImageButton.class);
    phoneButtonView = view;
    // DebouncingOnClickListener drops repeat clicks until the main thread has handled the first
    // one, so a fast double tap reaches onClickPhone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPhone();
      }
    });
    target.informationTxtVw = Utils.findRequiredViewAsType(source, R.id.informationTxtVw, "field 'informationTxtVw'", TextView.class);
    target.titleErrorTxtVw = Utils.findRequiredViewAsType(source, R.id.titleErrorTxtVw, "field 'titleErrorTxtVw'", TextView.class);
    target.errorTxtVw = Utils.findRequiredViewAsType(source, R.id.errorTxtVw, "field 'errorTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    CallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootConstraintLyt = null;
    target.toolbar = null;
    target.recipientProfileImgVw = null;
    target.recipientNameTxtVw = null;
    target.phoneImgBtn = null;
    target.informationTxtVw = null;
    target.titleErrorTxtVw = null;
    target.errorTxtVw = null;

    // Removing the listener stops the button from calling into the activity once it is unbound.
    phoneButtonView.setOnClickListener(null);
    phoneButtonView = null;
  }
}
