/*
 * Assigns MainCategoryView's label and check views, found by id in the source view, and clears
 * them on unbind.
 */
package com.normevio.views.custom.wizards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class MainCategoryView_ViewBinding implements Unbinder {
  public MainCategoryView target;

  @UiThread
  public MainCategoryView_ViewBinding(MainCategoryView target, View source) {
    this.target = target;

    target.txtVw = Utils.findRequiredViewAsType(source, R.id.txt_vw, "field 'txtVw'", TextView.class);
    target.checkImgVw = Utils.findRequiredViewAsType(source, R.id.check_img_vw, "field 'checkImgVw'", ImageView.class);
  }

  /**
   * CallSuper means any override of unbind must call this one so the fields and target get
   * cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    MainCategoryView target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtVw = null;
    target.checkImgVw = null;
  }
}
