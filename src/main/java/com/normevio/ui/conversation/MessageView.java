/*
 * Renders one chat message as a picture, a moderation notice or linkified text, with an avatar and
 * a header of sender and timestamp, and passes taps on the picture, avatar and report button to a
 * listener. The constructor calls the subclass's initViews and then configures messageTextView, so
 * initViews must bind the view fields. bindMessage can run again on a reused row, so each branch
 * resets the views it touches. It also stores the message and picture URL that the click handlers
 * later read.
 */
package com.normevio.ui.conversation;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.joooonho.SelectableRoundedImageView;
import com.normevio.R;
import com.normevio.models.Message;
import com.normevio.models.User;
import com.normevio.utils.UtilsView;
import com.normevio.utils.picture.UtilsPicture;

import java.util.regex.Pattern;

public abstract class MessageView extends LinearLayout {

  @BindView(R.id.userNameTextView)
  public TextView userNameTextView;
  @BindView(R.id.reportButton)
  public ImageButton reportButton;
  @BindView(R.id.messageTextView)
  public TextView messageTextView;
  @BindView(R.id.userImageView)
  public ImageView userImageView;
  @BindView(R.id.messageImageView)
  public SelectableRoundedImageView messageImageView;
  @BindView(R.id.picture_error_txt_vw)
  public TextView pictureErrorTxtVw;

  public OnActionListener actionListener;
  public String pictureUrl;
  public Message message;

  public java.text.DateFormat dateFormat;
  public java.text.DateFormat timeFormat;

  public MessageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    dateFormat = DateFormat.getDateFormat(getContext());
    timeFormat = DateFormat.getTimeFormat(getContext());
    initViews();
    // Web URLs and phone numbers in the text become tappable links; the link movement method is
    // what lets taps on them open.
    messageTextView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
    messageTextView.setLinksClickable(true);
    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  public void bindMessage(boolean isFromCurrentUser, Message message) {
    this.message = message;
    // Reset to black first because showText may have left the alert color on a reused row.
    messageTextView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
    if (message.getMedia() != null) {
      String pictureUrl = message.getMedia().getUrl();
      int pictureWidth = message.getMedia().getWidth();
      int pictureHeight = message.getMedia().getHeight();
      String moderationMessage = message.getContent();
      messageImageView.setVisibility(View.VISIBLE);
      // A media message with a URL shows only the picture; one without a URL shows the message
      // content in the error text view instead and calls showPictureError.
      if (pictureUrl != null && !pictureUrl.isEmpty()) {
        messageTextView.setVisibility(View.GONE);
        messageTextView.setText((String) null);
        pictureErrorTxtVw.setVisibility(View.GONE);
        int size200px = UtilsView.dpToPx(getContext(), 150);
        int size240px = UtilsView.dpToPx(getContext(), 180);
        // Example: an 800 by 600 picture gives ratio 0.75, not above 1, so the box is 150dp high
        // and 180dp wide. A 600 by 800 picture gives 1.33, so the box is 180dp high and 150dp
        // wide. A zero or negative dimension gives a 180dp square.
        if (pictureWidth > 0 && pictureHeight > 0) {
          float ratio = (float) pictureHeight / pictureWidth;
          messageImageView.getLayoutParams().height = (ratio > 1.0F) ? size240px : size200px;
          messageImageView.getLayoutParams().width = (ratio > 1.0F) ? size200px : size240px;
        } else {
          messageImageView.getLayoutParams().height = size240px;
          messageImageView.getLayoutParams().width = size240px;
        }
        messageImageView.requestLayout();
        this.pictureUrl = pictureUrl;
        UtilsPicture.postLoadImage(messageImageView, pictureUrl, "picture");
      } else {
        messageTextView.setVisibility(View.GONE);
        this.pictureUrl = null;
        pictureErrorTxtVw.setText(moderationMessage);
        pictureErrorTxtVw.setVisibility(View.VISIBLE);
        showPictureError();
      }
    } else {
      // Without media, local messages show their prepared spanned text, system messages show
      // formatted content and user messages show raw content; any other type leaves the text views
      // unchanged.
      if (message.isLocalMessage()) {
        showText(message.getLocalMessageSpanned(), false);
      } else if (message.getType().equals("system")) {
        String content = message.getContent();

        if (content != null && !content.isEmpty()) {
          // Example: "Room **A** closed" becomes "Room *A* closed", then the pattern wraps each
          // starred span to give "Room <b>A</b> closed", which is shown as HTML with A in bold.
          // Null or empty content sets no text.
          content = content.replace("**", "*");
          Pattern p = Pattern.compile("\\*([^*]*)\\*");
          String stringToApply = p.matcher(content).replaceAll("<b>$1</b>");
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            showText(Html.fromHtml(stringToApply, Html.FROM_HTML_MODE_LEGACY), false);
          } else {
            showText(Html.fromHtml(stringToApply), false);
          }
        }
      } else if (message.getType().equals("user")) {
        showText(message.getContent(), false);
      }
    }

    // Moderated, local and system messages show the app icon as avatar; otherwise the owner's
    // profile picture loads, and with no owner the avatar is left unchanged.
    if (message.getState() != null && message.getState().contains("moderated")) {
      userImageView.setImageResource(R.drawable.ic_normevio_no_angle_dark_icon);
    } else if (message.isLocalMessage() || message.getType().contains("system")) {
      userImageView.setImageResource(R.drawable.ic_normevio_no_angle_dark_icon);
    } else if (message.getOwner() != null) {
      UtilsPicture.postLoadImageFit(userImageView, message.getOwner().getProfilePictureUrl(), "avatar");
    }

    // Own messages hide the avatar, except a moderated message with no media id, whose avatar
    // stays visible even when it is the current user's.
    if (message.getState() != null && message.getState().contains("moderated")) {
      if (message.getMedia() != null && message.getMedia().getId() != null) {
        this.userImageView.setVisibility(isFromCurrentUser ? View.GONE : View.VISIBLE);
      } else {
        this.userImageView.setVisibility(View.VISIBLE);
      }
    } else {
      this.userImageView.setVisibility(isFromCurrentUser ? View.GONE : View.VISIBLE);
    }

    String dateFormatted =
        getContext().getString(R.string.date_exact, dateFormat.format(message.getCreatedAt()),
            timeFormat.format(message.getCreatedAt()));

    // Header priority: moderated, then local or system, then own, then another sender. Only
    // another sender's message shows the report button; with no owner, header and report are
    // hidden. A reused row shows the header again after one without an owner.
    userNameTextView.setVisibility(View.VISIBLE);
    if (message.getState() != null && message.getState().contains("moderated")) {
      userNameTextView.setText(getContext().getString(R.string.app_name) + " - " + dateFormatted);
      reportButton.setVisibility(View.GONE);
    } else if (message.isLocalMessage() || message.getType().contains("system")) {
      userNameTextView.setText(getContext().getString(R.string.chat_public_system_message_header)
          + " - " + dateFormatted);
      reportButton.setVisibility(View.GONE);
    } else if (isFromCurrentUser) {
      userNameTextView.setText(getContext().getString(R.string.chat_public_my_message_header) +
          " - " + dateFormatted);
      reportButton.setVisibility(View.GONE);
    } else if (message.getOwner() != null) {
      userNameTextView.setText(message.getOwner().getFirstName() +
          " - " + dateFormatted);
      reportButton.setVisibility(View.VISIBLE);
    } else {
      userNameTextView.setVisibility(View.GONE);
      reportButton.setVisibility(View.GONE);
    }
  }

  /**
   * Switches the row to text only: the picture is cleared and hidden so a reused row shows no old
   * image, and isMessageAlert picks the alert color over black.
   */
  public final void showText(CharSequence message, boolean isMessageAlert) {
    messageImageView.setImageDrawable(null);
    messageImageView.setVisibility(View.GONE);
    pictureErrorTxtVw.setVisibility(View.GONE);
    messageTextView.setVisibility(View.VISIBLE);
    messageTextView.setText(message);
    messageTextView.setTextColor(ContextCompat.getColor(getContext(),
        isMessageAlert ? R.color.colorAlert : android.R.color.black));
  }

  public Message getMessage() {
    return message;
  }

  /**
   * Marker type with no methods; the click handlers below cast the listener to
   * MessageActionDelegate to reach its callbacks.
   */
  public interface OnActionListener {
  }

  @OnClick(R.id.messageImageView)
  public void onClickMessageImageView() {
    if (actionListener != null && pictureUrl != null) {
      ((MessageActionDelegate) actionListener).onClickMessageImageView(pictureUrl);
    }
  }

  @OnClick(R.id.reportButton)
  public void onClickReport() {
    if (actionListener != null) {
      Message message = this.message;
      ((MessageActionDelegate) actionListener).onClickReport(message);
    }
  }

  @OnClick(R.id.userImageView)
  public void onClickUserImageView() {
    // Taps on the avatar of a local or system message are ignored; a null owner is passed on and
    // then dropped by the delegate.
    if (actionListener != null && !message.isLocalMessage() && !message.getType().contains("system")) {
      User owner = this.message.getOwner();
      ((MessageActionDelegate) actionListener).onClickUserImageView(owner);
    }
  }

  public void setOnActionListener(OnActionListener actionListener) {
    this.actionListener = actionListener;
  }

  public abstract void initViews();

  public abstract void showPictureError();

  /**
   * Long-press menus attach to the message text view instead of the whole row, so a copy menu
   * opens from the text.
   */
  @Override
  public void setOnCreateContextMenuListener(OnCreateContextMenuListener l) {
    messageTextView.setOnCreateContextMenuListener(l);
  }
}
