/*
 * A no-argument callback that asks the activity's presenter to refresh the conversation.
 */
package com.normevio.ui.conversation

class AutoReplyConfirmationRefreshAction(
    private val activity: ConversationActivity
) : () -> Unit {
    override fun invoke() {
        activity.presenter.refreshConversation()
    }
}
