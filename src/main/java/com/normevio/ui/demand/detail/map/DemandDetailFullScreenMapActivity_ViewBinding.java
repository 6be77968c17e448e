/*
 * Finds the map view and the close button of DemandDetailFullScreenMapActivity by id and assigns
 * them to its fields; unbind nulls them again.
 */
package com.normevio.ui.demand.detail.map;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.DetailInfoMapView;

public class DemandDetailFullScreenMapActivity_ViewBinding implements Unbinder {
  public DemandDetailFullScreenMapActivity target;

  public DemandDetailFullScreenMapActivity_ViewBinding(DemandDetailFullScreenMapActivity target,
      View source) {
    this.target = target;

    // Both lookups are required. A layout without either id, or with a view of another type, makes
    // construction throw.
    target.detailMapVw = Utils.findRequiredViewAsType(source, R.id.detailMapVw, "field 'detailMapVw'", DetailInfoMapView.class);
    target.closeFullScreenMapBtn = Utils.findRequiredViewAsType(source, R.id.closeFullScreenMapBtn, "field 'closeFullScreenMapBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    DemandDetailFullScreenMapActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailMapVw = null;
    target.closeFullScreenMapBtn = null;
  }
}
