/*
 * Points AddressFragment's address input and result list at views found by id in the inflated
 * layout, once the parent binding has run, and nulls both fields on unbind. findRequiredViewAsType
 * fails when a view is missing or has another type.
 */
package com.normevio.ui.wizard.questionFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.AddressInputView;

public class AddressFragment_ViewBinding extends WizardFragment_ViewBinding {
  public AddressFragment target;

  public AddressFragment_ViewBinding(AddressFragment target, View source) {
    super(target, source);

    this.target = target;

    target.addressInputView = Utils.findRequiredViewAsType(source, R.id.addressInputView, "field 'addressInputView'", AddressInputView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddressFragment target = this.target;
    // unbind may run only once: target is nulled first, so a second call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressInputView = null;
    target.recyclerView = null;

    super.unbind();
  }
}
