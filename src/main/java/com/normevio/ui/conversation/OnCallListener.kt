/*
 * Single callback that ConversationInputView fires when its phone button is tapped.
 */
package com.normevio.ui.conversation

interface OnCallListener {
    fun onCallClicked()
}
