/*
 * ButterKnife binding for DetailInfoMapView. It looks up each view by id, checks its type and
 * assigns it to the target's fields. It also wires the edit button to onClickEditMap. unbind nulls
 * the fields, removes that click listener and drops the target, so a second unbind throws.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.buttons.BorderlessButton;

public class DetailInfoMapView_ViewBinding implements Unbinder {
  public DetailInfoMapView target;

  /**
   * Kept so that unbind can detach the click listener, since the target's editBtn field is nulled
   * first.
   */
  public View editClickView;

  public DetailInfoMapView_ViewBinding(final DetailInfoMapView target, View source) {
    this.target = target;

    View view;
    target.titleTxtVw = Utils.findRequiredViewAsType(source, R.id.mapTitleTxtVw, "field 'titleTxtVw'", TextView.class);
    // The view is fetched untyped and cast separately because the same instance is both the field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.editBtn, "field 'editBtn' and method 'onClickEditMap'");
    target.editBtn = Utils.castView(view, R.id.editBtn, "field 'editBtn'", BorderlessButton.class);
    editClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEditMap();
      }
    });
    target.fromAddressTxtVw = Utils.findRequiredViewAsType(source, R.id.fromAddressTxtVw, "field 'fromAddressTxtVw'", TextView.class);
    target.addressNotDisplayedTxtVw = Utils.findRequiredViewAsType(source, R.id.addressNotDisplayedTxtVw, "field 'addressNotDisplayedTxtVw'", TextView.class);
    target.locationFromImgVw = Utils.findRequiredViewAsType(source, R.id.locationFromImgVw, "field 'locationFromImgVw'", ImageView.class);
    target.pointImgVw = Utils.findRequiredViewAsType(source, R.id.pointImgVw, "field 'pointImgVw'", ImageView.class);
    target.pointTwoImgVw = Utils.findRequiredViewAsType(source, R.id.pointTwoImgVw, "field 'pointTwoImgVw'", ImageView.class);
    target.pointThreeImgVw = Utils.findRequiredViewAsType(source, R.id.pointThreeImgVw, "field 'pointThreeImgVw'", ImageView.class);
    target.addressTxtVw = Utils.findRequiredViewAsType(source, R.id.addressTxtVw, "field 'addressTxtVw'", TextView.class);
    target.mapCard = Utils.findRequiredViewAsType(source, R.id.mapCard, "field 'mapCard'", CardView.class);
    target.detailLyt = Utils.findRequiredViewAsType(source, R.id.detailAddressLyt, "field 'detailLyt'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DetailInfoMapView target = this.target;
    // A null target means unbind already ran, and a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxtVw = null;
    target.editBtn = null;
    target.fromAddressTxtVw = null;
    target.addressNotDisplayedTxtVw = null;
    target.locationFromImgVw = null;
    target.pointImgVw = null;
    target.pointTwoImgVw = null;
    target.pointThreeImgVw = null;
    target.addressTxtVw = null;
    target.mapCard = null;
    target.detailLyt = null;

    // Removing the listener breaks the button's reference to the target, which the anonymous
    // listener captured.
    editClickView.setOnClickListener(null);
    editClickView = null;
  }
}
