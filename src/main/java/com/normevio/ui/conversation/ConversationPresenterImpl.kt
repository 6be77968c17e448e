/*
 * Runs the conversation screen between the asker of a demand and the supplier of one of its
 * propositions. loadFromIds fetches both models together and loadFromModels takes them as given;
 * both go through initConversation, which stores them, clears the held messages, checks the user's
 * status and shows the screen. Messages are fetched through the proposition's room and merged,
 * without duplicates, into one newest-first list that is shared by loading, sending, polling and
 * the bus events. Pictures to send live in the media repository under a reference built from the
 * proposition id and are sent as media ids once uploaded. onResume starts the bus listener and a
 * 15 s poll, onPause stops both, and dispose also releases the work held under this presenter's
 * instance tag.
 */
package com.normevio.ui.conversation

import android.graphics.Bitmap
import android.net.Uri
import com.normevio.domain.model.media.Media
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.models.Demand
import com.normevio.models.Message
import com.normevio.models.Picture
import com.normevio.models.PropositionDetail
import com.normevio.models.User
import com.normevio.models.wizard.Wizard
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.ConversationReadEvent
import com.normevio.module.bus.PushDemandConversationEvent
import com.normevio.module.bus.RefreshConversationsEvent
import com.normevio.module.bus.RefreshRoomEvent
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.ConversationRepository
import com.normevio.repositories.MediaRepository
import com.normevio.repositories.MediaRepositoryImpl
import com.normevio.repositories.OtherRepository
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.utils.UtilsCall
import com.normevio.views.base.BasePresenterViewImpl
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Conversation between the customer and the supplier of one proposition. The demand and the
 * proposition come from the intent (as models or as ids); the messages are paged through the room
 * of the proposition, newest first, and polled while the screen is in front.
 */
class ConversationPresenterImpl(
    view: ConversationView,
    private val userRepository: UserRepository,
    private val stootRepository: StootRepository,
    private val mediaRepository: MediaRepository,
    private val configRepository: ConfigRepository,
    private val otherRepository: OtherRepository,
    private val analyticsManager: AnalyticsManager,
    private val conversationRepository: ConversationRepository,
    private val busManager: BusManager
) : BasePresenterViewImpl<ConversationView>(view), ConversationPresenter {

    /**
     * Holds the Rx subscriptions of the model loads, the user-status check, the decline and the
     * support call; clearSubscriptions empties it.
     */
    private val disposableManager = DisposableManager()
    /**
     * Null while not polling, so stopPolling can run any number of times.
     */
    private var pollingDisposable: Disposable? = null

    /**
     * demand and propositionDetail stay null until initConversation sets them; isInitialized needs
     * both, and getDemand and getPropositionDetail throw while either is null.
     */
    private var demand: Demand? = null
    private var propositionDetail: PropositionDetail? = null
    /**
     * Kept so that refreshConversation can hand the same flags back to loadFromIds.
     */
    private var priceClaimed = false
    private var paymentClaimed = false
    private var fromConversations = false
    /**
     * Set only when checkUserStatus succeeds, so hasPhoneNumber answers false until then.
     */
    private var phoneVerified = false
    /**
     * Changed only through setLoading, which shows the same value on the view.
     */
    private var loading = false
    /**
     * Read only by isMessageValid.
     */
    private var draftText: String? = null

    /**
     * Messages held newest first, the order of the reversed chat list.
     */
    private val messages = ArrayList<Message>()

    /**
     * Makes registerMediaListeners add its listener once per presenter, however many pictures are
     * added.
     */
    private var mediaListenersRegistered = false

    //region Loading

    override fun loadFromIds(demandId: String, propositionId: String, priceClaimed: Boolean, paymentClaimed: Boolean, fromConversations: Boolean) {
        // Stored before the request so that a retry or a later refreshConversation reuses them.
        this.priceClaimed = priceClaimed
        this.paymentClaimed = paymentClaimed
        this.fromConversations = fromConversations
        // zip fails as soon as either request fails, so the error dialog shows once, and its retry
        // repeats the whole call with the same arguments. On success the seller flag is the
        // negation of isAskerOf on the loaded demand.
        disposableManager.add(
            Single.zip(
                stootRepository.getDemandById(demandId),
                stootRepository.getPropositionById(propositionId),
                BiFunction<Demand, PropositionDetail, Pair<Demand, PropositionDetail>> { demand, proposition -> Pair(demand, proposition) }
            ).executeSingle(
                onSubscribe = { setLoading(true) },
                onError = {
                    setLoading(false)
                    view.showUnknownError { loadFromIds(demandId, propositionId, priceClaimed, paymentClaimed, fromConversations) }
                },
                onSuccess = {
                    setLoading(false)
                    initConversation(it.first, it.second, fromConversations, false, !isAskerOf(it.first))
                }
            )
        )
    }

    override fun loadFromModels(demand: Demand, propositionDetail: PropositionDetail, priceClaimed: Boolean, paymentClaimed: Boolean, fromConversations: Boolean) {
        this.priceClaimed = priceClaimed
        this.paymentClaimed = paymentClaimed
        this.fromConversations = fromConversations
        // Does the same as the success branch of loadFromIds, without a request.
        initConversation(demand, propositionDetail, fromConversations, false, !isAskerOf(demand))
    }

    override fun initConversation(demand: Demand, proposal: PropositionDetail?, isDashboardList: Boolean, isFromCard: Boolean, isSeller: Boolean) {
        this.demand = demand
        this.propositionDetail = proposal
        this.fromConversations = isDashboardList
        // Emptied so that the id check in loadMessages compares only against messages of the
        // conversation being opened.
        messages.clear()
        // Runs on its own, after showConversation; until it answers, phoneVerified keeps its
        // earlier value.
        disposableManager.add(userRepository.checkUserStatus().executeSingle(onSuccess = { phoneVerified = it }))
        showConversation()
        // Posted with the ids just stored, so the read event names this conversation.
        markAsRead()
    }

    override fun showConversation() {
        // Returns quietly until both models are set, so the getDemand calls below do not throw.
        if (!isInitialized()) return
        // The current user id is what userRepository.getLanguage returns, the same value isAskerOf
        // compares with the demand's user.
        view.showConversation(getCurrentUserId(), getOtherUserName(), getDemand().title)
        view.showActionBannerView()
        if (getDemand().isInsuredPackage()) {
            view.showInsuranceBanner()
        }
    }

    override fun refreshConversation() {
        // Does nothing until both ids are known. Otherwise both models are reloaded with the flags
        // of the last load, and initConversation clears the held messages again.
        val demandId = demand?.id ?: return
        val propositionId = propositionDetail?.id ?: return
        loadFromIds(demandId, propositionId, priceClaimed, paymentClaimed, fromConversations)
    }

    override fun loadMessages(fromMessage: Message?, older: Boolean) {
        // Without a room id the view still gets its one null answer, as it does on an error.
        val roomId = getRoomId() ?: run {
            view.updateMessages(null, older)
            return
        }
        // The anchor is fromMessage's id, or null when there is none; older chooses whether the
        // page lies before or after it.
        stootRepository.getConversationMessages(getOrCreateInstanceTag(), roomId, fromMessage?.id, older, null,
            object : RepositoryExceptionCallback<List<Message>> {
                override fun onSuccess(data: List<Message>) {
                    // Newest first, as the reversed chat list holds them.
                    val received = data.filter { message -> messages.none { it.id == message.id } }.sorted()
                    // Older messages go to the end of the list and newer ones to its front. In the
                    // example above, m6 goes to index 0, giving [m6, m5, m4].
                    if (older) {
                        messages.addAll(received)
                    } else {
                        messages.addAll(0, received)
                    }
                    // The view gets a copy holding only the new messages, which is empty when none
                    // came.
                    view.updateMessages(ArrayList(received), older)
                    // Marks the conversation read only when newer messages arrived, not when
                    // paging back.
                    if (!older && received.isNotEmpty()) {
                        markAsRead()
                    }
                }

                override fun onError(exception: Exception) {
                    // The held list is left as it was.
                    view.updateMessages(null, older)
                }
            })
    }

    override fun loadMoreMessages() {
        // Local messages are skipped, so the anchor is the newest message that came from the
        // server. With no such message the anchor is null.
        loadMessages(messages.firstOrNull { !it.isLocalMessage }, false)
    }

    //endregion

    //region Messages

    override fun sendMessage(message: String, picturePath: String?) {
        if (!isInitialized()) return
        // The text is trimmed, so whitespace alone counts as empty.
        val content = message.trim()
        // A given picturePath is used as the one media id. Without it, the ids of pictures whose
        // upload has finished are used, and pictures still uploading stay behind.
        val mediaIds = if (picturePath == null) getUploadedMediaIds() else arrayListOf(picturePath)
        // Nothing to send: the view is told of a failure and gets the untrimmed text back.
        if (content.isEmpty() && mediaIds.isEmpty()) {
            view.onMessageSent(false, message)
            return
        }
        // It is a picture message only when there is no text; text sent together with pictures
        // goes alone, and the pictures stay in the list.
        val isPicture = content.isEmpty()
        val roomId = getRoomId()
        // The id of the newest server message is sent as the anchor, as loadMoreMessages does.
        val after = messages.firstOrNull { !it.isLocalMessage }?.id
        val callback = object : RepositoryExceptionCallback<List<Message>> {
            override fun onSuccess(data: List<Message>) {
                // Merged at the front with the same id check as in loadMessages.
                val received = data.filter { sent -> messages.none { it.id == sent.id } }.sorted()
                messages.addAll(0, received)
                view.updateMessages(ArrayList(received), false)
                if (isPicture) {
                    clearPictures(mediaIds)
                }
                // The view gets null text for a picture, else the trimmed text, along with the
                // current time.
                view.onMessageSent(true, null, isPicture, if (isPicture) null else content, Date())
                busManager.post(RefreshConversationsEvent())
            }

            override fun onError(exception: Exception) {
                // On failure a text message goes back to the view untrimmed; a picture message
                // gets null.
                view.onMessageSent(false, if (isPicture) null else message)
            }
        }
        if (isPicture) {
            // One request goes out per media id, and all share this callback, so each success runs
            // onSuccess again. Example: with two uploaded pictures the first success removes both
            // from the list, and the second finds nothing left to remove.
            mediaIds.forEach { mediaId ->
                stootRepository.getMessages(getOrCreateInstanceTag(), roomId, getOtherUserId(), null, after, mediaId, callback)
            }
        } else {
            stootRepository.getMessages(getOrCreateInstanceTag(), roomId, getOtherUserId(), content, after, null, callback)
        }
    }

    /**
     * The argument is a message id. On success, the held message with that id, if there is one,
     * goes through updateMessage; on an error the view gets the API error's message, or an empty
     * string.
     */
    override fun reportMessage(message: String) {
        stootRepository.checkSupplierAvailability(getOrCreateInstanceTag(), message,
            object : RepositoryExceptionCallback<Boolean> {
                override fun onSuccess(data: Boolean) {
                    messages.firstOrNull { it.id == message }?.let { updateMessage(it) }
                }

                override fun onError(exception: Exception) {
                    view.onError((exception as? ApiException)?.apiError?.errorMessage.orEmpty())
                }
            })
    }

    override fun updateMessage(message: Message, errorOccured: Boolean) {
        // Only when there is no error are both the moderated flag and the state set on the
        // message. The view is not told here.
        if (!errorOccured) {
            message.setModerated(true)
            message.setState(Message.STATE_MODERATED)
        }
    }

    override fun markAsRead() {
        // Before the models load, both ids are null in the event.
        busManager.post(ConversationReadEvent(demand?.id, propositionDetail?.id))
    }

    //endregion

    //region Proposition actions

    override fun requestProposition() {
        // Without a proposition id there is no request and no loading state.
        val propositionId = propositionDetail?.id ?: return
        setLoading(true)
        // PATCH /propositions/{id}/claim_price, under the repository's removeSupplierFromDemand
        // name (as PropositionPresenterImpl.confirm does).
        stootRepository.removeSupplierFromDemand(getOrCreateInstanceTag(), propositionId,
            object : RepositoryExceptionCallback<Void?> {
                override fun onSuccess(data: Void?) {
                    setLoading(false)
                    // The flag is set first, so the banner redrawn next reflects it; then
                    // loadMoreMessages fetches the messages newer than the newest one held.
                    priceClaimed = true
                    view.showActionBannerView()
                    loadMoreMessages()
                }

                override fun onError(exception: Exception) {
                    setLoading(false)
                    view.showUnknownErrorToast()
                }
            })
    }

    override fun claimPayment() {
        val propositionId = propositionDetail?.id ?: return
        setLoading(true)
        // PATCH /propositions/{id}/claim_payment, under the repository's deleteDemand name (as
        // PropositionPresenterImpl.refresh does).
        stootRepository.deleteDemand(getOrCreateInstanceTag(), propositionId,
            object : RepositoryExceptionCallback<Void?> {
                override fun onSuccess(data: Void?) {
                    setLoading(false)
                    // Same order as in requestProposition, for the payment flag.
                    paymentClaimed = true
                    view.showActionBannerView()
                    loadMoreMessages()
                }

                override fun onError(exception: Exception) {
                    setLoading(false)
                    view.showUnknownErrorToast()
                }
            })
    }

    override fun declineProposition(reason: String, comment: String?) {
        // Without a proposition id nothing happens.
        val propositionId = propositionDetail?.id ?: return
        setLoading(true)
        // On completion the proposition's state is changed locally to "declined" without a reload.
        // The auto-reply view shows the other user's name, the banner is hidden, and the
        // conversation lists are asked to refresh.
        disposableManager.add(
            conversationRepository.declineConversation(propositionId).executeCompletable(
                onError = {
                    setLoading(false)
                    view.showUnknownErrorToast()
                },
                onComplete = {
                    setLoading(false)
                    propositionDetail?.state = "declined"
                    view.showAutoReplyDeclinedView(getOtherUserName())
                    view.hideActionBanner()
                    busManager.post(RefreshConversationsEvent())
                }
            )
        )
    }

    override fun sendProposal(demandName: String, supplierPhoneNumber: String?, skipAnimation: Boolean, showContewizardInput: Boolean, editQuestionMode: Boolean) {
        // Only delegates to requestProposition, so it claims the price of the loaded proposition.
        requestProposition()
    }

    override fun onClickGoToDemand() {
        // Does nothing before a demand is loaded; the proposition link below also needs a
        // proposition id.
        demand?.let { view.openDemand(it.id) }
    }

    override fun onClickGoToProposition() {
        val demand = demand ?: return
        propositionDetail?.id?.let { view.openProposition(demand, it) }
    }

    //endregion

    //region Pictures

    override fun requestPictureUpload() {
        // The options show only while the conversation is open: the models are loaded, the room is
        // not blocked and the proposition is not declined.
        if (isPictureUploadAllowed()) {
            view.showPictureOptions()
        }
    }

    override fun pictureFileSaved(uri: Uri, path: String?) {
        // Registered before the first picture goes in, so that its upload state changes reach the
        // view.
        registerMediaListeners()
        // When there is no file path, the URI's string stands in for it.
        mediaRepository.addPictureFromUri(getOrCreateInstanceTag(), getPictureReference(), uri, path ?: uri.toString())
        onPictureAdded()
    }

    override fun removePicture(uri: Uri) {
        // The first picture with an equal URI is removed; when none matches, nothing happens.
        val position = (0 until getPictureCount()).firstOrNull { getPicture(it)?.getPictureUri() == uri } ?: return
        deletePicture(position)
    }

    override fun addBitmap(bitmap: Bitmap) {
        registerMediaListeners()
        mediaRepository.saveBitmap(getOrCreateInstanceTag(), getPictureReference(), bitmap)
        onPictureAdded()
    }

    private fun onPictureAdded() {
        // The new picture is taken to be the last one. Example: after a third picture the count is
        // 3 and position 2 is redrawn.
        val count = getPictureCount()
        view.setPictureCount(count)
        if (count > 0) {
            view.notifyPictureStatusChanged(count - 1)
        }
    }

    override fun deletePicture(position: Int) {
        // Positions out of range are ignored, so a position the view kept from before a removal
        // does nothing.
        if (position !in 0 until getPictureCount()) return
        mediaRepository.deletePictureAt(getOrCreateInstanceTag(), getPictureReference(), position, true)
        // The removal notice is posted to the UI thread only when the view is the
        // ConversationActivity.
        view.setPictureCount(getPictureCount())
        (view as? ConversationActivity)?.let { it.runOnUiThread(NotifyPictureRemovedRunnable(it, position)) }
    }

    override fun retryUpload(position: Int) {
        if (position !in 0 until getPictureCount()) return
        // The row is redrawn at once; later states arrive through the listener of
        // registerMediaListeners.
        mediaRepository.retryUpload(getOrCreateInstanceTag(), getPictureReference(), position)
        view.notifyPictureStatusChanged(position)
    }

    override fun cancelUpload(position: Int) {
        if (position !in 0 until getPictureCount()) return
        mediaRepository.cancelUpload(getOrCreateInstanceTag(), getPictureReference(), position)
    }

    override fun updateProgress(position: Int, progress: Int) {
        // Each progress report redraws the row at that position.
        view.notifyPictureStatusChanged(position)
    }

    override fun getPicture(position: Int): Picture? {
        return mediaRepository.getPicture(getPictureReference(), position)
    }

    override fun getPicturePaths(): ArrayList<String> {
        // Paths come in list order, and pictures without a path are left out.
        return ArrayList((0 until getPictureCount()).mapNotNull { getPicture(it)?.getPath() })
    }

    override fun getImagePaths(): ArrayList<String> {
        // Reversed, so the media URLs come oldest first; messages without media are skipped.
        return ArrayList(messages.reversed().mapNotNull { it.media?.url })
    }

    /**
     * Counted under this conversation's reference, so the count follows the loaded proposition.
     */
    private fun getPictureCount(): Int = mediaRepository.getMediaCount(getPictureReference())

    private fun getUploadedMediaIds(): ArrayList<String> {
        // Only pictures in the UPLOADED state that have a media id count.
        return ArrayList((0 until getPictureCount()).mapNotNull { position ->
            getPicture(position)?.takeIf { it.state == Picture.State.UPLOADED }?.media?.id
        })
    }

    /**
     * The sent pictures leave the list, their remote media stay; one still uploading or whose upload
     * failed stays to be sent later.
     */
    private fun clearPictures(sentMediaIds: List<String>) {
        // Goes from the last position down, so each removal leaves the positions still to check
        // unchanged. Example: sent pictures at 0 and 2 are removed at 2, then at 0.
        for (position in getPictureCount() - 1 downTo 0) {
            if (getPicture(position)?.media?.id in sentMediaIds) {
                mediaRepository.deletePictureAt(getOrCreateInstanceTag(), getPictureReference(), position, false)
            }
        }
        // The count is shown once, after all removals.
        view.setPictureCount(getPictureCount())
    }

    private fun registerMediaListeners() {
        if (mediaListenersRegistered) return
        mediaListenersRegistered = true
        // Added under the instance tag, which dispose releases.
        mediaRepository.addMediaStateListener(getOrCreateInstanceTag(), object : MediaRepositoryImpl.MediaStateChangeListener {
            override fun onPictureStateChanged(position: Int) {
                view.notifyPictureStatusChanged(position)
            }

            override fun onUploadStateChanged(position: Int, b: Boolean) {
                view.notifyPictureStatusChanged(position)
            }
        })
    }

    /**
     * Each proposition gets its own picture list, and pictures added before the proposition loads
     * sit under a different reference from those added after.
     */
    private fun getPictureReference(): String = "conversation_" + (propositionDetail?.id ?: "")

    /**
     * The picker and list callbacks map onto the methods above: picked files and bitmaps are
     * added, a tap retries the upload, and a swipe or delete removes the picture. Camera URIs,
     * media picks and moves do nothing here.
     */
    override fun onPictureSelected(uri: Uri, path: String) = pictureFileSaved(uri, path)

    override fun onCameraUri(uri: Uri) = Unit

    override fun onMediaPicked(media: Media) = Unit

    override fun onBitmapPicked(bitmap: Bitmap) = addBitmap(bitmap)

    override fun getItem(position: Int): Picture? = getPicture(position)

    override fun onItemClick(position: Int) = retryUpload(position)

    override fun onItemSwipe(position: Int) = deletePicture(position)

    override fun onItemMove(from: Int, to: Int) = Unit

    override fun onItemDelete(position: Int) = deletePicture(position)

    override val selectedPaths: ArrayList<String>
        get() = getPicturePaths()

    //endregion

    //region Getters

    override fun getFirstName(): String = userRepository.getFirstName().orEmpty()

    /**
     * Empty when there is no room.
     */
    override fun getConversationId(): String = getRoomId().orEmpty()

    override fun getRoomId(): String? = propositionDetail?.roomId

    override fun getCurrentUser(): User? {
        val currentUserId = getCurrentUserId()
        // The demand's user when their id matches, else the supplier's user, whatever its id.
        return if (demand?.user?.id == currentUserId) demand?.user else propositionDetail?.supplier?.user
    }

    override fun getCurrentUserId(): String = userRepository.getLanguage()

    /**
     * Throws while the proposition is not set.
     */
    override fun getWizard(): Wizard = getPropositionDetail().detailAnswers.wizard

    override fun getDemand(): Demand = demand!!

    override fun getDemandId(): String = demand?.id.orEmpty()

    /**
     * The live list, not a copy, so a caller's changes change the presenter's list.
     */
    override fun getMessages(): ArrayList<Message> = messages

    override fun getMessageCount(): Int = messages.size

    /**
     * 0 before the proposition loads.
     */
    override fun getUnreadCount(): Int = propositionDetail?.unreadMessageCount ?: 0

    override fun getPropositionDetail(): PropositionDetail = propositionDetail!!

    override fun getTitle(): String? = demand?.title

    override fun getDemandName(): String? = demand?.title

    /**
     * The visibility enum's name, lowercased.
     */
    override fun getDemandType(): String? = demand?.visibility?.name?.toLowerCase()

    override fun getDemandStatus(): String = demand?.state.orEmpty()

    override fun getVisibility(): Demand.Visibility? = demand?.visibility

    override fun getSupplierId(): String = propositionDetail?.supplier?.id.orEmpty()

    override fun getSupplierName(): String = propositionDetail?.supplier?.shortname.orEmpty()

    override fun getSupplierPhone(): String? = null

    override fun getSupplierAvatarUrl(): String? = propositionDetail?.supplier?.profilePictureUrl

    override fun getRating(): Float = propositionDetail?.supplier?.ratingAverage ?: 0f

    /**
     * Both this and the two getters below go through getBookingData, and each gives an empty
     * string, or null for the avatar, when that user is missing.
     */
    override fun getOtherUserId(): String = getBookingData()?.id.orEmpty()

    override fun getOtherUserName(): String = getBookingData()?.shortname.orEmpty()

    override fun getOtherUserAvatarUrl(): String? = getBookingData()?.profilePictureUrl

    /**
     * For the asker the other side is the supplier's user; for anyone else it is the demand's
     * user.
     */
    override fun getBookingData(): User? = if (isAsker()) propositionDetail?.supplier?.user else demand?.user

    /**
     * 0 when the proposition has a wizard, else -1.
     */
    override fun getDocId(): Int = if (propositionDetail?.detailAnswers?.wizard != null) 0 else -1

    override fun getQuery(): String = demand?.answerId.orEmpty()

    override fun getTrackingCategory(): String? = demand?.state

    /**
     * PUBLIC when no demand is loaded.
     */
    override fun getTrackingValue(): Demand.Visibility = demand?.visibility ?: Demand.Visibility.PUBLIC

    override fun setDraftText(draftText: String?) {
        this.draftText = draftText
    }

    //endregion

    //region States

    private fun isAskerOf(demand: Demand): Boolean = demand.user.id == userRepository.getLanguage()

    /**
     * False before a demand loads, so isSellerSide answers true until then.
     */
    override fun isAsker(): Boolean = demand?.let { isAskerOf(it) } ?: false

    override fun isSellerSide(): Boolean = !isAsker()

    override fun isDemandOwner(): Boolean = isAsker()

    override fun isInitialized(): Boolean = demand != null && propositionDetail != null

    override fun isLoading(): Boolean = loading

    /**
     * Counts as closed while no demand is loaded.
     */
    override fun isDemandClosed(): Boolean = demand?.let { !it.isOpen } ?: true

    /**
     * Comparing isDeclined with false also counts a missing proposition as not open.
     */
    override fun isConversationOpen(): Boolean = isInitialized() && !isUserBlocked() && propositionDetail?.isDeclined == false

    override fun isUserBlocked(): Boolean = configRepository.isBlockedRoom()

    /**
     * Valid with non-blank draft text or at least one uploaded picture.
     */
    override fun isMessageValid(): Boolean = !draftText.isNullOrBlank() || getUploadedMediaIds().isNotEmpty()

    override fun isPictureUploadAllowed(): Boolean = isConversationOpen()

    /**
     * Calls go through the masked number of the room, once the proposition is booked.
     */
    override fun isCallAllowed(): Boolean = propositionDetail?.isBooked == true

    /**
     * Same answer as isCallAllowed.
     */
    override fun isCallEnabled(): Boolean = isCallAllowed()

    override fun hasPhoneNumber(): Boolean = phoneVerified

    override fun isPaymentClaimed(): Boolean = paymentClaimed

    /**
     * Keeps the flag and the view's loading state in step.
     */
    private fun setLoading(loading: Boolean) {
        this.loading = loading
        view.setConversationLoading(loading)
    }

    //endregion

    //region Lifecycle

    override fun registerBus() {
        // A RefreshRoomEvent for this room fetches newer messages, and a push for this demand
        // reloads everything. The room id is compared as a string, and before the models load it
        // is null, so no event matches.
        busManager.register { event ->
            when (event) {
                is RefreshRoomEvent -> if (event.id.toString() == getRoomId()) loadMoreMessages()
                is PushDemandConversationEvent -> if (event.demandId == demand?.id) refreshConversation()
            }
        }
    }

    override fun unregisterBus() {
        // Paired with registerBus in onResume and onPause.
        busManager.unregister()
    }

    override fun startPolling() {
        // Stopped first, so a second start does not leave two timers running.
        stopPolling()
        // The first tick comes after 15 s, then one every 15 s, on the main thread; ticks before
        // the models load do nothing. Example: resumed at 0 s, it fetches at 15 s, 30 s and so on.
        pollingDisposable = Observable.interval(POLLING_PERIOD_SECONDS, POLLING_PERIOD_SECONDS, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (isInitialized()) loadMoreMessages() }
    }

    override fun stopPolling() {
        pollingDisposable?.dispose()
        pollingDisposable = null
    }

    override fun onResume() {
        // The bus and the poll run only while the screen is in front; onPause undoes both in
        // reverse order.
        registerBus()
        startPolling()
    }

    override fun onPause() {
        stopPolling()
        unregisterBus()
    }

    /**
     * Calls customer support: the number comes from the server and is put in the dialer.
     */
    override fun release() {
        // The dialer opens only when the view is the ConversationActivity; an error shows a toast.
        disposableManager.add(otherRepository.callCS().executeSingle(
            onError = { view.showUnknownErrorToast() },
            onSuccess = { number -> (view as? ConversationActivity)?.let { UtilsCall.dial(it, number) } }
        ))
    }

    override fun clearSubscriptions() {
        disposableManager.clear()
    }

    override fun dispose() {
        // The timer and the bus stop first, then the subscriptions, and then the callback requests
        // and the media listener held under the instance tag are released in both repositories.
        stopPolling()
        unregisterBus()
        clearSubscriptions()
        stootRepository.disposeTag(getOrCreateInstanceTag())
        mediaRepository.disposeTag(getOrCreateInstanceTag())
    }

    //endregion

    companion object {
        /**
         * Period of the poll started by startPolling, used both as the first delay and as the
         * interval.
         */
        private const val POLLING_PERIOD_SECONDS = 15L
    }
}
