/*
 * Binds the single TextView of a FilterTextView by id and clears it on unbind. The first unbind
 * nulls target, so a second call throws IllegalStateException.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class FilterTextView_ViewBinding implements Unbinder {
  public FilterTextView target;

  public FilterTextView_ViewBinding(FilterTextView target, View source) {
    this.target = target;

    target.textVw = Utils.findRequiredViewAsType(source, R.id.textVw, "field 'textVw'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textVw = null;
  }
}
