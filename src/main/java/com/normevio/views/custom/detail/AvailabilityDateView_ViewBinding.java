/*
 * Fills AvailabilityDateView.dateTxt with the label found by id in the given source view, and
 * clears it on unbind.
 */
package com.normevio.views.custom.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class AvailabilityDateView_ViewBinding implements Unbinder {
  public AvailabilityDateView target;

  @UiThread
  public AvailabilityDateView_ViewBinding(AvailabilityDateView target, View source) {
    this.target = target;

    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.availabilityDateTxt, "field 'dateTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    AvailabilityDateView target = this.target;
    // target is nulled before the field, so calling unbind twice throws IllegalStateException on
    // the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTxt = null;
  }
}
