/*
 * Assigns ProfileMapView's five bound fields from views found by id in the source, throwing if any
 * view is missing or of another type. unbind nulls all five fields and may run only once. The
 * title field is looked up under the mapTitleTxtVw id rather than an id matching its name.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;

public class ProfileMapView_ViewBinding implements Unbinder {
  public ProfileMapView target;

  public ProfileMapView_ViewBinding(ProfileMapView target, View source) {
    this.target = target;

    target.mainCstLyt = Utils.findRequiredViewAsType(source, R.id.mainCstLyt, "field 'mainCstLyt'", ConstraintLayout.class);
    target.titleTxtVw = Utils.findRequiredViewAsType(source, R.id.mapTitleTxtVw, "field 'titleTxtVw'", TextView.class);
    target.addressTxtVw = Utils.findRequiredViewAsType(source, R.id.addressTxtVw, "field 'addressTxtVw'", TextView.class);
    target.mapCard = Utils.findRequiredViewAsType(source, R.id.mapCard, "field 'mapCard'", CardView.class);
    target.errorTxtVw = Utils.findRequiredViewAsType(source, R.id.errorTxtVw, "field 'errorTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileMapView target = this.target;
    // The target is set to null on the first unbind, so a second call lands here and throws
    // instead of clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mainCstLyt = null;
    target.titleTxtVw = null;
    target.addressTxtVw = null;
    target.mapCard = null;
    target.errorTxtVw = null;
  }
}
