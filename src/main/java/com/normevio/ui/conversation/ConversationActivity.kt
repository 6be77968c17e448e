/*
 * Screen for one conversation about a demand and a proposition: it reads ids or serialized models
 * from the launching intent, hands them to the injected ConversationPresenter, and then draws
 * whatever the presenter calls back through the ConversationView methods. User input goes the
 * other way, from the message input, the picture picker, the message list fragment, the action
 * banner and the call button into presenter methods. Results of launched screens come back through
 * onActivityResult, keyed by the companion's request codes, and can chain, as prepayment info
 * leads into booking. Pushes are matched against the current room and demand before falling back
 * to BaseActivity. The presenter is injected in onCreate before the intent is handled and is
 * disposed in onDestroy.
 */
package com.normevio.ui.conversation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.exceptions.PropositionMissingException
import com.normevio.extension.setGone
import com.normevio.extension.setVisible
import com.normevio.models.Demand
import com.normevio.models.Message
import com.normevio.models.Picture
import com.normevio.models.PropositionDetail
import com.normevio.models.push.Target
import com.normevio.models.wizard.Wizard
import com.normevio.module.bus.PushDemandConversationEvent
import com.normevio.module.push.PushManager
import com.normevio.ui.booking.BookingActivity
import com.normevio.ui.call.CallActivity
import com.normevio.ui.demand.DemandActivity
import com.normevio.ui.phoneNumber.PhoneNumberActivity
import com.normevio.ui.pictureZoom.PictureZoomActivity
import com.normevio.ui.prePaymentInfo.PrePaymentInfoActivity
import com.normevio.ui.profile.ProfileActivity
import com.normevio.ui.proposition.PropositionActivity
import com.normevio.ui.multipleChoiceSurvey.MultipleChoiceSurveyActivity
import com.normevio.ui.wizard.supplier.proposition.WizardSupplierPropositionActivity
import com.normevio.utils.PermissionManager
import com.normevio.utils.UtilsKeyboard
import com.normevio.utils.pickPicture.PickPicture.WithActions
import com.normevio.utils.pickPicture.adapter.PicturePickerItem
import com.normevio.views.atoms.ActionBannerView
import com.normevio.views.atoms.BannerView
import com.normevio.views.base.BaseActivity
import com.normevio.views.dialog.help.HelpBottomSheetDialogFragment
import java.util.UUID
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_conversation.*
import timber.log.Timber

/**
 * Implements the picker's WithActions contract through the overridden properties below, so the
 * picker reads its camera uri, grid span, context and recycler view from this activity.
 */
class ConversationActivity : BaseActivity(),
    ConversationView,
    WithActions,
    ViewTreeObserver.OnGlobalLayoutListener,
    MessagesFragment.ChatListener,
    OnCallListener,
    ConversationInputView.MessageListener,
    HelpBottomSheetDialogFragment.Listener {

    /**
     * Public and lateinit: the action and listener classes of this package reach it through the
     * activity, and any access before Injector.inject in onCreate throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ConversationPresenter

    @Inject
    override lateinit var permissionManager: PermissionManager

    /**
     * Written to the saved state in onSaveInstanceState and read back at the very start of
     * onCreate, so the picker's camera uri survives recreation of the activity.
     */
    override var cameraUri: Uri? = null
    override var spanCount: Int = 1
    override val activityContext: Context?
        get() = this
    override val hostActivity: Activity?
        get() = this
    /**
     * The picker's step is the count last given by the presenter through setPictureCount; it is 1
     * until the first call.
     */
    override val step: Int
        get() = pictureCount
    override val pendingPermissions: ArrayList<String>
        get() = presenter.getPicturePaths()
    override val recyclerView: RecyclerView
        get() = pictureRecyclerVw

    /**
     * Mirrors the last setPictureListVisible call; onGlobalLayout reads it so that layout passes
     * do not bring the action banner back over a visible picture list.
     */
    private var pictureListVisible: Boolean = false

    /**
     * Shows the picture list in place of the action banner, or the banner in place of the list.
     */
    fun setPictureListVisible(visible: Boolean) {
        pictureListVisible = visible
        if (visible) {
            // The swap runs only when the list's visibility really changes, so repeated calls with
            // the same value leave the banner as it is.
            if (pictureRecyclerVw.visibility != View.VISIBLE) {
                pictureRecyclerVw.visibility = View.VISIBLE
                actionBannerVw.visibility = View.GONE
            }
            // With the list shown, typing is disabled and sending enabled; the else branch
            // restores typing and disables sending.
            conversationInputVw.setMessageEditTxtEnable(false)
            conversationInputVw.setSendMessageEnable(true)
        } else {
            if (pictureRecyclerVw.visibility == View.VISIBLE) {
                pictureRecyclerVw.visibility = View.GONE
                actionBannerVw.visibility = View.VISIBLE
            }
            conversationInputVw.setMessageEditTxtEnable(true)
            conversationInputVw.setSendMessageEnable(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before injection and layout so the picker already has the saved uri.
        savedInstanceState?.let {
            cameraUri = it.getParcelable<Uri>(CAMERA_URI_SAVED_INSTANCE)
        }
        Injector.inject(this)
        setContentView(R.layout.activity_conversation)
        // The presenter restores its own saved state only on recreation; handleIntent then reloads
        // from the intent in both cases.
        if (savedInstanceState != null) {
            presenter.onCreate(savedInstanceState)
        }
        handleIntent(intent)
        // The demand id tracked here is read after handleIntent has given the presenter its ids or
        // models.
        val attributes = hashMapOf<String, String>()
        attributes["demand_id"] = presenter.getDemandId()
        analyticsManager.trackScreenDisplayed("conversation", attributes)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_help, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the injection in onCreate: the presenter is disposed when the activity is
        // destroyed.
        presenter.dispose()
    }

    /**
     * Treats the part of the root view hidden below the visible window frame as the soft keyboard
     * when it exceeds 15% of the root height. Example: root height 2000 and visible bottom 1200
     * give 800 > 300, so the banner hides; visible bottom 1950 gives 50, so the banner shows
     * unless the picture list is visible.
     */
    override fun onGlobalLayout() {
        val r = Rect()
        rootCoordinatorLyt.getWindowVisibleDisplayFrame(r)
        val screenHeight = rootCoordinatorLyt.rootView.height
        val keypadHeight = screenHeight - r.bottom
        if (keypadHeight > screenHeight * 0.15 || pictureListVisible) {
            actionBannerVw.visibility = View.GONE
        } else {
            actionBannerVw.visibility = View.VISIBLE
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An instance reused for a new intent reloads the presenter from that intent's extras.
        handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // result stays true for the two handled items and takes the base class answer for any
        // other item.
        var result = true
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_help -> {
                // The help sheet gets the current user id and whether calling is enabled; its
                // callbacks come back to this activity through the listener set next.
                val bottomSheetDialogFragment =
                    HelpBottomSheetDialogFragment.newInstance(
                        presenter.getCurrentUserId(), presenter.isCallEnabled()
                    )
                bottomSheetDialogFragment.listener = this
                bottomSheetDialogFragment.show(
                    supportFragmentManager,
                    HELP_BOTTOM_SHEET_DIALOG_FRAGMENT_TAG
                )
                analyticsManager.trackCustomerSupportAccessed(
                    "conversation", presenter.getDemandId()
                )
            }
            else -> result = super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun onPause() {
        super.onPause()
        UtilsKeyboard.hideKeyboard(this)
        presenter.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // With several parents declaring the method, super<...> picks each one explicitly; both
        // get the result, BaseActivity first, then WithActions.
        super<BaseActivity>.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super<WithActions>.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(CAMERA_URI_SAVED_INSTANCE, cameraUri)
        // The presenter adds its own state to the same bundle, which it receives back in onCreate
        // on recreation.
        presenter.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The global layout listener is added in onStart and removed in onStop, so onGlobalLayout
        // only adjusts the banner while the screen is started.
        rootCoordinatorLyt.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onStop() {
        super.onStop()
        rootCoordinatorLyt.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    /**
     * Opens the call screen for the other user with the demand and room ids from the presenter;
     * called from onCallClicked and from the CALL_CODE result.
     */
    private fun startCall() {
        startActivity(
            CallActivity.createIntent(
                applicationContext,
                presenter.getOtherUserId(),
                presenter.getOtherUserName(),
                presenter.getOtherUserAvatarUrl(),
                presenter.getDemandId(),
                presenter.getRoomId()
            )
        )
    }

    /**
     * Handle Intent
     */

    private fun handleIntent(intent: Intent?) {
        // A null intent changes nothing.
        intent?.let {
            val priceClaimed = it.getBooleanExtra(PRICE_CLAIMED_KEY, false)
            val paymentClaimed = it.getBooleanExtra(PAYMENT_CLAIMED_KEY, false)
            val fromConversations = it.getBooleanExtra(FROM_CONVERSATIONS_KEY, false)
            val demandId = intent.getStringExtra(DEMAND_ID_KEY)
            val propositionId = intent.getStringExtra(PROPOSITION_ID_KEY)
            // A demand id and a proposition id together take precedence and the presenter loads by
            // id. createIntent in the companion never sets these two keys, so intents built there
            // always take the model branch.
            if (demandId != null && propositionId != null) {
                presenter.loadFromIds(
                    demandId,
                    propositionId,
                    priceClaimed,
                    paymentClaimed,
                    fromConversations
                )
            } else {
                // The as? casts turn a missing or mistyped extra into null; when either model is
                // null nothing is loaded.
                val demand = it.getSerializableExtra(DEMAND_KEY) as? Demand
                val propositionDetail = it.getSerializableExtra(PROPOSITION_DETAIL_KEY) as? PropositionDetail
                if (demand != null && propositionDetail != null) {
                    presenter.loadFromModels(
                        demand,
                        propositionDetail,
                        priceClaimed,
                        paymentClaimed,
                        fromConversations
                    )
                }
            }
        }
    }

    override fun handlePush(context: Context, extras: Bundle?, target: Target?) {
        // Handling here needs a loaded presenter and a target with a type; anything else goes
        // straight to BaseActivity.
        if (presenter.isInitialized() && target != null && target.getType() != null) {
            // Pushed room ids are compared with the room of the proposition.
            val conversationRoomIdMatchesPushRoom = presenter.getRoomId()
            val demandId = presenter.getDemandId()
            val currentStatus = presenter.getDemandStatus()

            // Only message and offer pushes for this room are consumed; deep links act here but
            // are still passed on.
            var consumePush = false

            // A message push for this room pulls the new messages into the open conversation.
            if (target.getType() == "message") {
                target.getRoom().let {
                    if (it.id == conversationRoomIdMatchesPushRoom) {
                        presenter.loadMoreMessages()
                        consumePush = true
                    }
                }
            }
            // An offer push for this room stops polling and posts an event carrying the demand id.
            if (target.getType() == "offer") {
                target.getRoom().let {
                    if (it.id == conversationRoomIdMatchesPushRoom) {
                        presenter.stopPolling()
                        bus.post(
                            PushDemandConversationEvent(
                                demandId
                            )
                        )
                        consumePush = true
                    }
                }
            }
            // A deep link counts as being about this conversation when its url contains the demand
            // id, the room id or the current demand status. Example: a url holding the demand id
            // stops polling and posts the event, yet consumePush stays false.
            if (target.getType() == "deep_link" &&
                ((target.getUrl() != null && target.getUrl()!!.contains(
                    demandId
                )) ||
                        (conversationRoomIdMatchesPushRoom != null && target.getUrl() != null && target.getUrl()!!.contains(
                            conversationRoomIdMatchesPushRoom
                        )) ||
                        (currentStatus != null && target.getUrl() != null && target.getUrl()!!.contains(
                            currentStatus
                        )))
            ) {
                presenter.stopPolling()
                bus.post(PushDemandConversationEvent(demandId))
            }
            // A consumed push cancels its notification instead of going through the base handling.
            if (consumePush) {
                PushManager.cancelNotification(target)
            } else {
                super.handlePush(context, extras, target)
            }
        } else {
            super.handlePush(context, extras, target)
        }
    }

    /**
     * Message Listener
     */

    override fun getCachedMessages(): ArrayList<Message> = presenter.getMessages()

    /**
     * Opens the clicked user's profile with the same false and 0 arguments the toolbar listener
     * uses.
     */
    override fun onUserClicked(userId: String) {
        startActivity(
            ProfileActivity.createIntentWithoutOrigin(
                applicationContext,
                userId,
                false,
                0
            )
        )
    }

    /**
     * The message is reported only after the user confirms; cancel just closes the dialog.
     */
    override fun onReportMessage(messageId: String) {
        AlertDialog.Builder(this)
            .setTitle(R.string.room_workflow_report_message_title)
            .setMessage(R.string.room_workflow_report_message_content)
            .setPositiveButton(R.string.report_report) { _, _ ->
                presenter.reportMessage(messageId)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onItemClicked(position: Int) {
        // A click on a picker item deletes the picture at that position through the presenter.
        presenter.deletePicture(position)
    }

    fun getPictureRecyclerView(): RecyclerView = pictureRecyclerVw

    override fun onTextEmptied() {
        // The action banner is usable only while the message input is empty.
        actionBannerVw.isEnabled = true
    }

    override fun onTextEntered() {
        actionBannerVw.isEnabled = false
    }

    /**
     * A picture unpicked in the gallery leaves the list.
     */
    override fun onUriReceived(uri: Uri) {
        presenter.removePicture(uri)
    }

    override fun onPictureSelected(uri: Uri, path: String?) {
        // The picked file's uri and path, the path possibly null, go to the presenter as a saved
        // picture.
        presenter.pictureFileSaved(uri, path)
    }

    override fun onCameraAction() {
        // Camera and gallery both begin with the picker's permission checks.
        requestCameraPermission()
    }

    override fun openPictureSource() {
        ensureStoragePermission()
    }

    /**
     * The list is reversed (newest at index 0, drawn at the bottom): the fragment's "older" request
     * anchors on the newest message and asks for what came after it (second argument false), its
     * "newer" request anchors on the last item and asks for the history before it (true).
     */
    override fun requestOlderMessages(item: Message?) {
        presenter.loadMessages(item, false)
    }

    override fun requestNewerMessages(lastItem: Message?) {
        presenter.loadMessages(lastItem, true)
    }

    override fun onMediaClicked(url: String?) {
        // The zoom screen opens on all of the presenter's image paths, starting at the clicked
        // url. selectedPos is -1 when url is not among those paths, and that value is passed on as
        // is.
        val paths = ArrayList<String>()
        paths.addAll(presenter.getImagePaths())
        val selectedPos = paths.indexOf(url)
        val intent = PictureZoomActivity.createIntent(
            applicationContext,
            paths, selectedPos
        )
        // flags is assigned, not or-ed, so NEW_TASK replaces any flags already on the intent.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onBitmapSelected(bitmap: Bitmap) {
        presenter.addBitmap(bitmap)
    }

    override fun onSelectPictureClicked() {
        // The keyboard is hidden before the source dialog opens.
        UtilsKeyboard.hideKeyboard(this)
        showPictureOptions()
    }

    override fun onItemRemoved(position: Int) {
        // A removal event from the picker asks the presenter to retry the upload at that position.
        presenter.retryUpload(position)
    }

    override fun getItem(position: Int): PicturePickerItem.Item? {
        // Builds the picker's view of a picture: PENDING shows as UPLOADING, UPLOAD_ERROR as
        // RETRY, UPLOADED as UPLOADED and any other state as NONE. Returns null when there is no
        // picture at position or it has no path.
        presenter.getPicture(position)?.let { picture ->
            val status =
                when (picture.state) {
                    Picture.State.PENDING -> PicturePickerItem.Status.UPLOADING
                    Picture.State.UPLOAD_ERROR -> PicturePickerItem.Status.RETRY
                    Picture.State.UPLOADED -> PicturePickerItem.Status.UPLOADED
                    else -> PicturePickerItem.Status.NONE
                }
            picture.getPath()?.let {
                return PicturePickerItem.Item(status, it)
            }
        }
        return null
    }

    fun updatePictureProgress(currentPosition: Int, progress: Int) {
        // Progress for the picture at currentPosition is handed to the presenter; nothing is
        // redrawn here.
        presenter.updateProgress(currentPosition, progress)
    }

    override fun onItemSelected(position: Int) {
        // A selection event cancels the upload at that position.
        presenter.cancelUpload(position)
    }

    override fun onSelectionChanged() {
        // Any selection change reopens the gallery.
        launchGallery()
    }

    override fun onItemMoved(from: Int, to: Int) {
        // The order of the pictures to send does not matter
    }

    override fun showPictureOptions() {
        showPictureDialog()
    }

    override fun onSendMessage(message: String) {
        // Text from the input goes to the presenter to be sent.
        presenter.sendMessage(message)
    }

    /**
     * Conversation View
     */

    override fun getContentView(): View = snackBarCoordinatorLyt

    /**
     * Called once the presenter has loaded the demand and the proposition: the toolbar names the
     * other user, the input and the call button are wired, and the message list is added once,
     * under CONVERSATION_FRAGMENT_TAG, for the current user.
     */
    override fun showConversation(currentUserId: String, otherUserName: String, demandTitle: String) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = otherUserName
        supportActionBar?.subtitle = demandTitle
        toolbar.setOnClickListener(ToolbarProfileClickListener(this))
        conversationInputVw.setMessageListener(this)
        // The call button's enabled state comes from isCallAllowed at this point; a CALL_CODE
        // result sets it again.
        setupCallButton()
        setupGrid(1)
        // The tag lookup keeps a second MessagesFragment from being added when this runs again, or
        // after recreation when the fragment manager has restored the fragment.
        if (supportFragmentManager.findFragmentByTag(CONVERSATION_FRAGMENT_TAG) == null) {
            val fragment = MessagesFragment()
            // The fragment gets the current user id under "user_id_key".
            fragment.arguments = Bundle().apply { putString("user_id_key", currentUserId) }
            supportFragmentManager.beginTransaction()
                .add(R.id.messagesContainerLyt, fragment, CONVERSATION_FRAGMENT_TAG)
                .commit()
        }
    }

    override fun openDemand(demandId: String) {
        startActivity(DemandActivity.createIntent(this, demandId, null, null, true, "conversation"))
    }

    override fun openProposition(demand: Demand, propositionId: String) {
        startActivity(PropositionActivity.createIntent(this, demand, propositionId, true, "conversation"))
    }

    override fun showInsuranceBanner() {
        // The banner is made visible before its content and listener are set; its action only
        // tracks the click, with the demand id and the asker flag, and shows an informational
        // dialog whose OK button just closes it.
        insuranceBannerVw.setVisible()
        insuranceBannerVw.setContent(
            getString(R.string.room_banner_title),
            getString(R.string.room_banner_insurance_buttonText), false
        )
        insuranceBannerVw.setListener(object : BannerView.Listener {
            override fun onActionClick() {
                // Analytics
                analyticsManager.trackInsuranceBannerClicked(
                    presenter.getDemandId(),
                    presenter.isAsker()
                )
                AlertDialog.Builder(this@ConversationActivity)
                    .setTitle(R.string.room_banner_alert_dialog_title)
                    .setMessage(R.string.room_banner_alert_dialog_description)
                    .setPositiveButton(R.string.OK, null)
                    .show()
            }
        })
    }

    /**
     * state!! throws when the proposition detail has no state. The second flag is passed as
     * the negation of isAsker. Primary and link actions share handleAction. The secondary action
     * opens the decline survey, whose answer comes back under CUSTOMER_RESPONSE_REQUEST_CODE.
     */
    override fun showActionBannerView() {
        actionBannerVw.let { vw ->
            vw.setVisible()
            val state = presenter.getPropositionDetail().state!!
            val buyerDemandCreatedBySupplier = !presenter.isAsker()
            val demandClosed = presenter.isDemandClosed()
            val paymentClaimed = presenter.isPaymentClaimed()
            val leadDemand = presenter.getDemand().isLead()
            vw.bindState(
                state,
                buyerDemandCreatedBySupplier,
                demandClosed,
                paymentClaimed,
                leadDemand,
                object : ActionBannerView.Listener {
                    override fun onPrimaryAction(action: String) {
                        handleAction(this@ConversationActivity, action)
                    }

                    // The action string is not read: every secondary action opens the same decline
                    // survey.
                    override fun onSecondaryAction(action: String) {
                        startActivityForResult(
                            MultipleChoiceSurveyActivity.createIntent(
                                vw.context,
                                MultipleChoiceSurveyActivity.MultipleChoiceSurveyType.CustomerDeclineProposition
                            ), CUSTOMER_RESPONSE_REQUEST_CODE
                        )
                    }

                    override fun onLinkAction(action: String) {
                        handleAction(this@ConversationActivity, action)
                    }

                })
        }
    }

    override fun hideActionBanner() {
        actionBannerVw.setGone()
    }

    override fun showAutoReplyDeclinedView(userName: String?) {
        // The declined view shows a text built from userName; its button registers the presenter
        // on the bus.
        autoReplyDeclinedView.setVisible()
        val autoReplyText = resources.getString(
            R.string.auto_replay_customer_declined_description,
            userName
        )
        val autoReplyButtonText =
            resources.getString(R.string.auto_replay_customer_declined_primary_button)
        autoReplyDeclinedView.bind(
            autoReplyText,
            autoReplyButtonText
        ) {
            presenter.registerBus()
        }
    }

    override fun hideAutoReplyConfirmation() {
        autoReplyConfirmationView.setGone()
    }

    override fun setConversationLoading(loading: Boolean) {
        loadingVw.setLoading(loading)
        // Banner buttons stay disabled for as long as the conversation is loading.
        actionBannerVw.setButtonsEnabled(!loading)
    }

    override fun notifyPictureStatusChanged(position: Int) {
        // Posted to the UI thread so the presenter can report status changes from any thread;
        // every change also makes the picture list visible.
        runOnUiThread {
            getPictureRecyclerView().adapter?.notifyItemChanged(position)
            setPictureListVisible(true)
        }
    }

    override fun setPictureCount(count: Int) {
        pictureCount = count
    }

    /**
     * OnCallListener
     */

    override fun onChatSupportRequested() {
        // A chat support request is only tracked as a screen display.
        analyticsManager.trackScreenDisplayed("intercom", null)
    }

    override fun onCallClicked() {
        // The attempt is tracked before any check, so refused calls are counted too.
        analyticsManager.trackCallTried(
            "conversation",
            presenter.isAsker(),
            presenter.getTrackingCategory(),
            presenter.getTrackingValue()
        )
        if (presenter.isCallAllowed()) {
            // Without a known phone number the user is first sent to enter one; an OK result under
            // CALL_CODE then starts the call.
            if (presenter.hasPhoneNumber()) {
                startCall()
            } else {
                startActivityForResult(
                    PhoneNumberActivity.newIntent(
                        applicationContext,
                        presenter.isAsker(),
                        presenter.getOtherUserName(), true, false,
                        "conversation"
                    ), CALL_CODE
                )
            }
        } else {
            // When calling is not allowed, an alert names the other user; its single button only
            // dismisses it.
            AlertDialog.Builder(this)
                .setTitle(R.string.room_unauthorized_call_title)
                .setMessage(
                    getString(
                        R.string.room_unauthorized_call_description,
                        presenter.getOtherUserName()
                    )
                )
                .setPositiveButton(
                    R.string.room_unauthorized_call_cta,
                    CallUnauthorizedClickListener
                )
                .show()
        }
    }

    override fun onCallSupportRequested() {
        // A call support request makes the presenter release.
        presenter.release()
    }

    override fun updateMessages(messages: ArrayList<Message>?, replace: Boolean) {
        // Does nothing when no fragment has been added under CONVERSATION_FRAGMENT_TAG yet.
        val messageFragment =
            supportFragmentManager.findFragmentByTag(CONVERSATION_FRAGMENT_TAG) as MessagesFragment?
        messageFragment?.let {
            // Loading markers are cleared before the empty check, so a null or empty page still
            // ends the loading state.
            it.loadingMore = false
            // The header loading row is item 0, so its removal is notified at position 0.
            if (it.adapter.hasHeaderLoading) {
                it.adapter.hasHeaderLoading = false
                it.adapter.notifyItemRemoved(0)
            }
            it.adapter.setFooterLoading(false)

            if (messages.isNullOrEmpty()) {
                return
            }

            if (replace) {
                // replace hands the whole list to the adapter's addItems.
                it.adapter.addItems(messages)
            } else {
                // Otherwise the page goes before the current items at index 0, and only that range
                // is notified.
                it.adapter.items.addAll(0, messages)
                it.adapter.notifyItemRangeInserted(0, messages.size)
                // Maintain scroll position if inserted older messages
                val lastMessage = messages[0]
                // messages[0] was just inserted at index 0, so indexOf gives 0 and updatedPosition
                // equals the footer count; a footer count of 1 gives 1, which is reset to 0.
                var updatedPosition =
                    it.adapter.items.indexOf(lastMessage) + it.adapter.getFooterCount()
                if (updatedPosition == 1) {
                    updatedPosition = 0
                }
                if (it.recyclerView.layoutManager != null) {
                    val layoutManager = it.recyclerView.layoutManager as LinearLayoutManager
                    val diff =
                        Math.abs((updatedPosition) - layoutManager.findFirstVisibleItemPosition())
                    // Example: updatedPosition 0 and first visible item 2 give diff 2, so the list
                    // scrolls to 0; first visible item 5 gives diff 5, so the list stays put and
                    // the new message button shows.
                    if (diff < 3) {
                        layoutManager.scrollToPosition(updatedPosition)
                    } else {
                        it.newMessageFab.show()
                    }
                }
            }
        }
    }

    /**
     * Helpers
     */

    private var pictureCount = 1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both parents see every result, BaseActivity then WithActions, before this activity
        // dispatches on its own request codes.
        super<BaseActivity>.onActivityResult(requestCode, resultCode, data)
        super<WithActions>.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The accept flow chains screens: PrePaymentInfoActivity returning OK under
                // START_RESERVATION_CODE opens BookingActivity with the demand, the proposition
                // and the booking data under RESERVATION_CODE.
                START_RESERVATION_CODE -> startActivityForResult(
                    BookingActivity.createIntent(
                        applicationContext,
                        "conversation",
                        presenter.getDemand(),
                        presenter.getPropositionDetail(),
                        presenter.getBookingData()
                    ),
                    RESERVATION_CODE
                )
                CALL_CODE -> {
                    // After the phone number screen the call starts and the call button is
                    // refreshed.
                    startCall()
                    setupCallButton()
                }
                RESERVATION_CODE -> {
                    // A finished booking stops polling and confirms with a message.
                    presenter.stopPolling()
                    showMessage(R.string.proposition_booked_information_message)
                }
                PROPOSITION_CODE -> presenter.stopPolling()
                CUSTOMER_RESPONSE_REQUEST_CODE -> {
                    // The survey's reason and optional comment decline the proposition; a missing
                    // reason falls back to an empty string, and with no data nothing is declined.
                    data?.let { d ->
                        val reason: String =
                            d.getStringExtra("MultipleChoiceSurveyActivity_ reason_key") ?: ""
                        val comment: String? =
                            d.getStringExtra("MultipleChoiceSurveyActivity_ comment_key")
                        presenter.declineProposition(reason, comment)
                    }
                }
                else -> {
                    // No action
                }
            }
        } else {
            // Only a cancelled booking that returns a MESSAGE_KEY extra is handled; other non-OK
            // results are ignored.
            if (resultCode == Activity.RESULT_CANCELED && requestCode == RESERVATION_CODE && data != null && data.hasExtra(
                    MESSAGE_KEY
                )
            ) {
                data.getStringExtra(MESSAGE_KEY)?.let { showMessage(it) }
                // With a demand status, polling stops; without one, the error is logged and the
                // screen closes.
                if (presenter.getDemandStatus() != null) {
                    presenter.stopPolling()
                } else {
                    Timber.e(PropositionMissingException())
                    finish()
                }
            }
        }
    }

    /**
     * Also registers this activity as the input's call listener; called from showConversation and
     * after a CALL_CODE result.
     */
    private fun setupCallButton() {
        conversationInputVw.setOnCallListener(this)
        conversationInputVw.setCallImageButtonEnable(presenter.isCallAllowed())
    }

    /**
     * Runs the banner's primary and link actions by name; an unknown name does nothing.
     */
    private fun handleAction(activity: ConversationActivity, action: String) {
        when (action) {
            "accept" -> activity.startActivityForResult(
                PrePaymentInfoActivity.createIntent(
                    activity.applicationContext,
                    "conversation",
                    presenter.getOtherUserName()
                ),
                START_RESERVATION_CODE
            )
            "make_proposition" -> {
                val docId = presenter.getDocId()
                // make_proposition goes ahead only when getDocId is above -1, with a new random
                // UUID for each draft intent; docId -1 opens nothing.
                if (docId > -1) {
                    val wizard: Wizard = presenter.getWizard()
                    val query = presenter.getQuery()

                    activity.startActivityForResult(
                        WizardSupplierPropositionActivity.getDraftIntent(
                            activity,
                            wizard,
                            docId,
                            presenter.getDemandId(),
                            query,
                            presenter.getPropositionDetail(), false,
                            UUID.randomUUID().toString()
                        ),
                        PROPOSITION_CODE
                    )
                }
            }
            "request_proposition" -> presenter.requestProposition()
            "claim_payment" -> presenter.claimPayment()
        }
    }

    /**
     * Request codes must stay distinct, since onActivityResult tells results apart by them alone;
     * RESERVATION_CODE, CALL_CODE and the extra keys are public, while the other codes and tags
     * are private.
     */
    companion object {
        const val RESERVATION_CODE = 102
        private const val START_RESERVATION_CODE = 133
        const val CALL_CODE = 128
        private const val PROPOSITION_CODE = 142
        private const val CAMERA_URI_SAVED_INSTANCE = "camera_uri_saved_instance"
        private const val CUSTOMER_RESPONSE_REQUEST_CODE = 33331
        private const val HELP_BOTTOM_SHEET_DIALOG_FRAGMENT_TAG = "helpBottomSheetTag"
        private const val CONVERSATION_FRAGMENT_TAG = "conversationFragmentTag"
        const val DEMAND_KEY = "DEMAND_KEY"
        const val PROPOSITION_DETAIL_KEY = "PROPOSITION_DETAIL_KEY"
        const val PRICE_CLAIMED_KEY = "price_claimed_key"
        const val PAYMENT_CLAIMED_KEY = "payment_claimed_key"
        const val FROM_CONVERSATIONS_KEY = "from_conversations_key"
        const val DEMAND_ID_KEY = "demand_id_key"
        const val PROPOSITION_ID_KEY = "proposition_id_key"
        const val MESSAGE_KEY = "MESSAGE_KEY"

        /**
         * Puts the models and the three flags, each flag false by default; a null model is stored
         * as null, and handleIntent then loads nothing.
         */
        fun createIntent(
            context: Context,
            demand: Demand?,
            propositionDetail: PropositionDetail?,
            fromConversations: Boolean = false,
            priceClaimed: Boolean = false,
            paymentClaimed: Boolean = false
        ): Intent {
            val intent = Intent(context, ConversationActivity::class.java)
            intent.putExtra(DEMAND_KEY, demand)
            intent.putExtra(PROPOSITION_DETAIL_KEY, propositionDetail)
            intent.putExtra(PRICE_CLAIMED_KEY, priceClaimed)
            intent.putExtra(PAYMENT_CLAIMED_KEY, paymentClaimed)
            intent.putExtra(FROM_CONVERSATIONS_KEY, fromConversations)
            return intent
        }
    }
}
