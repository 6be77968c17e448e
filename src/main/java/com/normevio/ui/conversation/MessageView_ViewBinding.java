/*
 * Wires a MessageView to its layout. It looks up each required child view by id, stores it in the
 * view's fields, and attaches debounced click listeners that call the view's three tap handlers.
 * unbind reverses this and may run only once.
 */
package com.normevio.ui.conversation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.normevio.R;

public class MessageView_ViewBinding implements Unbinder {
  public MessageView target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  public View viewReportButton;

  public View viewUserImageView;

  public View viewMessageImageView;

  public MessageView_ViewBinding(final MessageView target, View source) {
    this.target = target;

    View view;
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.userNameTextView, "field 'userNameTextView'", TextView.class);
    // findRequiredView throws at bind time if the layout lacks the id, and castView throws if the
    // view is not of the field's type.
    view = Utils.findRequiredView(source, R.id.reportButton, "field 'reportButton' and method 'onClickReport'");
    target.reportButton = Utils.castView(view, R.id.reportButton, "field 'reportButton'", ImageButton.class);
    viewReportButton = view;
    // The debouncing listener ignores a second click arriving right after the first, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReport();
      }
    });
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userImageView, "field 'userImageView' and method 'onClickUserImageView'");
    target.userImageView = Utils.castView(view, R.id.userImageView, "field 'userImageView'", ImageView.class);
    viewUserImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserImageView();
      }
    });
    view = Utils.findRequiredView(source, R.id.messageImageView, "field 'messageImageView' and method 'onClickMessageImageView'");
    target.messageImageView = Utils.castView(view, R.id.messageImageView, "field 'messageImageView'", SelectableRoundedImageView.class);
    viewMessageImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMessageImageView();
      }
    });
    target.pictureErrorTxtVw = Utils.findRequiredViewAsType(source, R.id.picture_error_txt_vw, "field 'pictureErrorTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageView target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameTextView = null;
    target.reportButton = null;
    target.messageTextView = null;
    target.userImageView = null;
    target.messageImageView = null;
    target.pictureErrorTxtVw = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the target.
    viewReportButton.setOnClickListener(null);
    viewReportButton = null;
    viewUserImageView.setOnClickListener(null);
    viewUserImageView = null;
    viewMessageImageView.setOnClickListener(null);
    viewMessageImageView = null;
  }
}
