/*
 * Points DateFragment's datePicker at its view by id when bound and nulls it on unbind. The parent
 * binding runs first on bind and last on unbind.
 */
package com.normevio.ui.wizard.questionFragment;

import android.view.View;
import android.widget.DatePicker;

import butterknife.internal.Utils;

import com.normevio.R;

public class DateFragment_ViewBinding extends WizardFragment_ViewBinding {
  public DateFragment target;

  public DateFragment_ViewBinding(DateFragment target, View source) {
    super(target, source);

    this.target = target;

    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
  }

  @Override
  public void unbind() {
    DateFragment target = this.target;
    // Guards against a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;

    super.unbind();
  }
}
