/*
 * Binds and releases the two views that PriceFragment marks with @BindView. The base binding has
 * already filled the heading views before these lookups run.
 */
package com.normevio.ui.wizard.questionFragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.PriceInputView;

public class PriceFragment_ViewBinding extends WizardFragment_ViewBinding {
  public PriceFragment target;

  @UiThread
  public PriceFragment_ViewBinding(PriceFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the layout lacks the id or holds a view of another type,
    // so the layout must contain both views.
    target.priceInputVw = Utils.findRequiredViewAsType(source, R.id.priceInputVw, "field 'priceInputVw'", PriceInputView.class);
    target.minPriceTxtVw = Utils.findRequiredViewAsType(source, R.id.minPriceTxtVw, "field 'minPriceTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceInputVw = null;
    target.minPriceTxtVw = null;

    // Clears the heading and tips fields held by the base binding.
    super.unbind();
  }
}
