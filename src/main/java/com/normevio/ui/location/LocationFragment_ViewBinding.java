/*
 * Binds the location fragment's location cell, recycler view and toolbar. The constructor finds
 * each required view by id in the given root and assigns it to the fragment's field, and unbind
 * clears the three fields. Calling unbind a second time throws, since the target reference is
 * nulled on the first call.
 */
package com.normevio.ui.location;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.cells.LocationCell;

public class LocationFragment_ViewBinding  implements Unbinder {
	public LocationFragment target;


	public LocationFragment_ViewBinding(LocationFragment target, View source) {
		this.target = target;


		target.locationCell = Utils.findRequiredViewAsType(source, R.id.location_constraint_layout, "field 'locationCell'", LocationCell.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
	}

	@Override
	public void unbind() {
		LocationFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.locationCell = null;
		target.recyclerView = null;
		target.toolbar = null;
	}
}
