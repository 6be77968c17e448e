/*
 * Binds BaseImageViewWithSubtitle's animation view, optional title text and subtitle text to views
 * found under a source view, and nulls them again on unbind. It must be created after the layout
 * exists, and unbind may run only once.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.normevio.R;

public class BaseImageViewWithSubtitle_ViewBinding implements Unbinder {
  public BaseImageViewWithSubtitle target;

  public BaseImageViewWithSubtitle_ViewBinding(BaseImageViewWithSubtitle target, View source) {
    this.target = target;

    target.baseImgVw = Utils.findRequiredViewAsType(source, R.id.baseImgVw, "field 'baseImgVw'", LottieAnimationView.class);
    // The title view is optional: it is left null when the layout lacks it, which matches the null
    // checks in the view's setters.
    target.imageTitleTxtVw = Utils.findOptionalViewAsType(source, R.id.imageTitleTxtVw, "field 'imageTitleTxtVw'", TextView.class);
    // Required, so a missing subtitle view makes binding throw.
    target.imageSubtitleTxtVw = Utils.findRequiredViewAsType(source, R.id.imageSubtitleTxtVw, "field 'imageSubtitleTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseImageViewWithSubtitle target = this.target;
    // A second unbind throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseImgVw = null;
    target.imageTitleTxtVw = null;
    target.imageSubtitleTxtVw = null;
  }
}
