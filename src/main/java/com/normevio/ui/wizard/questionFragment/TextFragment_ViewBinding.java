/*
 * Binds the counter input and the notice text of TextFragment on top of the base heading bindings,
 * and clears them on unbind.
 */
package com.normevio.ui.wizard.questionFragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.CounterInputView;

public class TextFragment_ViewBinding extends WizardFragment_ViewBinding {
  public TextFragment target;

  @UiThread
  public TextFragment_ViewBinding(TextFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups fail if the inflated layout lacks the id or the view has another type.
    target.counterInputView = Utils.findRequiredViewAsType(source, R.id.counterInputView, "field 'counterInputView'", CounterInputView.class);
    target.noticeTxtVw = Utils.findRequiredViewAsType(source, R.id.noticeTxtVw, "field 'noticeTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    TextFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.counterInputView = null;
    target.noticeTxtVw = null;

    // Lets the base binding clear the heading and tips fields.
    super.unbind();
  }
}
