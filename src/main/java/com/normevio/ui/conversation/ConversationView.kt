package com.normevio.ui.conversation

import com.normevio.R
import com.normevio.module.bus.MessageRetrievedEvent
import com.normevio.views.base.BaseView
import java.util.Date

interface ConversationView : BaseView {
    /**
     * This default body casts this to ConversationActivity, so other implementers throw
     * ClassCastException here.
     */
    fun onMessageSent(success: Boolean, message: String? = null, isPicture: Boolean = false, messageContent: String? = null, lastMessageAt: Date = Date()) {
        val activity = this as ConversationActivity
        if(success) {
            activity.setPictureListVisible(false)
            activity.findViewById<ConversationInputView>(R.id.conversationInputVw)!!.resetMessage(true)
            activity.bus.subject.onNext(MessageRetrievedEvent(activity.presenter.getCurrentUserId(), isPicture, messageContent, lastMessageAt))
        } else {
            // On failure, send is re-enabled, the unsent text is put back, and an error is shown.
            activity.findViewById<ConversationInputView>(R.id.conversationInputVw)!!.resetMessage(false)
            message?.let {
                activity.findViewById<ConversationInputView>(R.id.conversationInputVw)!!.setMessage(it)
            }
            activity.showMessage(R.string.message_sending_error)
        }
    }
}
