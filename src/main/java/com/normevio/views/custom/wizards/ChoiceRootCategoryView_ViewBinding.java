/*
 * Links a ChoiceRootCategoryView to the icon, label and check views in its inflated layout by id,
 * and clears those three fields on unbind.
 */
package com.normevio.views.custom.wizards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class ChoiceRootCategoryView_ViewBinding implements Unbinder {
  public ChoiceRootCategoryView target;

  @UiThread
  public ChoiceRootCategoryView_ViewBinding(ChoiceRootCategoryView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the given type, and the
    // message names the field.
    target.categoryImgVw = Utils.findRequiredViewAsType(source, R.id.category_img_vw, "field 'categoryImgVw'", ImageView.class);
    target.txtVw = Utils.findRequiredViewAsType(source, R.id.txt_vw, "field 'txtVw'", TextView.class);
    target.checkImgVw = Utils.findRequiredViewAsType(source, R.id.check_img_vw, "field 'checkImgVw'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChoiceRootCategoryView target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImgVw = null;
    target.txtVw = null;
    target.checkImgVw = null;
  }
}
