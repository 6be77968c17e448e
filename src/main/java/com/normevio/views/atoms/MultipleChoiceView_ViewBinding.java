/*
 * Resolves MultipleChoiceView's text view and checkbox by id from a source hierarchy, failing if
 * either is missing or of the wrong type, and nulls both fields when unbound.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class MultipleChoiceView_ViewBinding implements Unbinder {
  public MultipleChoiceView target;

  public MultipleChoiceView_ViewBinding(MultipleChoiceView target, View source) {
    this.target = target;

    target.txtVw = Utils.findRequiredViewAsType(source, R.id.txt_vw, "field 'txtVw'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_img_vw, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MultipleChoiceView target = this.target;
    // Guards against a second unbind, since the target is cleared below on the first one.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.txtVw = null;
    target.checkBox = null;
  }
}
