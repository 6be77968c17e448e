/*
 * Looks up the badge's single text view by id in the given source view, assigns it to the target,
 * and nulls it again on unbind.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class NotificationBadgeSmallView_ViewBinding implements Unbinder {
  public NotificationBadgeSmallView target;

  public NotificationBadgeSmallView_ViewBinding(NotificationBadgeSmallView target, View source) {
    this.target = target;

    target.txtVw = Utils.findRequiredViewAsType(source, R.id.txtVw, "field 'txtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationBadgeSmallView target = this.target;
    if (target == null) {
      // Thrown when unbind runs again after the target has already been released by an earlier
      // call.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.txtVw = null;
  }
}
