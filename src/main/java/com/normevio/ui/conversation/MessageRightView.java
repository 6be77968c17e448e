/*
 * Right-aligned message bubble that inflates the right message layout into itself. It adds a read
 * label shown only for seen messages, and falls back to the right chat background when the picture
 * fails.
 */
package com.normevio.ui.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.models.Message;

/**
 * View holding a message designed for right-aligned messages.
 */
public class MessageRightView extends MessageView {

    public static final int DEFAULT_POSITION = 0;

    @BindView(R.id.readTxtVw) public TextView readTxtVw;

    public MessageRightView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_message_right, this, true));
    }

    @Override
    public void bindMessage(final boolean isOwnMessage, final Message message) {
        // The base class binds the shared content first; this override only adds the read
        // indicator.
        super.bindMessage(isOwnMessage, message);

        // GONE rather than INVISIBLE, so an unseen message leaves no blank space for the label.
        readTxtVw.setVisibility(message.isSeen() ? VISIBLE : GONE);
    }

    @Override
    public void showPictureError() {
        messageImageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_chat_right));
    }

}
