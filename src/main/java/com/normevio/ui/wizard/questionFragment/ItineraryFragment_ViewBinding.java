/*
 * Points ItineraryFragment's itinerary input and result list at views found by id, each required
 * to exist with the expected type. Both fields are nulled on unbind, and then the parent binding
 * releases its own.
 */
package com.normevio.ui.wizard.questionFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.ItineraryInputView;

public class ItineraryFragment_ViewBinding extends WizardFragment_ViewBinding {
  public ItineraryFragment target;

  public ItineraryFragment_ViewBinding(ItineraryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.itineraryInputView = Utils.findRequiredViewAsType(source, R.id.itineraryInputView, "field 'itineraryInputView'", ItineraryInputView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ItineraryFragment target = this.target;
    // unbind is single-use: target is nulled first, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itineraryInputView = null;
    target.recyclerView = null;

    super.unbind();
  }
}
