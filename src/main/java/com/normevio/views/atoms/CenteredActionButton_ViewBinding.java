/*
 * ButterKnife binding for CenteredActionButton. It finds the three child views by id in source,
 * checks their types and stores them in the target's public fields. unbind nulls those fields and
 * drops the target, so a second unbind throws.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class CenteredActionButton_ViewBinding implements Unbinder {
  public CenteredActionButton target;

  public CenteredActionButton_ViewBinding(CenteredActionButton target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type, and the quoted string
    // names the field in that message.
    target.actionImgButton = Utils.findRequiredViewAsType(source, R.id.actionImgButton, "field 'actionImgButton'", ImageButton.class);
    target.actionTxtVw = Utils.findRequiredViewAsType(source, R.id.actionTxtVw, "field 'actionTxtVw'", TextView.class);
    target.badgeNotification = Utils.findRequiredViewAsType(source, R.id.badgeNotification, "field 'badgeNotification'", TextView.class);
  }

  @Override
  public void unbind() {
    CenteredActionButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionImgButton = null;
    target.actionTxtVw = null;
    target.badgeNotification = null;
  }
}
