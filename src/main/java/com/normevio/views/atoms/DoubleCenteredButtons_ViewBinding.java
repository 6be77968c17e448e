/*
 * Binds the four child views of a DoubleCenteredButtons by id and clears them on unbind. No click
 * handlers are bound here, because DoubleCenteredButtons installs its own in setupButtons.
 */
package com.normevio.views.atoms;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class DoubleCenteredButtons_ViewBinding implements Unbinder {
  public DoubleCenteredButtons target;

  public DoubleCenteredButtons_ViewBinding(DoubleCenteredButtons target, View source) {
    this.target = target;

    target.centeredButtonLeft = Utils.findRequiredViewAsType(source, R.id.centeredButtonLeft, "field 'centeredButtonLeft'", CenteredActionButton.class);
    target.centeredButtonRight = Utils.findRequiredViewAsType(source, R.id.centeredButtonRight, "field 'centeredButtonRight'", CenteredActionButton.class);
    target.moreInfo = Utils.findRequiredViewAsType(source, R.id.moreInfoImgVwSubtitleHorizontal, "field 'moreInfo'", ImageViewWithSubtitleHorizontal.class);
    // The delimiter is looked up as a plain View because the target only toggles its visibility.
    target.moreInfoDelimiter = Utils.findRequiredView(source, R.id.moreInfoDelimiter, "field 'moreInfoDelimiter'");
  }

  @Override
  public void unbind() {
    DoubleCenteredButtons target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centeredButtonLeft = null;
    target.centeredButtonRight = null;
    target.moreInfo = null;
    target.moreInfoDelimiter = null;
  }
}
