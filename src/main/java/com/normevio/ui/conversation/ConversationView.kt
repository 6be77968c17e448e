/*
 * Callbacks the conversation presenter uses to drive its screen, plus one default method that
 * settles the composer after a send.
 */
package com.normevio.ui.conversation

import com.normevio.R
import com.normevio.models.Demand
import com.normevio.models.Message
import com.normevio.module.bus.MessageRetrievedEvent
import com.normevio.views.base.BaseView
import java.util.Date

interface ConversationView : BaseView {
    /**
     * Works only when the implementer is ConversationActivity, since it casts this and reaches
     * that activity's views, bus and presenter; lastMessageAt defaults to the time of the call.
     */
    fun onMessageSent(success: Boolean, message: String? = null, isPicture: Boolean = false, messageContent: String? = null, lastMessageAt: Date = Date()) {
        val activity = this as ConversationActivity
        if(success) {
            // On success the picture list is hidden, the field is cleared, and a
            // MessageRetrievedEvent carrying the demand id, picture flag, content and time is
            // posted on the bus.
            activity.setPictureListVisible(false)
            activity.findViewById<ConversationInputView>(R.id.conversationInputVw)!!.resetMessage(true)
            activity.bus.post(MessageRetrievedEvent(activity.presenter.getDemandId(), isPicture, messageContent, lastMessageAt))
        } else {
            // On failure send is re-enabled, the unsent text is restored if one was passed, and an
            // error message is shown.
            activity.findViewById<ConversationInputView>(R.id.conversationInputVw)!!.resetMessage(false)
            message?.let {
                activity.findViewById<ConversationInputView>(R.id.conversationInputVw)!!.setMessage(it)
            }
            activity.showMessage(R.string.message_sending_error)
        }
    }

    /**
     * Called once the demand and proposition are loaded: shows who the conversation is with and
     * adds the message list for the current user.
     */
    fun showConversation(currentUserId: String, otherUserName: String, demandTitle: String)
    fun updateMessages(messages: ArrayList<Message>?, replace: Boolean)
    fun setConversationLoading(loading: Boolean)
    fun showActionBannerView()
    fun hideActionBanner()
    fun showInsuranceBanner()
    fun showAutoReplyDeclinedView(userName: String?)
    fun hideAutoReplyConfirmation()
    fun showPictureOptions()
    fun notifyPictureStatusChanged(position: Int)
    fun setPictureCount(count: Int)
    fun openDemand(demandId: String)
    fun openProposition(demand: Demand, propositionId: String)
}
