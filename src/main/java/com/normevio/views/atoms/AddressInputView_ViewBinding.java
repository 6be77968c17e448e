/*
 * Binds AddressInputView's text field, icon and clear button, and routes clear-button taps to
 * onClickClear through a debounced listener. unbind nulls the fields and detaches that listener,
 * and may run only once.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normevio.R;

public class AddressInputView_ViewBinding implements Unbinder {
  public AddressInputView target;

  /**
   * Keeps the button reference so unbind can remove the click listener after the target's fields
   * are nulled.
   */
  public View viewClearImgBtn;

  public AddressInputView_ViewBinding(final AddressInputView target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.locationEdtTxt, "field 'editText'", EditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.locationImgVw, "field 'imageView'", ImageView.class);
    // One required lookup serves both the clearBtn field and the click handler, so the layout must
    // contain this id.
    view = Utils.findRequiredView(source, R.id.clearImgBtn, "field 'clearBtn' and method 'onClickClear'");
    target.clearBtn = Utils.castView(view, R.id.clearImgBtn, "field 'clearBtn'", ImageButton.class);
    viewClearImgBtn = view;
    // The debounced listener drops rapid repeat taps before they reach onClickClear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClear();
      }
    });
  }

  @Override
  public void unbind() {
    AddressInputView target = this.target;
    // Calling unbind again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.imageView = null;
    target.clearBtn = null;

    // Removing the listener stops a later tap from calling onClickClear on an unbound view.
    viewClearImgBtn.setOnClickListener(null);
    viewClearImgBtn = null;
  }
}
