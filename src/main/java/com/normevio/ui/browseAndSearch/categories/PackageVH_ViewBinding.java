/*
 * ButterKnife binding for PackageVH: the constructor assigns the title view found by id in the
 * row, and unbind nulls it and its target, throwing IllegalStateException if already unbound.
 */
package com.normevio.ui.browseAndSearch.categories;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class PackageVH_ViewBinding implements Unbinder {
  public PackageVH target;

  @UiThread
  public PackageVH_ViewBinding(PackageVH target, View source) {
    this.target = target;

    target.packageTitle = Utils.findRequiredViewAsType(source, R.id.packageTitleTxtVw, "field 'packageTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageTitle = null;
  }
}
