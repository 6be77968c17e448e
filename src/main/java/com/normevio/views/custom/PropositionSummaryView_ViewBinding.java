/*
 * Links a PropositionSummaryView to the views inside its inflated layout. The constructor looks up
 * each required child by id and assigns it to the matching public field, and unbind clears those
 * fields so the views can be released.
 */
package com.normevio.views.custom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.avatarDetail.SmallAvatarDetailView;

public class PropositionSummaryView_ViewBinding implements Unbinder {
  public PropositionSummaryView target;

  @UiThread
  public PropositionSummaryView_ViewBinding(PropositionSummaryView target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has another
    // type; the quoted text names the field in that error.
    target.offerPriceTxtVw = Utils.findRequiredViewAsType(source, R.id.offerPriceTxtVw, "field 'offerPriceTxtVw'", TextView.class);
    target.avatarDetailVw = Utils.findRequiredViewAsType(source, R.id.avatarDetailVw, "field 'avatarDetailVw'", SmallAvatarDetailView.class);
    target.offerStatusTxtVw = Utils.findRequiredViewAsType(source, R.id.offerStatusTxtVw, "field 'offerStatusTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    PropositionSummaryView target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerPriceTxtVw = null;
    target.avatarDetailVw = null;
    target.offerStatusTxtVw = null;
  }
}
