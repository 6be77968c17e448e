/*
 * Butter Knife binding for ZoneFragment: the constructor lets the base binding bind its views,
 * then fills the four required view fields from the layout. unbind clears these fields before the
 * base binding clears its own.
 */
package com.normevio.ui.wizard.questionFragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.AddressInputView;

public class ZoneFragment_ViewBinding extends WizardFragment_ViewBinding {
  public ZoneFragment target;

  public ZoneFragment_ViewBinding(ZoneFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or of another type.
    target.addressInputView = Utils.findRequiredViewAsType(source, R.id.addressInputView, "field 'addressInputView'", AddressInputView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.radiusTxtVw = Utils.findRequiredViewAsType(source, R.id.radiusTxtVw, "field 'radiusTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    ZoneFragment target = this.target;
    // A second unbind is rejected because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressInputView = null;
    target.recyclerView = null;
    target.seekBar = null;
    target.radiusTxtVw = null;

    super.unbind();
  }
}
