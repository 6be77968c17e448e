/*
 * ButterKnife binding for DetailInfoAvailabilityDatesView. It looks up the RecyclerView by id,
 * checks its type and assigns it to the target's field. unbind clears it again.
 */
package com.normevio.views.atoms;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class DetailInfoAvailabilityDatesView_ViewBinding implements Unbinder {
  public DetailInfoAvailabilityDatesView target;

  public DetailInfoAvailabilityDatesView_ViewBinding(DetailInfoAvailabilityDatesView target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DetailInfoAvailabilityDatesView target = this.target;
    // A null target means unbind already ran, so calling it twice fails fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
