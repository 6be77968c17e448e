/*
 * Shows one proposition on a demand and turns taps on it into navigation, dialogs and presenter
 * calls. The injected presenter loads the data and exposes flags. onPropositionReceived then
 * rebinds every section from them: contact block, map, pictures, price, insurance notice, ratings
 * and option buttons. Actions start other screens with request codes, and onActivityResult maps
 * each code back to a message, a presenter call or refreshProposition. Bus events and pushes that
 * concern the same demand or room also end in a reload. Scroll and layout listeners send one
 * analytics event each when a presenter.isBusy user first sees the price and the ratings.
 */
package com.normevio.ui.proposition

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.exceptions.PropositionMissingException
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.extension.setVisibleOrGone
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail
import com.normevio.models.push.Target
import com.normevio.module.bus.PaymentClaimedEvent
import com.normevio.module.bus.PriceClaimedEvent
import com.normevio.module.bus.PushDemandConversationEvent
import com.normevio.module.bus.PushDemandPropositionEvent
import com.normevio.module.bus.RefreshActivityEvent
import com.normevio.module.bus.RefreshPropositionEvent
import com.normevio.module.push.PushManager
import com.normevio.ui.call.CallActivity
import com.normevio.ui.conversation.ConversationActivity
import com.normevio.ui.demand.detail.map.DemandDetailFullScreenMapActivity
import com.normevio.ui.multipleChoiceSurvey.MultipleChoiceSurveyActivity
import com.normevio.ui.phoneNumber.PhoneNumberActivity
import com.normevio.ui.pictureZoom.PictureZoomActivity
import com.normevio.ui.prePaymentInfo.PrePaymentInfoActivity
import com.normevio.ui.profile.ProfileActivity
import com.normevio.ui.profile.evaluations.EvaluationsActivity
import com.normevio.ui.proposition.confirmation.ServiceDoneConfirmationActivity
import com.normevio.ui.rating.RatingActivity
import com.normevio.ui.storeReviewManager.GooglePlayReviewManager
import com.normevio.ui.webView.WebViewActivity
import com.normevio.ui.wizard.supplier.proposition.WizardSupplierPropositionActivity
import com.normevio.utils.UtilsSupport
import com.normevio.views.DividerItemDecoration
import com.normevio.views.adapters.DetailInfoAdapter
import com.normevio.views.atoms.ActionBannerView
import com.normevio.views.atoms.BannerView
import com.normevio.views.atoms.DetailInfoCenterTitleView
import com.normevio.views.atoms.DetailInfoMapView
import com.normevio.views.atoms.DetailInfoPicturesView
import com.normevio.views.atoms.DoubleCenteredButtons
import com.normevio.views.base.BaseActivity
import com.normevio.views.dialog.help.HelpBottomSheetDialogFragment
import com.normevio.views.listeners.OnSingleClickListener

import icepick.State

import java.util.Objects
import java.util.UUID

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_proposition.*

import timber.log.Timber

/**
 * Implements the listener interfaces of the help sheet, the contact buttons, the pictures view and
 * the map view, so those views call the overrides below with this activity as their listener.
 */
class PropositionActivity :

    BaseActivity(),

    PropositionView,

    HelpBottomSheetDialogFragment.Listener,

    DoubleCenteredButtons.Listener,

    DetailInfoPicturesView.PictureListener,

    DetailInfoMapView.AddressListener {



    /**
     * Filled by Injector.inject in onCreate. That runs before the bus subscription and every other
     * presenter access, so any earlier use would throw UninitializedPropertyAccessException.
     */
    @Inject

    lateinit var presenter: PropositionPresenter



    /**
     * Bottom edge of detailPriceView, refreshed on every layout change of scrollVw; the scroll
     * listener compares the visible bottom against it to decide that the price was seen.
     */
    @State var pricePosition = 0

    /**
     * Bottom edge of ratingsSeeMoreTxtVw, kept the same way as pricePosition for the ratings
     * section.
     */
    @State var ratingsPosition = 0



    /**
     * A new adapter is created on each onPropositionReceived call, replacing the one from the
     * previous load.
     */
    private var adapter: DetailInfoAdapter? = null

    /**
     * Created once and then reused across reloads. The tag lets removeViewByTag find the earlier
     * copy, because adding a view that already has a parent throws IllegalStateException.
     */
    private var contactButtons: DoubleCenteredButtons? = null

    /**
     * Same lazy, tagged reuse as contactButtons, for the title shown next to the contact buttons.
     */
    private var contactTitleView: DetailInfoCenterTitleView? = null



    /**
     * Once true, trackPriceSeen sends nothing more, so the price event goes out at most once for
     * this flag's lifetime.
     */
    @State var hasSeenPrice = false

    @State var hasSeenRatings = false



    /**
     * Assigned as the last step of onCreate; reading it earlier throws.
     */
    lateinit var reviewManager: GooglePlayReviewManager



    /**
     * Read again from the intent on every access rather than cached; null when the intent lacks
     * the "demand" key.
     */
    val demandExtra: Demand?

        get() = if (intent != null && intent.hasExtra("demand")) {

            intent.getSerializableExtra("demand") as Demand

        } else {

            null

        }



    /**
     * Same on-demand lookup as demandExtra, for the "proposition" extra.
     */
    val propositionExtra: PropositionDetail?

        get() = if (intent != null && intent.hasExtra("proposition")) {

            intent.getSerializableExtra("proposition") as PropositionDetail

        } else {

            null

        }



    /**
     * Returns the coordinator layout from activity_proposition as the content view that
     * BaseActivity asks for.
     */
    override fun getContentView(): View = snackBarCoordinatorLyt



    override fun onCallSupportRequested() {

        presenter.loadDetails()

    }



    override fun onChatSupportRequested() {

        // Only records an analytics screen event; nothing else happens in this method.
        analyticsManager.trackScreenDisplayed(

            "intercom",

            null

        )

    }



    /**
     * Only clears the swipe spinner; refreshProposition is what turns it on. loadingVw follows the
     * flag in both directions.
     */
    fun setRefreshLoading(loading: Boolean) {

        if (!loading) swipeRefreshLyt.isRefreshing = false

        loadingVw.setLoading(loading)

    }



    /**

     * Actions handler

     * ---------------------------------------------------------------------------------------------

     */

    override fun onLeftClicked() {

        // Tracked before any check, so every tap is logged even when none of the branches below
        // opens anything.
        analyticsManager.trackCallTried(

            "proposition_details",

            presenter.isBusy, presenter.title,

            presenter.visibility

        )



        // isPublished leads to a call screen or the phone number screen, and isOpen without
        // isPublished shows a dialog. If neither flag is set, the tap does nothing beyond the
        // tracking above.
        if (presenter.isPublished) {

            if (presenter.isDeleted) {

                // Without a demand id nothing is started, so the tap is silently dropped.
                presenter.demand?.id?.let { demandId ->

                    startActivity(

                        CallActivity.createIntent(

                            applicationContext,

                            presenter.label,

                            presenter.description,

                            presenter.timeLeft,

                            demandId,

                            presenter.message

                        )

                    )

                }

            } else {

                val isBusy = presenter.isBusy

                // onActivityResult here has no branch for request code 128, so the result only
                // reaches the super call.
                startActivityForResult(

                    PhoneNumberActivity.newIntent(

                        applicationContext,

                        isBusy,

                        presenter.labelText,

                        true,

                        false,

                        "proposition_details"

                    ),

                    128

                )

            }

        } else if (presenter.isOpen) {

            // Falls back to the generic client name when the presenter has no supplier or first
            // name.
            val firstName = presenter.supplier?.firstName ?: getString(R.string.client_generic_name)

            AlertDialog.Builder(this)

                .setTitle(R.string.room_unauthorized_call_title)

                .setMessage(getString(R.string.room_unauthorized_call_description, firstName))

                .setPositiveButton(R.string.room_unauthorized_call_cta) { dialog, _ -> dialog.dismiss() }

                .show()

        }

    }



    override fun onRightClicked() {

        // The right contact button is the message button, so it shares the conversation path with
        // the unread banner.
        goBackOrOpenConversation()

    }



    override fun onAddPhoto() {

        detailInfoPicturesVw.isFocusableInTouchMode = true

        // All three edit callbacks go through launchEditFlow with request code 143.
        // onActivityResult shows a confirmation for 143 only when presenter.isPending.
        launchEditFlow(presenter.count, 143)

    }



    override fun onEditAddress() {

        detailInfoPicturesVw.isFocusableInTouchMode = true

        launchEditFlow(presenter.responseCount, 143)

    }



    override fun onEditPhotos() {

        detailInfoPicturesVw.isFocusableInTouchMode = true

        launchEditFlow(presenter.count, 143)

    }



    override fun onPictureClick(position: Int) {

        // Zooming needs a non-null, non-empty image list. The position from the pictures view is
        // passed on unchanged.
        presenter.imageUrls?.let { images ->

            if (images.isNotEmpty()) {

                startActivity(

                    PictureZoomActivity.createIntent(applicationContext, images, position)

                )

            }

        }

    }



    /**
     * The unread banner is hidden first, so it disappears whichever branch follows. isActive
     * finishes the screen, isDeletable opens the conversation, and otherwise nothing more happens.
     */
    private fun goBackOrOpenConversation() {

        bannerVw.setGone()

        if (presenter.isActive) {

            finish()

        } else if (presenter.isDeletable) {

            // The return leaves the whole method, so without a demand only the banner hiding takes
            // effect.
            val demand = presenter.demand ?: return

            // Request code 105 has no branch in onActivityResult, so the conversation's result is
            // not acted on here.
            startActivityForResult(

                ConversationActivity.createIntent(

                    applicationContext,

                    demand,

                    presenter.propositionDetail,

                    false,

                    presenter.isVerified,

                    presenter.isCancelable

                ),

                105

            )

        }

    }



    private fun goToEditPriceWizard() {

        // Request code 144 is what makes onActivityResult show a price-update confirmation naming
        // the supplier, instead of the plain answer-update one.
        launchEditFlow(presenter.position, 144)

    }



    private fun launchEditFlow(position: Int, requestCode: Int) {

        // Editing is allowed only when isExpired and isAvailable are both true. The same combined
        // flag is passed to the map, pictures and price views, so they show edit affordances under
        // the same rule.
        if (presenter.isExpired && presenter.isAvailable) {

            presenter.demand?.let {

                // A fresh random UUID string is generated on every launch, so no two edit flows
                // share that value.
                startActivityForResult(

                    WizardSupplierPropositionActivity.getDraftIntent(

                        this,

                        presenter.wizard,

                        position,

                        it.id,

                        it.answerId.orEmpty(),

                        presenter.propositionDetail,

                        presenter.isPending,

                        UUID.randomUUID().toString()

                    ),

                    requestCode

                )

            }

        } else {

            // A null state shows nothing. Otherwise the state string picks the explanation; for
            // example, "accepted" shows proposition_not_editable_accepted.
            presenter.propositionDetail.state?.let {

                // Any state not listed hits else -> return, which leaves launchEditFlow without
                // showing a message.
                val stringRes = when (it) {

                    "declined_demand_deleted" -> R.string.proposition_not_editable_declined_demand_deleted

                    "cancelled" -> R.string.proposition_not_editable_cancelled

                    "declined" -> R.string.proposition_not_editable_declined

                    "accepted" -> R.string.proposition_not_editable_accepted

                    "achieved" -> R.string.proposition_not_editable_achieved

                    "disputed" -> R.string.proposition_not_editable_disputed

                    "declined_other_accepted" -> R.string.proposition_not_editable_declined_other_accepted

                    else -> return

                }



                showMessage(stringRes)

            }

        }

    }



    /**
     * Action strings come from the action banner and unknown strings are ignored. Each started
     * screen uses a request code handled later: 133 calls notifyChanges, 122 calls hideProgress
     * and 134 triggers a rating request.
     */
    private fun handleActionClick(action: String) {

        when (action) {

            "make_proposition" -> {

                goToEditPriceWizard()

            }



            "accept" -> {

                // The prepayment screen opens only when presenter.createdAt is non-null; that
                // value is passed into its intent.
                presenter.createdAt?.let {

                    startActivityForResult(

                        PrePaymentInfoActivity.createIntent(this, "proposition_details", it),

                        133

                    )

                }

            }



            "claim_payment" -> {

                presenter.refresh()

            }



            "request_proposition" -> {

                presenter.confirm()

            }



            "update_proposition" -> {

                goToEditPriceWizard()

            }



            "send_proposition" -> {

                presenter.showDialog()

            }



            "help_normevio" -> {

                UtilsSupport.showMessenger()

            }



            "achieved" -> {

                startActivityForResult(

                    Intent(applicationContext, ServiceDoneConfirmationActivity::class.java),

                    122

                )

            }



            "rate" -> {

                val demand = presenter.demand

                val propositionDetail = presenter.propositionDetail

                // Objects.requireNonNull throws NullPointerException with the given message, so a
                // missing demand or proposition crashes here rather than opening an empty rating
                // screen.
                Objects.requireNonNull(demand, "Demand should not be null for rating")

                Objects.requireNonNull(propositionDetail, "PropositionDetail should not be null for rating")

                val ratingIntent = Intent(this, RatingActivity::class.java)

                ratingIntent.putExtra("EXTRA_DEMAND", demand)

                ratingIntent.putExtra("EXTRA_PROPOSITION", propositionDetail)

                startActivityForResult(ratingIntent, 134)

            }

        }

    }



    /**
     * The proposition was cancelled: the lists are refreshed and this screen reloads it, now
     * shown as cancelled.
     */
    fun onPropositionCancelled() {
        bus.post(RefreshActivityEvent())
        refreshProposition()
    }

    /**
     * Rebinds the whole screen from one loaded proposition and runs again on every load. It
     * depends on setContentView having run and on presenter.detailInfoItems being set.
     */
    fun onPropositionReceived(propositionDetail: PropositionDetail) {

        bindActionBanner(propositionDetail)



        // Unread messages count only when isDeletable, the same flag that enables the message
        // button and lets goBackOrOpenConversation open the chat. Otherwise the count is 0, so
        // neither the badge nor the banner appears.
        val unreadMessagesCount =

            if (presenter.isDeletable) propositionDetail.unreadMessageCount else 0



        // Missing demand stats count as 0 booked and 0 cancelled.
        val booked = propositionDetail.supplier.demandsStats?.booked ?: 0

        val cancelled = propositionDetail.supplier.demandsStats?.cancelled ?: 0

        demandsStatsVw.updateCounts(booked, cancelled)



        // When isExpanded, any contact block inserted by an earlier load is removed and no new one
        // is added.
        if (presenter.isExpanded) {

            removeViewByTag("contact_buttons_title_tag")

            removeViewByTag("contact_buttons_tag")

        } else {



            if (contactButtons == null)

                contactButtons = DoubleCenteredButtons(this).apply { tag = "contact_buttons_tag" }



            if (contactTitleView == null)

                contactTitleView = DetailInfoCenterTitleView(this).apply { tag = "contact_buttons_title_tag" }



            // Read-only mode inserts the buttons at index 3 and the title at index 4, so the
            // buttons sit above the title. The other mode puts the title at 15 and the buttons at
            // 16. These indices are positions among propositionLinearLayout's current children,
            // and addView throws IndexOutOfBoundsException if there are fewer children than the
            // index.
            if (presenter.isReadOnly) {

                contactTitleView!!.setTitleAndDelimiters(getString(R.string.proposition_detail_header_title), false, true)

                val translationButtons = contactButtons!!



                // Each view is removed before it is re-added because it may still be attached from
                // a previous load.
                removeViewByTag("contact_buttons_tag")

                propositionLinearLayout.addView(translationButtons, 3)



                val translationTitleView = contactTitleView!!

                removeViewByTag("contact_buttons_title_tag")

                propositionLinearLayout.addView(translationTitleView, 4)



                evaluationBottomDelimiter.setVisible()

            } else {

                contactTitleView!!.setTitleAndDelimiters(getString(R.string.proposition_contact_user, presenter.labelText), true, true)

                val translationTitleView = contactTitleView!!



                removeViewByTag("contact_buttons_title_tag")

                propositionLinearLayout.addView(translationTitleView, 15)



                val translationButtons = contactButtons!!

                removeViewByTag("contact_buttons_tag")

                propositionLinearLayout.addView(translationButtons, 16)

                evaluationBottomDelimiter.setGone()

            }

        }



        // This runs after the placement above, so the buttons are configured wherever they were
        // inserted.
        if (!presenter.isExpanded) {

            contactButtons?.apply {

                setVisible()

                listener = this@PropositionActivity

                val leftCallDrawable = this@PropositionActivity.resources.getDrawable(R.drawable.ic_call, null)

                val leftCallLabel = getString(R.string.call)

                val rightMessageDrawable = this@PropositionActivity.resources.getDrawable(R.drawable.ic_message, null)

                val rightMessageLabel = getString(R.string.message)

                // The final argument is the number-protected notice, passed only when
                // presenter.isBusy; otherwise it is null.
                setupButtons(false, false, false,

                    leftCallDrawable, leftCallLabel, 0,

                    rightMessageDrawable, rightMessageLabel, unreadMessagesCount, 2131231137, null,

                    if (presenter.isBusy) getString(R.string.offer_view_number_protected) else null)

                // Left (call) is enabled only when isPublished and right (message) only when
                // isDeletable, matching the checks in onLeftClicked and goBackOrOpenConversation.
                setCenteredButtonLeftEnabled(presenter.isPublished)

                setCenteredButtonRightEnabled(presenter.isDeletable)

            }



            // This block only shows the banner, and goBackOrOpenConversation hides it again. With
            // 3 unread messages, the plural resource is resolved with the quantity 3 and formatted
            // with 3.
            if (unreadMessagesCount > 0 && presenter.isDeletable) {

                bannerVw.setVisible()

                bannerVw.setContent(

                    resources.getQuantityString(

                        R.plurals.unread_message_count,

                        unreadMessagesCount,

                        unreadMessagesCount

                    ),

                    getString(R.string.see_messages),

                    true

                )

                // Both the banner's action and a tap anywhere on the banner open the conversation.
                bannerVw.listener = object : BannerView.Listener {

                    override fun onActionClick() {

                        goBackOrOpenConversation()

                    }

                }



                bannerVw.setOnClickListener(object : OnSingleClickListener() {

                    override fun onSingleClick(v: View) {

                        goBackOrOpenConversation()

                    }

                })

            }

        }



        detailInfoRecyclerVw.layoutManager = LinearLayoutManager(applicationContext)

        // Nested scrolling is off so the list moves with scrollVw instead of scrolling on its own.
        detailInfoRecyclerVw.isNestedScrollingEnabled = false

        adapter = DetailInfoAdapter(ArrayList(), object : DetailInfoAdapter.StootDetailListener {

            override fun onInfoClick(position: Int) {

                launchEditFlow(position, 143)

            }

        })

        detailInfoRecyclerVw.adapter = adapter

        // Both !! assertions require the adapter just created and a non-null
        // presenter.detailInfoItems; a null item list throws NullPointerException.
        adapter!!.items = presenter.detailInfoItems!!



        // The regulation cell appears only for a regulated job viewed while presenter.isBusy;
        // every other combination hides it.
        if (propositionDetail.isRegulatedJob) {

            if (presenter.isBusy) {

                regulationVw.setVisible()

                val subtitle = getString(R.string.proposition_regulated_cell_subtitle)

                val title = getString(R.string.proposition_regulated_dialog_title)

                val message = getString(R.string.proposition_regulated_dialog_message, propositionDetail.pluralJobName)

                regulationVw.bind(subtitle, title, message)

            } else {

                regulationVw.setGone()

            }

        } else {

            regulationVw.setGone()

        }



        // There is no else branch, so when isNew is false the map keeps whatever visibility the
        // layout or an earlier bind gave it.
        if (presenter.isNew) {

            detailInfoMapVw.setVisible()

            val demand = presenter.demand

            // Without a demand, the address is treated as hidden.
            val hasHiddenAddress = demand?.hasHiddenAddress ?: true

            detailInfoMapVw.apply {

                visibility = View.VISIBLE

                listener = this@PropositionActivity

                bindFromActivity(

                    presenter.isFavorite,

                    presenter.isExpired && presenter.isAvailable,

                    presenter.titleText,

                    presenter.supplierName,

                    presenter.mapCoordinates,

                    presenter.coordinates,

                    supportFragmentManager,

                    hasHiddenAddress

                )

            }



            detailInfoMapVw.apply {

                // The full-screen map gets the same values as the inline bind, including the
                // hasHiddenAddress captured in this call.
                setOnClickListener(object : OnSingleClickListener() {

                    override fun onSingleClick(v: View) {

                        startActivity(

                            DemandDetailFullScreenMapActivity.createIntent(

                                applicationContext,

                                presenter.isFavorite,

                                presenter.isExpired && presenter.isAvailable,

                                presenter.titleText,

                                presenter.supplierName,

                                presenter.mapCoordinates,

                                presenter.coordinates,

                                hasHiddenAddress

                            )

                        )

                    }

                })

            }

        }



        // The pictures section is bound only when isPremium, with the same editable flag as the
        // map; there is no branch that hides it.
        if (presenter.isPremium) {

            detailInfoPicturesVw.apply {

                setVisible()

                listener = this@PropositionActivity

                setPictures(

                    presenter.isFavorite,

                    presenter.isExpired && presenter.isAvailable,

                    presenter.imageUrls

                )

            }

        }



        // Bind the avatar of a supplier

        val supplier = propositionDetail.supplier

        avatarRatingUser.bindData(

            supplier.isProfessional,

            supplier.isSuperStooter,

            supplier.hasIdentityVerified,

            supplier.ratingAverage,

            supplier.ratingCount,

            supplier.profilePictureUrl,

            supplier.shortname,

            null,

            null,

            null,

            null,

            null,

            true,

            0

        )



        // Clickable legal mentions

        val legalMessage = getString(R.string.proposition_legalMentions_message)

        // The link part follows the legal message after a single space.
        val databaseMessage = getString(R.string.proposition_legalMentions_message_link_part)

        val contentMessage = "$legalMessage $databaseMessage"



        val coloredText = SpannableString(contentMessage).apply {

            // The blue span runs from the end of legalMessage to the end of the text. For a
            // 10-character message plus " link", it covers indices 10 to 15, including the space.
            setSpan(ForegroundColorSpan(Color.BLUE), legalMessage.length, contentMessage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        }



        legalMentionsTextView.text = coloredText

        // The whole text view is clickable, not only the blue part.
        legalMentionsTextView.setOnSingleClick(LegalMentionsListener(this))



        // Without a demand the title is an empty string.
        stootTitleTxtView.setTitle(presenter.demand?.title ?: "")



        ratingsAssuranceView.setImageContent(

            2131231152,

            null,

            getString(R.string.offer_view_rating_protected)

        )



        // A null price hides both the price view and the refund notice; a price binds both.
        if (propositionDetail.price != null) {



            detailPriceView.apply {



                // ::goToEditPriceWizard is the edit callback, so price edits from this view return
                // through request code 144.
                bindFromActivity(

                    presenter.status,

                    presenter.propositionCount,

                    presenter.avatarUrl,

                    presenter.radius,

                    presenter.quantity,

                    propositionDetail.state,

                    presenter.isChecked,

                    presenter.isBusy,

                    presenter.currentUser?.firstName ?: "",

                    presenter.isExpired && presenter.isAvailable,

                    ::goToEditPriceWizard

                )



            }



            refundAssuranceView.apply {



                val isCustomer = presenter.isBusy

                val demand = demandExtra

                // The insured drawable is used only for an insured package viewed either while
                // isBusy or on a lead demand. demandExtra comes from the intent, not from
                // presenter.demand.
                val drawable = if (demand != null && demand.isInsuredPackage() &&

                    (isCustomer || demand.isLead())) {

                    2131231029

                } else {

                    2131231147

                }



                val isCustomerForTitle = presenter.isBusy

                val titleDemand = demandExtra

                // Worked cases: an insured package with isBusy gives the asker-insurance text,
                // insured on a lead without isBusy gives the supplier-when-lead text, and insured
                // otherwise gives the supplier text. Without insurance the choice is asker or
                // supplier by isBusy.
                val title = if (titleDemand != null && titleDemand.isInsuredPackage()) {

                    when {

                        isCustomerForTitle -> getString(R.string.offer_view_payment_protected_asker_insurance)

                        titleDemand.isLead() -> getString(R.string.offer_view_payment_protected_supplier_when_lead)

                        else -> getString(R.string.offer_view_payment_protected_supplier)

                    }

                } else if (isCustomerForTitle) {

                    getString(R.string.offer_view_payment_protected_asker)

                } else {

                    getString(R.string.offer_view_payment_protected_supplier)

                }



                setImageContent(drawable, null, title)

                setOnSingleClick {

                    AlertDialog.Builder(this@PropositionActivity)

                        .setTitle(R.string.dgccrf_insurance_info_title)

                        .setMessage(R.string.dgccrf_insurance_info_description)

                        .setPositiveButton(R.string.OK, null)

                        .show()

                }



                // The notice is visible only when isBusy, so the supplier titles computed above
                // are bound but not shown.
                setVisibleOrGone(presenter.isBusy)

            }



        } else {



            detailPriceView.setGone()

            refundAssuranceView.setGone()



        }



        val ratings = propositionDetail.ratings

        // With fewer than 3 ratings the see-more link and its delimiter are hidden. For example, 2
        // ratings hides them, while 3 leaves them as they were.
        if (ratings != null && ratings.isNotEmpty()) {

            val adapter = RatingsAdapter(ratings)



            ratingsRecyclerVw.apply {

                layoutManager = LinearLayoutManager(this@PropositionActivity)

                isNestedScrollingEnabled = false

                addItemDecoration(DividerItemDecoration(this@PropositionActivity, R.drawable.divider))

                setAdapter(adapter)

            }



            if (ratings.size < 3) {

                ratingsSeeMoreTxtVw.setGone()

                ratingsSeeMoreDelimiterBottom.setGone()

            }

        } else {

            ratingsRecyclerVw.setGone()

            ratingsListDelimiterBottom.setGone()

            ratingsSeeMoreTxtVw.setGone()

            ratingsSeeMoreDelimiterBottom.setGone()

            ratingsAssuranceView.setGone()



            // With no ratings, the section title is hidden for isBusy and shown otherwise, next to
            // the no-ratings text.
            if (presenter.isBusy) {

                ratingTitleVw.setGone()

            } else {

                ratingTitleVw.setVisible()

            }



            noRatingsTxtVw.setVisible()

        }



        // The title's bottom delimiter depends on noRatingsTxtVw's visibility, so this call must
        // come after the branches above have set it.
        ratingTitleVw.setTitleAndDelimiters(

            getString(R.string.latest_ratings),

            true,

            noRatingsTxtVw.visibility != View.VISIBLE

        )



        // Each of the five option buttons depends on one presenter flag. When hidden, its action
        // is set to null so a listener from an earlier load cannot fire.
        val hasFAQOption = presenter.isAccepted

        if (hasFAQOption) {

            faqActionBtn.apply {

                setVisible()

                applySecondTextStyle()

                setAction(FaqAccessListener(this@PropositionActivity))

            }

        } else {

            faqActionBtn.apply {

                setGone()

                setAction(null)

            }

        }



        val hasReportOption = presenter.isRatingEnabled

        if (hasReportOption) {

            reportActionBtn.apply {

                setVisible()

                applySecondTextStyle()

                setAction(ReportOptionListener(this@PropositionActivity))

            }

        } else {

            reportActionBtn.apply {

                setGone()

                setAction(null)

            }

        }



        val hasClaim = presenter.isSharable

        if (hasClaim) {

            claimActionBtn.apply {

                setVisible()

                applySecondTextStyle()

                setOnSingleClick(ClaimAccessListener(this@PropositionActivity))

            }

        } else {

            claimActionBtn.apply {

                setGone()

                setAction(null)

            }

        }



        val hasDisputeOption = presenter.isSelectable

        if (hasDisputeOption) {

            disputeActionBtn.apply {

                setVisible()

                applySecondTextStyle()

                setAction(DisputeOptionListener(this@PropositionActivity))

            }

        } else {

            disputeActionBtn.apply {

                setGone()

                setAction(null)

            }

        }



        val hasCancelOption = presenter.isRated

        if (hasCancelOption) {

            cancelActionBtn.apply {

                setVisible()

                applySecondTextStyle()

                setAction(CancelOptionListener(this@PropositionActivity))

            }

        } else {

            cancelActionBtn.apply {

                setGone()

                setAction(null)

            }

        }



        // The top and bottom delimiters of the options block show only if at least one option is
        // shown.
        val isAnyOptionDisplayed =

            hasFAQOption || hasReportOption || hasDisputeOption || hasCancelOption || hasClaim



        if (!isAnyOptionDisplayed) {

            actionsTopDelimiter.setGone()

        } else {

            actionsTopDelimiter.setVisible()

        }



        if (!isAnyOptionDisplayed) {

            actionsBottomDelimiter.setGone()

        } else {

            actionsBottomDelimiter.setVisible()

        }



        // Each bottom delimiter shows only when a later option in the order FAQ, report, dispute,
        // cancel, claim is also shown. With only FAQ and claim, just faqBottomDelimiter is
        // visible.
        if (hasFAQOption && (hasReportOption || hasDisputeOption || hasCancelOption || hasClaim)) {

            faqBottomDelimiter.setVisible()

        } else {

            faqBottomDelimiter.setGone()

        }



        if (hasReportOption && (hasDisputeOption || hasCancelOption || hasClaim)) {

            reportBottomDelimiter.setVisible()

        } else {

            reportBottomDelimiter.setGone()

        }



        if (hasDisputeOption && (hasCancelOption || hasClaim)) {

            disputeBottomDelimiter.setVisible()

        } else {

            disputeBottomDelimiter.setGone()

        }



        if (hasCancelOption && hasClaim) {

            cancelBottomDelimiter.setVisible()

        } else {

            cancelBottomDelimiter.setGone()

        }



        // Opens a fixed web page about how offers and ratings are ranked.
        ratingLegalMentionView.setOnClickListener(object : OnSingleClickListener() {

            override fun onSingleClick(v: View) {

                startActivity(

                    WebViewActivity.newIntent(applicationContext, "https://marketplace.example/classement-des-offres-et-des-avis", false)

                )

            }

        })

    }



    /**
     * Besides onPropositionReceived, this is called by the payment-claimed and price-claimed bus
     * events right after they update the presenter, so those events refresh only the banner.
     */
    fun bindActionBanner(propositionDetail: PropositionDetail) {

        propositionActionBannerVw.bindState(

            state = propositionDetail.state,

            isSupplier = !presenter.isBusy,

            propositionPrice = if (presenter.isBusy || propositionDetail.state in listOf("accepted", "achieved", "disputed")) {

                presenter.quantity

            } else {

                presenter.status

            },

            hasPropositionMadeForJob = presenter.isVerified,

            isPaid = presenter.isCancelable,

            jobIsRated = presenter.isOwner,

            isLead = presenter.demand?.isLead() ?: false,

            listener = object : ActionBannerView.Listener {

                // Link and primary actions share one dispatcher.
                override fun onLinkAction(action: String) {

                    handleActionClick(action)

                }



                override fun onPrimaryAction(action: String) {

                    handleActionClick(action)

                }



                // Every secondary action opens the decline survey, whatever the action string. Its
                // result comes back under request code 33331.
                override fun onSecondaryAction(action: String) {

                    startActivityForResult(

                        MultipleChoiceSurveyActivity.createIntent(

                            applicationContext,

                            MultipleChoiceSurveyActivity.MultipleChoiceSurveyType.CustomerDeclineProposition

                        ),

                        33331

                    )

                }

            }

        )

    }



    /**
     * Stops both spinners before reporting, so a failed load does not leave the refresh indicator
     * running.
     */
    fun showLoadError(message: String) {

        setRefreshLoading(false)

        onError(message)

    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Request code 141 reloads whatever the result code, including cancellation, and returns
        // before the RESULT_OK branch.
        if (requestCode == 141) {

            refreshProposition()

            return

        }

        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {



                122 -> presenter.hideProgress()



                109, 136 -> {

                    // The confirmation text is optional, but the reload only happens when a result
                    // intent was returned.
                    if (data != null) {

                        data.getStringExtra("confirmation_key")?.let { showMessage(it) }

                        refreshProposition()

                    }

                }



                33331 -> {

                    if (data != null) {

                        // A missing reason becomes an empty string, while the comment is passed
                        // through even when it is null.
                        val reason = data.getStringExtra("MultipleChoiceSurveyActivity_ reason_key") ?: ""

                        presenter.sendMessage(reason, data.getStringExtra("MultipleChoiceSurveyActivity_ comment_key"))

                    }

                }



                400 -> {

                    data?.let {

                        presenter.setComment(it.getStringExtra("comment_key"))

                    }

                }



                144 -> {

                    // After a price edit, isPending shows the answer-update text; otherwise the
                    // text names the supplier's first name or the generic client name.
                    if (presenter.isPending) {

                        showMessage(R.string.proposition_update_answer_confirmation)

                    } else {

                        val clientName = presenter.supplier?.firstName ?: getString(R.string.client_generic_name)

                        showMessage(getString(R.string.proposition_update_price_confirmation, clientName))

                    }

                }



                143 -> {

                    // A non-pending 143 result shows nothing.
                    if (presenter.isPending) {

                        showMessage(R.string.proposition_update_answer_confirmation)

                    }

                }



                133 -> {

                    presenter.notifyChanges()

                }



                102 -> {

                    refreshProposition()

                    showMessage(R.string.proposition_booked_information_message)

                }



                // A rating result posts RefreshActivityEvent and then asks the presenter for its
                // rating follow-up.
                134 -> {

                    bus.post(RefreshActivityEvent())

                    presenter.requestRating()

                }

            }

        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 102 && data != null &&

            data.hasExtra("MESSAGE_KEY")) {

            data.getStringExtra("MESSAGE_KEY")?.let { showMessage(it) }

            // presenter.note is also what handlePush reads as propositionId. Without it, the error
            // is logged and the screen closes instead of reloading.
            if (presenter.note != null) {

                refreshProposition()

            } else {

                Timber.e(PropositionMissingException())

                finish()

            }

        }

    }



    override fun handlePush(context: Context, bundle: Bundle?, target: Target?) {

        // A push about this proposition refreshes it, any other push is handled by the base activity

        val demandId = presenter.demand?.id

        val stooterId = presenter.message

        val propositionId = presenter.note



        // A "message" push for this room only calls presenter.setEditable(true) and clears the
        // notification. It returns early, so it skips the offer handling and the
        // PushDemandPropositionEvent below.
        if (target != null && target.type == "message" && target.room.id == stooterId) {

            presenter.setEditable(true)

            PushManager.cancelNotification(target)

            return

        }



        // Execution goes on only for an "offer" push on this room, or a "deep_link" whose URL
        // contains both the demand and proposition ids and neither "messages" nor "chat". A deep
        // link with both ids and "messages" in its path is passed to super.
        if (!(target != null && target.type == "offer" && target.room.id == stooterId)) {

            if (target == null || target.type != "deep_link" || demandId == null ||

                !target.url.contains(demandId) || !target.url.contains(propositionId) ||

                target.url.contains("messages") || target.url.contains("chat")

            ) {

                super.handlePush(context, bundle, target)

                return

            }

        }



        // Only isBusy users see the update message, with the generic name when the supplier's
        // first name is missing.
        if (presenter.isBusy) {

            showMessage(getString(

                R.string.proposition_updated,

                presenter.supplier?.firstName ?: getString(R.string.stooter_generic_name)

            ))

        }



        // This is the same reload call refreshProposition makes. The event then lets other bus
        // subscribers react to this demand.
        presenter.setEditable(true)

        bus.post(PushDemandPropositionEvent(demandId))

        PushManager.cancelNotification(target)

    }



    /**
     * Order matters here. The injection must come before the bus lambda and any presenter call,
     * and setShowRating runs only on a fresh start so a restored instance keeps its saved
     * presenter state.
     */
    public override fun onCreate(state: Bundle?) {

        super.onCreate(state)

        Injector.inject(this)

        subscribeToBus {

            when ( it ) {

                is PushDemandConversationEvent -> {

                    // When there is no demand extra, only an event whose demandId is null matches.
                    if (it.demandId == demandExtra?.id) {

                        refreshProposition()

                    }

                }



                is RefreshPropositionEvent -> refreshProposition()



                is PaymentClaimedEvent -> {

                    // The presenter flag is updated first so the banner rebinds from the new
                    // value; no full reload is made.
                    presenter.setAccepted(true)

                    bindActionBanner(presenter.propositionDetail)

                }



                is PriceClaimedEvent -> {

                    presenter.setPriceClaimed(true)

                    bindActionBanner(presenter.propositionDetail)

                }

            }

        }



        if (state == null) {

            presenter.setShowRating(intent.getBooleanExtra("from_conversations_key", false))

        }

        presenter.onCreate(state)

        setContentView(R.layout.activity_proposition)



        // Track when price and ratings are seen

        scrollVw.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

            override fun onLayoutChange(

                v: View, left: Int, top: Int, right: Int, bottom: Int,

                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int

            ) {

                // Recomputed on each layout because section heights change after binding. If the
                // price already fits in the first screen, the event fires without any scrolling.
                pricePosition = detailPriceView.bottom

                if (bottom > pricePosition) {

                    trackPriceSeen()

                }



                ratingsPosition = ratingsSeeMoreTxtVw.bottom

                if (bottom > ratingsPosition) {

                    trackRatingsSeen()

                }

            }

        })



        scrollVw.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {

            override fun onScrollChange(

                v: NestedScrollView, scrollX: Int, scrollY: Int,

                oldScrollX: Int, oldScrollY: Int

            ) {

                // Y position relative to whole scroll bottom

                val scrollViewYPosition = v.bottom + scrollY - propositionActionBannerVw.getHeight()



                // Example: a view bottom of 1800, scrollY of 400 and a 200 banner give 2000, so a
                // price ending at 1900 counts as seen.
                if (scrollViewYPosition > pricePosition) {

                    trackPriceSeen()

                }

                if (scrollViewYPosition > ratingsPosition) {

                    trackRatingsSeen()

                }

            }

        })



        // Draft mode turns off pull-to-refresh and changes the toolbar title and navigation icon.
        val isDraft = intent.getBooleanExtra("is_draft_key", false)



        // Don't refresh when disabled (in draft mode)

        if (isDraft) {

            swipeRefreshLyt.isEnabled = false

        } else {

            // Pulling to refresh only calls presenter.setEditable(true). setRefreshLoading(false) is
            // what stops the spinner.
            swipeRefreshLyt.setOnRefreshListener { presenter.setEditable(true) }

        }



        // Initiate toolbar

        setSupportActionBar(toolbar)

        supportActionBar?.setHomeButtonEnabled(true)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setTitle(

            if (isDraft) R.string.proposition_summary_title

            else R.string.offer_view_toolbar_title

        )



        if (isDraft) {

            toolbar.navigationIcon = getDrawable(R.drawable.ic_close)

        }



        // Keeps the soft keyboard hidden when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)



        // Click listener

        ratingsSeeMoreTxtVw.setOnClickListener(object : OnSingleClickListener() {

            override fun onSingleClick(v: View) {

                // Without presenter.location neither the evaluations screen nor the profile below
                // opens, and no analytics event is sent.
                presenter.location?.let {

                    analyticsManager.trackCtaClicked("proposition_details", "see_more_ratings")

                    startActivity(EvaluationsActivity.newIntent(applicationContext, it))

                }

            }

        })



        avatarRatingUser.setOnClickListener(object : OnSingleClickListener() {

            override fun onSingleClick(v: View) {

                presenter.location?.let {

                    startActivity(

                        ProfileActivity.createIntentWithoutOrigin(

                            applicationContext,

                            it,

                            false,

                            0

                        )

                    )

                }

            }

        })



        reviewManager = GooglePlayReviewManager(this)

    }



    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // The help menu is inflated only when not pending. Returning true shows the menu even when
        // it is empty.
        if (!presenter.isPending) {

            menuInflater.inflate(R.menu.menu_help, menu)

        }

        return true

    }



    override fun onDestroy() {

        super.onDestroy()

        // The presenter is disposed after the activity's own teardown.
        presenter.dispose()

    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            android.R.id.home -> {

                // Home goes through onBackPressed, so a pending draft still gets the abandon
                // dialog.
                onBackPressed()

                return super.onOptionsItemSelected(item)

            }



            R.id.action_help -> {

                HelpBottomSheetDialogFragment.newInstance(

                    presenter.currency,

                    presenter.isEnabled

                ).apply {

                    listener = this@PropositionActivity

                }.show(supportFragmentManager, "TAG_HELP_BOTTOM_SHEET_FRAGMENT")



                analyticsManager.trackCustomerSupportAccessed(

                    "proposition_details",

                    presenter.demand?.id

                )



                return true

            }



            else -> return super.onOptionsItemSelected(item)

        }

    }



    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)

        // The presenter's state is saved with the activity and comes back through
        // presenter.onCreate(state).
        presenter.onSaveInstanceState(outState)

    }



    override fun onStart() {

        super.onStart()

        // This runs on every return to the foreground. An intent with proposition_id, as
        // createIntent always sets, reloads through setEditable(false), while a draft intent shows
        // its content directly.
        intent?.let { if (it.extras != null) {

            if (intent.hasExtra("proposition_id")) {

                presenter.setEditable(false)

            } else if (intent.getBooleanExtra("is_draft_key", false)) {

                presenter.showContent()

            }

        }}

    }



    override fun onBackPressed() {

        // With isPending, leaving needs confirmation: "go back" only closes the dialog.
        if (presenter.isPending) {



            AlertDialog.Builder(this)



                .setTitle(R.string.wizard_supplier_cancel_title)



                .setMessage(R.string.wizard_supplier_draft_cancel_content)



                .setPositiveButton(R.string.go_back, null)



                .setNegativeButton(R.string.abandon, object : DialogInterface.OnClickListener {

                    override fun onClick(di: DialogInterface, which: Int) {

                        // Calls the superclass directly, because calling this override again would
                        // reopen the dialog.
                        super@PropositionActivity.onBackPressed()

                    }

                })



                .show()

        } else {

            super.onBackPressed()

        }

    }



    /**

     * Helpers

     * ---------------------------------------------------------------------------------------------

     */



    fun refreshProposition() {

        // Order: list screens are told to refresh, the spinner is shown, and then the presenter
        // reloads. setRefreshLoading(false) stops the spinner later.
        bus.post(RefreshActivityEvent())

        swipeRefreshLyt.isRefreshing = true

        presenter.setEditable(true)

    }



    fun removeViewByTag(tag: String) {

        // Looks up the tagged view inside propositionLinearLayout; a null result means nothing was
        // inserted yet.
        val view = propositionLinearLayout.findViewWithTag<View>(tag)

        if (view != null) {

            propositionLinearLayout.removeView(view)

        }

    }



    private fun trackPriceSeen() {

        // Only isBusy users are tracked. Other users never set the flag, so the check repeats on
        // each scroll without sending anything.
        if (!hasSeenPrice) {

            if (presenter.isBusy) {

                // The flag makes sure the event is tracked only once

                Analytics.with(analyticsManager.application)

                    .track("asker_has_seen_proposition_price_front", Properties())



                hasSeenPrice = true

                Timber.d("Customer has seen price")

            }

        }

    }



    private fun trackRatingsSeen() {

        // Mirrors trackPriceSeen for the ratings event and its own flag.
        if (!hasSeenRatings) {

            if (presenter.isBusy) {

                // The flag makes sure the event is tracked only once

                Analytics.with(analyticsManager.application)

                    .track("asker_has_seen_proposition_ratings_front", Properties())



                hasSeenRatings = true

                Timber.d("Customer has seen rating")

            }

        }

    }



    companion object {



        /**
         * Builds the launch intent. proposition_id makes onStart load the proposition, and
         * from_conversations_key feeds setShowRating on a fresh start.
         */
        fun createIntent(

            context: Context,

            demand: Demand,

            propositionId: String,

            fromConversations: Boolean,

            origin: String?

        ) = Intent(context, PropositionActivity::class.java).apply {

            putExtra("proposition_id", propositionId)

            putExtra("demand", demand)

            putExtra("from_conversations_key", fromConversations)

            putExtra("origin_tracking_key", origin)

        }



    }

}
