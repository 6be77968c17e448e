/*
 * Binds the right message view's read label on top of the base message bindings.
 */
package com.normevio.ui.conversation;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.normevio.R;

public class MessageRightView_ViewBinding extends MessageView_ViewBinding {
  public MessageRightView target;

  public MessageRightView_ViewBinding(MessageRightView target, View source) {
    super(target, source);

    this.target = target;

    // The base constructor has already bound the shared fields, so only readTxtVw is looked up
    // here.
    target.readTxtVw = Utils.findRequiredViewAsType(source, R.id.readTxtVw, "field 'readTxtVw'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageRightView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readTxtVw = null;

    // This class's own field is cleared first, then the base class clears the shared ones.
    super.unbind();
  }
}
