/*
 * Binds BannerLargeView's close button, text view and action button to views found under a source
 * view, and nulls them again on unbind. It must be created after those views exist, and unbind may
 * run only once.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class BannerLargeView_ViewBinding implements Unbinder {
  public BannerLargeView target;

  public BannerLargeView_ViewBinding(BannerLargeView target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or wrong view type makes construction throw.
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.closeImgBtn, "field 'closeBtn'", ImageButton.class);
    target.txtVw = Utils.findRequiredViewAsType(source, R.id.txtVw, "field 'txtVw'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
  }

  @Override
  public void unbind() {
    BannerLargeView target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.txtVw = null;
    target.btn = null;
  }
}
