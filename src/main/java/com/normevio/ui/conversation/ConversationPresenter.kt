/*
 * Defines what the conversation screen's presenter offers: loading a demand, its proposition and
 * the room's messages, sending and paging messages, handling picture attachments, and answering
 * the view's questions about the demand, both parties and which actions are allowed. It extends
 * BasePresenter and PickPicturePresenter, so an implementation also carries their members. The
 * hosting screen drives background work through the bus, polling and pause, resume and release
 * calls.
 */
package com.normevio.ui.conversation

import android.graphics.Bitmap
import android.net.Uri
import com.normevio.models.Demand
import com.normevio.models.Message
import com.normevio.models.Picture
import com.normevio.models.PropositionDetail
import com.normevio.models.User
import com.normevio.models.wizard.Wizard
import com.normevio.utils.pickPicture.PickPicturePresenter
import com.normevio.views.base.BasePresenter

interface ConversationPresenter : BasePresenter, PickPicturePresenter {

    /**
     * Takes ready models, like loadFromModels, but with a nullable proposal and flags for where
     * the screen was opened from and which side the user is on.
     */
    fun initConversation(demand: Demand, proposal: PropositionDetail?, isDashboardList: Boolean, isFromCard: Boolean, isSeller: Boolean)
    fun refreshConversation()
    fun reportMessage(message: String)
    /**
     * picturePath defaults to null, so a text-only send passes just the message.
     */
    fun sendMessage(message: String, picturePath: String? = null)
    fun loadMoreMessages()

    fun getFirstName(): String
    fun getConversationId(): String
    /**
     * getCurrentUser can return null, while getCurrentUserId always returns a String.
     */
    fun getCurrentUser(): User?
    fun getCurrentUserId(): String
    fun getWizard(): Wizard
    fun getDemand(): Demand
    fun getMessages(): ArrayList<Message>
    fun getImagePaths(): ArrayList<String>
    fun getMessageCount(): Int
    fun getUnreadCount(): Int
    fun getPropositionDetail(): PropositionDetail

    fun getTitle(): String?
    fun getDemandName(): String?
    fun getDemandType(): String?
    fun getDemandStatus(): String
    /**
     * Nullable here, unlike getTrackingValue, which returns a Visibility in every case.
     */
    fun getVisibility(): Demand.Visibility?

    fun getSupplierId(): String
    fun getSupplierName(): String
    fun getSupplierPhone(): String?
    fun getSupplierAvatarUrl(): String?
    fun getRating(): Float

    fun setDraftText(draftText: String?)

    fun isCallEnabled(): Boolean
    fun isConversationOpen(): Boolean
    fun isDemandOwner(): Boolean
    fun isDemandClosed(): Boolean
    fun isInitialized(): Boolean
    fun isMessageValid(): Boolean
    fun isUserBlocked(): Boolean
    fun isLoading(): Boolean
    fun isSellerSide(): Boolean
    fun isPictureUploadAllowed(): Boolean

    /**
     * errorOccured defaults to false.
     */
    fun updateMessage(message: Message, errorOccured: Boolean = false)
    fun clearSubscriptions()

    fun registerBus()
    fun unregisterBus()

    fun startPolling()
    fun stopPolling()

    fun markAsRead()
    fun showConversation()
    /**
     * Only demandName and supplierPhoneNumber must be given; the other three flags default to
     * false.
     */
    fun sendProposal(demandName: String, supplierPhoneNumber: String?, skipAnimation: Boolean = false,  showContewizardInput:Boolean = false, editQuestionMode: Boolean = false)
    fun requestPictureUpload()

    fun onPause()
    fun onResume()
    fun release()

    /**
     * Loads the demand and the proposition by id, then the messages of its room.
     */
    fun loadFromIds(demandId: String, propositionId: String, priceClaimed: Boolean, paymentClaimed: Boolean, fromConversations: Boolean)
    /**
     * Same inputs as loadFromIds, but with the demand and proposition already loaded instead of
     * their ids.
     */
    fun loadFromModels(demand: Demand, propositionDetail: PropositionDetail, priceClaimed: Boolean, paymentClaimed: Boolean, fromConversations: Boolean)
    /**
     * older = true asks for the page before fromMessage (history, appended at the end of the
     * reversed list); false asks for the messages after it (put at its start, the bottom). With no
     * fromMessage, false loads the latest page.
     */
    fun loadMessages(fromMessage: Message?, older: Boolean)

    fun getDemandId(): String
    fun getOtherUserId(): String
    fun getOtherUserName(): String
    fun getOtherUserAvatarUrl(): String?
    fun getRoomId(): String?
    /**
     * The other party, as BookingActivity takes it.
     */
    fun getBookingData(): User?
    fun getDocId(): Int
    fun getQuery(): String
    fun getTrackingCategory(): String?
    fun getTrackingValue(): Demand.Visibility
    fun isAsker(): Boolean
    fun isCallAllowed(): Boolean
    fun hasPhoneNumber(): Boolean
    fun isPaymentClaimed(): Boolean

    fun requestProposition()
    fun claimPayment()
    fun declineProposition(reason: String, comment: String?)
    fun onClickGoToDemand()
    fun onClickGoToProposition()

    /**
     * The position-based picture calls below share one indexing; getPicture's result is nullable,
     * so callers must handle a missing picture.
     */
    fun pictureFileSaved(uri: Uri, path: String?)
    fun removePicture(uri: Uri)
    fun addBitmap(bitmap: Bitmap)
    fun deletePicture(position: Int)
    fun retryUpload(position: Int)
    fun cancelUpload(position: Int)
    fun updateProgress(position: Int, progress: Int)
    fun getPicture(position: Int): Picture?
    fun getPicturePaths(): ArrayList<String>
}
