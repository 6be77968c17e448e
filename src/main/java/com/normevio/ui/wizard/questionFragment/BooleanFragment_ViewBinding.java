/*
 * Binds BooleanFragment's two choice views by id and gives each a DebouncingOnClickListener that
 * calls onClickTrue or onClickFalse; that ButterKnife listener drops rapid repeat clicks. The
 * clicked views are also kept in this binding so unbind can detach their listeners. unbind then
 * nulls the fragment's fields and lets the parent binding release its own.
 */
package com.normevio.ui.wizard.questionFragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.SingleChoiceView;

public class BooleanFragment_ViewBinding extends WizardFragment_ViewBinding {
  public BooleanFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  public View trueChoiceClickable;
  public View falseChoiceClickable;

  public BooleanFragment_ViewBinding(BooleanFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each view is both a field and a click target, so it is looked up once as a plain View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.trueChoiceSingleVw, "field 'trueChoiceVw' and method 'onClickTrue'");
    target.trueChoiceVw = Utils.castView(view, R.id.trueChoiceSingleVw, "field 'trueChoiceVw'", SingleChoiceView.class);
    trueChoiceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTrue();
      }
    });
    view = Utils.findRequiredView(source, R.id.falseChoiceSingleVw, "field 'falseChoiceVw' and method 'onClickFalse'");
    target.falseChoiceVw = Utils.castView(view, R.id.falseChoiceSingleVw, "field 'falseChoiceVw'", SingleChoiceView.class);
    falseChoiceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFalse();
      }
    });
  }

  @Override
  public void unbind() {
    BooleanFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trueChoiceVw = null;
    target.falseChoiceVw = null;

    // Detaching the listeners stops later clicks from reaching a fragment whose view fields are
    // now null.
    trueChoiceClickable.setOnClickListener(null);
    trueChoiceClickable = null;
    falseChoiceClickable.setOnClickListener(null);
    falseChoiceClickable = null;

    super.unbind();
  }
}
