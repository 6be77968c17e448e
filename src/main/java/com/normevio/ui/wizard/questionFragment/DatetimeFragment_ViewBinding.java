/*
 * Binds DatetimeFragment's two caption labels and two text fields by id. Each view must exist with
 * the stated type. unbind nulls all four before the parent binding releases its own fields. No
 * click handlers are bound here, because the fragment attaches them itself in setupInput.
 */
package com.normevio.ui.wizard.questionFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.normevio.R;

public class DatetimeFragment_ViewBinding extends WizardFragment_ViewBinding {
  public DatetimeFragment target;

  public DatetimeFragment_ViewBinding(DatetimeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.datePickerCaptionTxtVw = Utils.findRequiredViewAsType(source, R.id.datePickerCaption, "field 'datePickerCaptionTxtVw'", TextView.class);
    target.dateEdtTxt = Utils.findRequiredViewAsType(source, R.id.dateEdtTxt, "field 'dateEdtTxt'", EditText.class);
    target.timePickerCaptionTxtVw = Utils.findRequiredViewAsType(source, R.id.timePickerCaption, "field 'timePickerCaptionTxtVw'", TextView.class);
    target.timeEdtTxt = Utils.findRequiredViewAsType(source, R.id.timeEdtTxt, "field 'timeEdtTxt'", EditText.class);
  }

  @Override
  public void unbind() {
    DatetimeFragment target = this.target;
    // Throws if unbind runs twice, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePickerCaptionTxtVw = null;
    target.dateEdtTxt = null;
    target.timePickerCaptionTxtVw = null;
    target.timeEdtTxt = null;

    super.unbind();
  }
}
