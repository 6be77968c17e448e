/*
 * Binds AvatarDetailView's fields to views found by ID in the source view, and clears them again
 * on unbind. Required lookups throw when the ID is missing or the view has the wrong type.
 * Optional lookups leave the field null, so those fields exist only in layouts that contain the
 * view. DescriptionAvatarView_ViewBinding extends this class and calls its unbind last.
 */
package com.normevio.views.atoms.avatarDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.TagView;

public class AvatarDetailView_ViewBinding implements Unbinder {
  /**
   * Public and non-final; nulled by unbind, so that a repeated unbind throws.
   */
  public AvatarDetailView target;

  public AvatarDetailView_ViewBinding(AvatarDetailView target, View source) {
    this.target = target;

    // The field name differs from its ID, detailsUserTxtVw.
    target.userDetailsTxtVw = Utils.findRequiredViewAsType(source, R.id.detailsUserTxtVw, "field 'userDetailsTxtVw'", TextView.class);
    target.avatarRatingBar = Utils.findRequiredViewAsType(source, R.id.avatarRatingBar, "field 'avatarRatingBar'", RatingBar.class);
    target.evaluationCountTxtVw = Utils.findRequiredViewAsType(source, R.id.evaluationCountTxtVw, "field 'evaluationCountTxtVw'", TextView.class);
    target.avatarImgVw = Utils.findRequiredViewAsType(source, R.id.avatarImgVw, "field 'avatarImgVw'", ImageView.class);
    target.usernameTxtVw = Utils.findRequiredViewAsType(source, R.id.usernameTxtVw, "field 'usernameTxtVw'", TextView.class);
    target.avatarRatingLyt = Utils.findRequiredViewAsType(source, R.id.avatarRatingLyt, "field 'avatarRatingLyt'", ConstraintLayout.class);
    target.badgeNewTagVw = Utils.findRequiredViewAsType(source, R.id.badgeNewTagVw, "field 'badgeNewTagVw'", TagView.class);
    target.proTagVw = Utils.findRequiredViewAsType(source, R.id.proTagVw, "field 'proTagVw'", TagView.class);
    target.identityVerifiedTxtVw = Utils.findRequiredViewAsType(source, R.id.identityVerifiedTxtVw, "field 'identityVerifiedTxtVw'", TextView.class);
    // Optional: this field is null when the inflated layout lacks the view, so users must check it
    // before use.
    target.achievedMissionsView = Utils.findOptionalViewAsType(source, R.id.achievedMissionsView, "field 'achievedMissionsView'", AchievedMissionsView.class);
    target.superStooterStrokeImgVw = Utils.findRequiredViewAsType(source, R.id.superStooterStrokeImgVw, "field 'superStooterStrokeImgVw'", ImageView.class);
    target.superStooterGrp = Utils.findRequiredViewAsType(source, R.id.superStooterGrp, "field 'superStooterGrp'", Group.class);
    // This field and the three that follow are optional and are null when their IDs are absent.
    target.moreInfoBadgesImgVw = Utils.findOptionalViewAsType(source, R.id.moreInfoBadgesImgVw, "field 'moreInfoBadgesImgVw'", ImageView.class);
    target.tagView = Utils.findOptionalViewAsType(source, R.id.tagView, "field 'tagView'", TagView.class);
    target.moreDetailTxtVw = Utils.findOptionalViewAsType(source, R.id.moreDetailTxtVw, "field 'moreDetailTxtVw'", TextView.class);
    target.dateTxtVw = Utils.findOptionalViewAsType(source, R.id.dateTxtVw, "field 'dateTxtVw'", TextView.class);
    // A plain findViewById with no type check and no error; the field is null if the ID is
    // missing.
    target.dotVw = source.findViewById(R.id.dotVw);
  }

  @Override
  public void unbind() {
    AvatarDetailView target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so that the view no longer holds references to the inflated
    // children.
    target.userDetailsTxtVw = null;
    target.avatarRatingBar = null;
    target.evaluationCountTxtVw = null;
    target.avatarImgVw = null;
    target.usernameTxtVw = null;
    target.avatarRatingLyt = null;
    target.badgeNewTagVw = null;
    target.proTagVw = null;
    target.identityVerifiedTxtVw = null;
    target.achievedMissionsView = null;
    target.superStooterStrokeImgVw = null;
    target.superStooterGrp = null;
    target.moreInfoBadgesImgVw = null;
    target.tagView = null;
    target.moreDetailTxtVw = null;
    target.dateTxtVw = null;
    target.dotVw = null;
  }
}
