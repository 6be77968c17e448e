/*
 * Binds and clears TipView's two text views, which are looked up by ID in the given source view.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class TipView_ViewBinding implements Unbinder {
  public TipView target;

  public TipView_ViewBinding(TipView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has another type.
    target.titleTxtVw = Utils.findRequiredViewAsType(source, R.id.titleTxtVw, "field 'titleTxtVw'", TextView.class);
    target.descriptionTxtVw = Utils.findRequiredViewAsType(source, R.id.descriptionTxtVw, "field 'descriptionTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    TipView target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxtVw = null;
    target.descriptionTxtVw = null;
  }
}
