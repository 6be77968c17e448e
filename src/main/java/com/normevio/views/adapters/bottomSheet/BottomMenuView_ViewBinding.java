/*
 * Binds BottomMenuView's icon and label fields to views found under a source view, and nulls them
 * again on unbind. It must be created after the row layout exists, and unbind may run only once.
 */
package com.normevio.views.adapters.bottomSheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class BottomMenuView_ViewBinding implements Unbinder {
  public BottomMenuView target;

  public BottomMenuView_ViewBinding(BottomMenuView target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of the wrong type makes construction throw
    // instead of leaving a null field.
    target.imgVw = Utils.findRequiredViewAsType(source, R.id.imgVw, "field 'imgVw'", ImageView.class);
    target.textVw = Utils.findRequiredViewAsType(source, R.id.textVw, "field 'textVw'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomMenuView target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVw = null;
    target.textVw = null;
  }
}
