/*
 * Binds DemandPublishingActivity's views for whichever of its two layouts was set. Only the
 * toolbar is required, so both layouts must contain it. The other lookups are optional and leave
 * their field null when the id is absent, which is why onCreate null-checks those views.
 * filterView uses a plain findViewById, with no type check and no error.
 */
package com.normevio.ui.demandPublishing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.normevio.R;

public class DemandPublishingActivity_ViewBinding implements Unbinder {
  public DemandPublishingActivity target;

  public DemandPublishingActivity_ViewBinding(DemandPublishingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.descriptionTxtVw = Utils.findOptionalViewAsType(source, R.id.descriptionTxtVw, "field 'descriptionTxtVw'", TextView.class);
    target.userImageView = Utils.findOptionalViewAsType(source, R.id.user_image_view, "field 'userImageView'", ImageView.class);
    target.filterView = source.findViewById(R.id.filter_view);
    target.dotsVw = Utils.findOptionalViewAsType(source, R.id.dotsVw, "field 'dotsVw'", LottieAnimationView.class);
    target.animatedLogoImgVw = Utils.findOptionalViewAsType(source, R.id.animatedLogoImgVw, "field 'animatedLogoImgVw'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    DemandPublishingActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.descriptionTxtVw = null;
    target.userImageView = null;
    target.filterView = null;
    target.dotsVw = null;
    target.animatedLogoImgVw = null;
  }
}
