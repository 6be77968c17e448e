package com.normevio.ui.conversation.supplier

import com.normevio.R
import com.normevio.domain.model.conversation.Conversation
import com.normevio.domain.model.proposition.Proposition
import com.normevio.domain.model.supplier.paymentRequirement.PaymentRequirements
import com.normevio.extension.executeSingle
import com.normevio.module.bus.ApplicationForegroundEvent
import com.normevio.module.bus.ApplyInfoEvent
import com.normevio.module.bus.ConversationReadEvent
import com.normevio.module.bus.MessageRetrievedEvent
import com.normevio.module.bus.RefreshConversationsEvent
import com.normevio.module.bus.RefreshRoomEvent
import com.normevio.module.bus.UnreadMessageCountEvent
import com.normevio.repositories.ConversationRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.conversation.supplier.models.CellUI
import com.normevio.ui.conversation.supplier.models.ConversationTagUI
import com.normevio.ui.conversation.supplier.models.ConversationUI
import com.normevio.ui.conversation.supplier.models.StateArgs
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.utils.resources.AppResources
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerModelUI
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error
import java.util.Date

class ConversationsPresenter(
        private val userRepository: UserRepository,
        private val conversationRepository: ConversationRepository,
        private val busManager: BusManager,
        private val disposableManager: DisposableManager,
        private val appResources: AppResources)
    : ConversationsContract.Presenter {

    private var view: ConversationsContract.View? = null
    private var args: StateArgs.Args? = null
    private val conversations = mutableListOf<Conversation>()

    private var isLoading = false

    // paging cursor of the next page, null when starting over
    private var cursor: String? = null

    private var unreadCount = 0

    private var cells = ArrayList<CellUI>()

    private var paymentRequirements: PaymentRequirements? = null

    private fun loadConversations(refresh: Boolean) {
        if (isLoading && !refresh) {
            return
        }
        isLoading = true
        if (refresh) {
            cursor = null
        }

        disposableManager.add(conversationRepository.getConversations(cursor)
                .executeSingle(onSubscribe = {
                    if (cells.isEmpty()) {
                        view?.showLoading()
                    }
                }, onError = { throwable ->
                    isLoading = false

                    view?.hideLoading()
                    view?.hideRefresh()
                    val error = Error(throwable)


                    if (cells.isEmpty()) {
                        insertCell(0, CellUI(type = CellUI.Type.ERROR))
                    } else if (cells.first().type == CellUI.Type.ERROR) {
                        clearConversations()
                        insertCell(0, CellUI(type = CellUI.Type.ERROR))
                    } else if (cells.first().type == CellUI.Type.EMPTY) {
                        clearConversations()
                        insertCell(0, CellUI(type = CellUI.Type.ERROR))
                    } else {
                        view?.showError(error)
                    }
                }, onSuccess = { collection ->
                    isLoading = false

                    view?.hideLoading()
                    view?.hideRefresh()

                    unreadCount = collection.unreadCount
                    busManager.post(UnreadMessageCountEvent(collection.unreadCount))

                    val newConversations = collection.elements
                    val after = collection.paging.after
                    cursor = after

                    if (refresh) {
                        clearConversations()
                    }
                    conversations += newConversations

                    val newCells = buildCells(newConversations)

                    // insert cells

                    if (cells.isEmpty()) {
                        if (newCells.isEmpty()) {
                            insertCell(0, CellUI(CellUI.Type.EMPTY))
                        } else {
                            cells.addAll(0, newCells)
                            view?.setCells(0, newCells)
                        }
                    } else {
                        val position = if (cells.last().type == CellUI.Type.LOAD_MORE
                                || cells.last().type == CellUI.Type.EMPTY
                                || cells.last().type == CellUI.Type.ERROR) {

                            val index = cells.lastIndex
                            cells.removeAt(index)

                            view?.notifyCellChanged(index)

                            index
                        } else {
                            cells.size
                        }

                        cells.addAll(position, newCells)
                        view?.setCells(position, newCells)
                    }

                    if (newCells.isNotEmpty() && after != null) {
                        insertCell(cells.size, CellUI(type = CellUI.Type.LOAD_MORE))
                    }
                }))
    }

    private fun setConversations(newConversations: List<Conversation>) {
        conversations.run {
            clear()
            addAll(newConversations)
        }
        cells.clear()
        cells = buildCells(conversations)
    }

    override fun onRetry() {
        disposableManager.add(userRepository.getApplyInfo(refresh = true)
                .executeSingle(onSuccess = {
                    busManager.post(ApplyInfoEvent())
                }))
    }

    private fun clearConversations() {
        cells.clear()
        conversations.clear()

        view?.showRefresh()
    }

    override fun onStart() {
        loadConversations(true)
    }

    private fun insertCell(index: Int, cell: CellUI) {
        cells.add(index, cell)
        view?.setCells(index, mutableListOf(cell))
    }

    override fun onItemClicked(position: Int) {
        if (position < 0 || position >= cells.size) {
            return
        }
        val cell = cells[position]
        cell.referenceId?.let { conversationId ->
            conversations.firstOrNull { it.id == conversationId }?.let { conversation ->
                view?.openConversation(conversation.demandId, conversation.propositionId)
            }
        }
    }

    override fun onViewCreated() {
        val identityCheckRequired = paymentRequirements?.hasIdentityCheckRequired() ?: false
        val idDocumentRequired = paymentRequirements?.hasIDDocumentRequired() ?: false
        val additionalRequired = paymentRequirements?.hasAdditionalDocumentRequired() ?: false
        if (identityCheckRequired) {
            view?.openIdentityCheck()
        } else if (idDocumentRequired || additionalRequired) {
            view?.setLoadingState(idDocumentRequired, additionalRequired)
        }
    }


    override fun getState(): BaseState {
        return StateArgs.State(args)
    }

    private fun buildCells(conversations: List<Conversation>): ArrayList<CellUI> {
        val cells = conversations.map { conversation ->
            val item = conversation.recipient.profilePictureUrl
            val title = conversation.recipient.getShortName()
            val subtitle = conversation.demandCity
            val text = conversation.lastMessageContent
            val containsImage = conversation.lastMessageContentType == Conversation.MessageContentType.MEDIA
            val date = conversation.updatedAt

            val tagType = when (conversation.propositionState) {
                Proposition.State.ACHIEVED ->
                    ConversationTagUI(appResources.getString(R.string.conversation_state_payed).toUpperCase(),
                            R.color.colorTagConversationAchieved, R.color.colorBackgroundTagConversationAchieved)
                Proposition.State.ACCEPTED ->
                    ConversationTagUI(appResources.getString(R.string.conversation_state_booked).toUpperCase(),
                            R.color.colorTagConversationBooked, R.color.colorBackgroundTagConversationBooked)
                Proposition.State.DECLINED_DEMAND_DELETED,
                Proposition.State.DECLINED_OTHER_ACCEPTED,
                Proposition.State.DECLINED ->
                    ConversationTagUI(appResources.getString(R.string.conversation_state_declined).toUpperCase(),
                            R.color.colorTagConversationDeclined, R.color.colorBackgroundTagConversationDeclined)
                else -> null
            }

            val unreadCount = conversation.unreadCount > 0
            val conversationUI = ConversationUI(item, title, subtitle, containsImage,
                    text, tagType, date, unreadCount, conversation.state == Conversation.ConversationState.DECLINED, conversation.isFavorite)
            CellUI(CellUI.Type.CONVERSATION,
                    conversation.id, conversationUI)
        }

        return ArrayList(cells).apply {
            if (isNotEmpty()) {
                PaymentRequirementBannerModelUI.fromRequirements(paymentRequirements)?.let {
                    this.add(0, CellUI(CellUI.Type.PAYMENT_REQUIREMENT, value = it))
                }
            }
        }
    }

    override fun onAttach(view: ConversationsContract.View) {
        this.view = view as ConversationsContract.View
    }

    override fun onLoadMore() {
        loadConversations(false)
    }

    override fun onRefresh() {
        loadConversations(true)
    }

    override fun onRestoreState(state: BaseState) {
        if (state is StateArgs.State) {
            this.args = state.args
        }

        loadConversations(true)
    }

    override fun onResume() {
        loadConversations(true)
    }

    override fun onSubscribe(args: BaseArgs) {
        if (args !is StateArgs.Args)
            return

        this.args = args

        view?.showEmptyState()

        // set bus subscription to update new messages
        busManager.register { event ->
            when (event) {
                is ApplyInfoEvent -> {
                    disposableManager.add(userRepository.getApplyInfo(refresh = false)
                            .executeSingle(
                                    onSuccess = { applyInfoModel ->
                                        paymentRequirements = applyInfoModel.paymentRequirements
                                        val bannerData = PaymentRequirementBannerModelUI.fromRequirements(applyInfoModel.paymentRequirements)
                                        if (cells.isNotEmpty()) {
                                            if (bannerData == null) {
                                                if (cells.first().type == CellUI.Type.PAYMENT_REQUIREMENT) {
                                                    cells.removeAt(0)
                                                    view?.notifyCellChanged(0)
                                                }
                                            } else {
                                                if (cells.first().type == CellUI.Type.PAYMENT_REQUIREMENT) {
                                                    cells.clear()
                                                    cells = buildCells(conversations)
                                                    view?.updateCell(0, cells[0])
                                                } else {
                                                    insertCell(0, CellUI(CellUI.Type.PAYMENT_REQUIREMENT, value = bannerData))
                                                    view?.removeCellAt(0)
                                                }
                                            }
                                        }
                                    }
                            ))
                }
                is RefreshRoomEvent -> {
                    loadConversations(true)
                    view?.showPaymentRequirement()
                }
                is RefreshConversationsEvent -> {
                    loadConversations(true)
                }
                is ApplicationForegroundEvent -> loadConversations(true)
                is ConversationReadEvent -> {
                    val demandId = event.demandId
                    val propositionId = event.propositionId
                    var conversationId: String? = null
                    val newConversations = conversations.map { conversation ->
                        if (conversation.demandId == demandId && conversation.propositionId == propositionId) {
                            if (conversation.unreadCount > 0) {
                                conversationId = conversation.id
                            }
                            conversation.copy(unreadCount = 0)
                        } else {
                            conversation
                        }
                    }
                    conversationId?.let {
                        unreadCount -= 1
                        busManager.post(UnreadMessageCountEvent(unreadCount))

                        setConversations(newConversations)
                        cells.forEachIndexed { index, cell ->
                            if (cell.referenceId == conversationId) {
                                view?.updateCell(index, cell)
                            }
                        }
                    }
                }
                is MessageRetrievedEvent -> {
                    val demandId = event.demandId
                    val messageContentType = if (event.isPicture) {
                        Conversation.MessageContentType.MEDIA
                    } else {
                        Conversation.MessageContentType.TEXT
                    }
                    val messageContent = event.messageContent
                    val messageAt = event.messageAt ?: Date()
                    val newConversations = conversations.map { conversation ->

                        if (conversation.demandId == demandId) {
                            conversation.copy(
                                    lastMessageAt = messageAt,
                                    updatedAt = messageAt,
                                    lastMessageContent = messageContent,
                                    lastMessageContentType = messageContentType,
                                    unreadCount = 0
                            )
                        } else {
                            conversation
                        }
                    }.sortedByDescending { it.updatedAt }
                    setConversations(newConversations)

                    view?.showRefresh()
                    view?.setCells(0, cells)
                    view?.removeCellAt(0)
                }
            }
        }

        loadConversations(false)
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        busManager.unregister()
        view = null
    }
}
