/*
 * Finds SingleChoiceView's title, radio button and description views by id in the source view and
 * assigns them to the target, failing fast when one is missing or has the wrong type. unbind nulls
 * all three fields and works only once.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class SingleChoiceView_ViewBinding implements Unbinder {
  public SingleChoiceView target;

  public SingleChoiceView_ViewBinding(SingleChoiceView target, View source) {
    this.target = target;

    target.txtVw = Utils.findRequiredViewAsType(source, R.id.txtVw, "field 'txtVw'", TextView.class);
    // Typed as this package's RadioButton, so the layout view under this id must be that class for
    // the cast to succeed.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.choiceRadioBtn, "field 'radioButton'", RadioButton.class);
    target.descriptionTxtVw = Utils.findRequiredViewAsType(source, R.id.descriptionTxtVw, "field 'descriptionTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleChoiceView target = this.target;
    if (target == null) {
      // A second unbind throws, because the target was already cleared by the first call.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.txtVw = null;
    target.radioButton = null;
    target.descriptionTxtVw = null;
  }
}
