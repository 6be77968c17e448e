/*
 * Turns taps on a message row into calls on the owning fragment's chat listener, passing the
 * picture URL, the sender's id or the message id. A tap whose URL is null or empty, or whose
 * sender or message is null, is ignored.
 */
package com.normevio.ui.conversation;

import com.normevio.models.Message;
import com.normevio.models.User;

public class MessageActionDelegate implements MessageView.OnActionListener {

  private final MessagesFragment fragment;

  public MessageActionDelegate(MessagesFragment messagesFragment) {
    this.fragment = messagesFragment;
  }

  public void onClickMessageImageView(String pictureUrl) {
    if (pictureUrl == null || pictureUrl.isEmpty()) {
      return;
    }
    this.fragment.listener.onMediaClicked(pictureUrl);
  }

  public void onClickUserImageView(User owner) {
    if (owner == null) {
      return;
    }
    this.fragment.listener.onUserClicked(owner.getId());
  }

  public void onClickReport(Message message) {
    if (message == null) {
      return;
    }
    this.fragment.listener.onReportMessage(message.getId());
  }
}
