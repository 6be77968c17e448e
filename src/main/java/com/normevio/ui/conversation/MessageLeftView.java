/*
 * Left-aligned message bubble: it inflates the left message layout into itself, and when a picture
 * cannot be shown it gives the image the left chat background.
 */
package com.normevio.ui.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.normevio.R;

/**
 * View holding a message designed for left-aligned messages.
 */
public class MessageLeftView extends MessageView {

    public static final int DEFAULT_POSITION = 0;

    public MessageLeftView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // Passing true attaches the inflated layout to this view, and binding to it fills this
        // view's bound fields.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_message_left, this, true));
    }

    @Override
    public void showPictureError() {
        messageImageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_chat_left));
    }
}
