/*
 * Looks up the three child views of a DemandDetailItemVH row by id and stores them in its fields,
 * then clears them again on unbind.
 */
package com.normevio.ui.demand.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.buttons.BorderlessButton;

public class DemandDetailItemVH_ViewBinding implements Unbinder {
  public DemandDetailItemVH target;

  public DemandDetailItemVH_ViewBinding(DemandDetailItemVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type, naming the field in the message.
    target.titleTxtVw = Utils.findRequiredViewAsType(source, R.id.detailItemTitleTxtVw, "field 'titleTxtVw'", TextView.class);
    target.subtitleTxtVw = Utils.findRequiredViewAsType(source, R.id.detailItemSubtitleTxtVw, "field 'subtitleTxtVw'", TextView.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.editBtn, "field 'editBtn'", BorderlessButton.class);
  }

  @Override
  public void unbind() {
    DemandDetailItemVH target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxtVw = null;
    target.subtitleTxtVw = null;
    target.editBtn = null;
  }
}
