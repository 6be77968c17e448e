/*
 * Connects an ItineraryInputView to its child views. The constructor finds each required view by
 * id and stores it in the target's field. For the two clear buttons, it also keeps the raw view
 * and installs a debouncing listener that calls onClickClearFrom or onClickClearTo, matching the
 * @OnClick methods of ItineraryInputView. unbind nulls every field, detaches both listeners, and
 * may run only once.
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

public class ItineraryInputView_ViewBinding implements Unbinder {
  public ItineraryInputView target;

  /**
   * Held only so unbind can detach the clear-From listener.
   */
  public View clearFromView;

  public View clearToView;

  public ItineraryInputView_ViewBinding(final ItineraryInputView target, View source) {
    this.target = target;

    View view;
    // Every field must be bound here, because the ItineraryInputView constructor hides the clear
    // buttons and attaches watchers to these fields right after ButterKnife.bind returns.
    target.editTextFrom = Utils.findRequiredViewAsType(source, R.id.locationFromEdtTxt, "field 'editTextFrom'", EditText.class);
    target.editTextTo = Utils.findRequiredViewAsType(source, R.id.locationToEdtTxt, "field 'editTextTo'", EditText.class);
    target.imageViewFrom = Utils.findRequiredViewAsType(source, R.id.locationFromImgVw, "field 'imageViewFrom'", ImageView.class);
    target.imageViewTo = Utils.findRequiredViewAsType(source, R.id.locationImgVw, "field 'imageViewTo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clearFromImgBtn, "field 'clearFromBtn' and method 'onClickClearFrom'");
    target.clearFromBtn = Utils.castView(view, R.id.clearFromImgBtn, "field 'clearFromBtn'", ImageButton.class);
    clearFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClearFrom();
      }
    });
    view = Utils.findRequiredView(source, R.id.clearToImgBtn, "field 'clearToBtn' and method 'onClickClearTo'");
    target.clearToBtn = Utils.castView(view, R.id.clearToImgBtn, "field 'clearToBtn'", ImageButton.class);
    clearToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClearTo();
      }
    });
    target.viewPointOne = Utils.findRequiredViewAsType(source, R.id.viewPointOne, "field 'viewPointOne'", ImageView.class);
    target.viewPointTwo = Utils.findRequiredViewAsType(source, R.id.viewPointTwo, "field 'viewPointTwo'", ImageView.class);
    target.viewPointThree = Utils.findRequiredViewAsType(source, R.id.viewPointThree, "field 'viewPointThree'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItineraryInputView target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextFrom = null;
    target.editTextTo = null;
    target.imageViewFrom = null;
    target.imageViewTo = null;
    target.clearFromBtn = null;
    target.clearToBtn = null;
    target.viewPointOne = null;
    target.viewPointTwo = null;
    target.viewPointThree = null;

    // The anonymous listeners reference the target, so they are removed before the views are
    // released.
    clearFromView.setOnClickListener(null);
    clearFromView = null;
    clearToView.setOnClickListener(null);
    clearToView = null;
  }
}
