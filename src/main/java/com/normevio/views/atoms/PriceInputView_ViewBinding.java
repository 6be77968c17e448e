/*
 * Wires PriceInputView's fields to views found by id in the source and routes clicks on the clear
 * button to onClear through a debouncing listener. The clear button's view is kept so that unbind
 * can detach its click listener after nulling the target's fields.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normevio.R;

public class PriceInputView_ViewBinding implements Unbinder {
  public PriceInputView target;

  /**
   * Held only so that unbind can remove the click listener it installs.
   */
  public View clearImgView;

  public PriceInputView_ViewBinding(final PriceInputView target, View source) {
    this.target = target;

    target.priceCstLyt = Utils.findRequiredViewAsType(source, R.id.priceCstLyt, "field 'priceCstLyt'", ConstraintLayout.class);
    target.priceEditTxt = Utils.findRequiredViewAsType(source, R.id.priceEditTxt, "field 'priceEditTxt'", EditText.class);
    target.priceCurrencyTxtVw = Utils.findRequiredViewAsType(source, R.id.priceCurrencyTxtVw, "field 'priceCurrencyTxtVw'", TextView.class);
    View view;
    // Found first as a plain View, so the same reference serves both the typed field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.clearImgBtn, "field 'clearImgBtn' and method 'onClear'");
    target.clearImgBtn = Utils.castView(view, R.id.clearImgBtn, "field 'clearImgBtn'", ImageButton.class);
    clearImgView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession before it calls
    // onClear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear();
      }
    });
    target.errorTxtVw = Utils.findRequiredViewAsType(source, R.id.errorTxtVw, "field 'errorTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceInputView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.priceCstLyt = null;
    target.priceEditTxt = null;
    target.priceCurrencyTxtVw = null;
    target.clearImgBtn = null;
    target.errorTxtVw = null;

    // The listener is removed so the button no longer refers to the released target.
    clearImgView.setOnClickListener(null);
    clearImgView = null;
  }
}
