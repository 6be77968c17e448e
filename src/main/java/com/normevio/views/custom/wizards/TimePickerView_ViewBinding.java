/*
 * Binding for TimePickerView. The constructor looks up the required time_picker view, which throws
 * if it is missing, then checks target for null and throws a NullPointerException.
 */
package com.normevio.views.custom.wizards;

import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

import java.util.Objects;

public class TimePickerView_ViewBinding implements Unbinder {

  @UiThread
  public TimePickerView_ViewBinding(TimePickerView target, View source) {
    TimePicker timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
    // TimePickerView has no field to receive the picker, so binding always fails here.
    Objects.requireNonNull(target);
    throw null;
  }

  @Override
  public void unbind() {
    // No binding is ever kept, so unbind throws IllegalStateException on every call.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
