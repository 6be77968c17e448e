/*
 * Extends the base avatar binding by also binding and clearing the description text view of
 * DescriptionAvatarView.
 */
package com.normevio.views.atoms.avatarDetail;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.normevio.R;

public class DescriptionAvatarView_ViewBinding extends AvatarDetailView_ViewBinding {
  public DescriptionAvatarView descriptionTarget;

  public DescriptionAvatarView_ViewBinding(DescriptionAvatarView target, View source) {
    // The base binding first binds all shared fields; it throws if a required view is missing from
    // the layout.
    super(target, source);

    this.descriptionTarget = target;

    target.descriptionTxtVw = Utils.findRequiredViewAsType(source, R.id.descriptionTxtVw, "field 'descriptionTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    // A separate field keeps the typed target, because the base class nulls its own copy during
    // super.unbind.
    DescriptionAvatarView target = this.descriptionTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.descriptionTarget = null;

    target.descriptionTxtVw = null;

    // Runs last, after this class's own field is cleared; the base class then clears the shared
    // fields.
    super.unbind();
  }
}
