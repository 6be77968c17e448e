/*
 * Binds a LeftTextRightButtonView's text view and button to the views with matching ids in a
 * source hierarchy, and clears both fields again on unbind.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class LeftTextRightButtonView_ViewBinding implements Unbinder {
  public LeftTextRightButtonView target;

  public LeftTextRightButtonView_ViewBinding(LeftTextRightButtonView target, View source) {
    this.target = target;

    target.txtVw = Utils.findRequiredViewAsType(source, R.id.txtVw, "field 'txtVw'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
  }

  @Override
  public void unbind() {
    LeftTextRightButtonView target = this.target;
    // The target is nulled on the first unbind, so calling unbind a second time lands here and
    // throws instead of clearing the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.txtVw = null;
    target.btn = null;
  }
}
