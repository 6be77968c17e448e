/*
 * Binds BannerView's message text, action button and separator to views found under a source view,
 * and nulls them again on unbind. It must be created after the banner layout exists, and unbind
 * may run only once.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class BannerView_ViewBinding implements Unbinder {
  public BannerView target;

  public BannerView_ViewBinding(BannerView target, View source) {
    this.target = target;

    target.txtVw = Utils.findRequiredViewAsType(source, R.id.txtVw, "field 'txtVw'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    // The separator is kept as a plain View, so no cast is needed; it is still required.
    target.separatorVw = Utils.findRequiredView(source, R.id.separatorVw, "field 'separatorVw'");
  }

  @Override
  public void unbind() {
    BannerView target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtVw = null;
    target.btn = null;
    target.separatorVw = null;
  }
}
