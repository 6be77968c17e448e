/*
 * Binds the TimeFragment picker after the base heading views and clears it on unbind. It throws if
 * the bindings were already cleared.
 */
package com.normevio.ui.wizard.questionFragment;

import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.normevio.R;

public class TimeFragment_ViewBinding extends WizardFragment_ViewBinding {
  public TimeFragment target;

  @UiThread
  public TimeFragment_ViewBinding(TimeFragment target, View source) {
    super(target, source);

    this.target = target;

    // The layout must contain a TimePicker with this id, or the lookup fails.
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
  }

  @Override
  public void unbind() {
    TimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timePicker = null;

    super.unbind();
  }
}
