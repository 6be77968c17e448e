/*
 * A no-argument callback that asks the activity's presenter to show the conversation.
 */
package com.normevio.ui.conversation

class AutoReplyConfirmationShowAction(
    private val activity: ConversationActivity
) : () -> Unit {
    override fun invoke() {
        activity.presenter.showConversation()
    }
}
