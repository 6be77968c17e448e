/*
 * Shows a carousel of pages after a demand is published, then sends the user on to the main
 * screen. onCreate passes the launch extras to the presenter and builds six Information pages
 * whose texts depend on whether the demand is private and insured, then binds them to the pager.
 * Each page carries a string key such as "phone". The pager hands that key back to onTargetChanged
 * and onSecondaryClick, and results from the card and phone screens use the same key to mark a
 * page validated. Back press, the close button and the result of the proceed request all leave
 * through openMainActivity.
 */
package com.normevio.ui.demandConfirmation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.extension.setVisible
import com.normevio.module.push.PushManager
import com.normevio.ui.creditCard.CreditCardActivity
import com.normevio.ui.main.MainActivity
import com.normevio.ui.main.model.MainAction
import com.normevio.ui.phoneNumber.PhoneNumberActivity
import com.normevio.ui.webView.WebViewActivity
import com.normevio.ui.wizard.tips.TipsActivity
import com.normevio.utils.PushNotificationEventManager
import com.normevio.views.atoms.informationPager.Information
import com.normevio.views.atoms.informationPager.InformationViewPager
import com.normevio.views.base.BaseActivity
import com.normevio.views.dialog.help.HelpBottomSheetDialogFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_demand_confirmation.*

class DemandConfirmationActivity : BaseActivity(), DemandConfirmationView,
    InformationViewPager.InformationCallback, HelpBottomSheetDialogFragment.Listener,
    PushNotificationEventManager.Listener {

    // Set by Injector.inject at the top of onCreate, so it must not be read before that call.
    @Inject
    lateinit var presenter: DemandConfirmationPresenter

    @Inject
    lateinit var pushNotificationEventManager: PushNotificationEventManager

    // Copied from the launch extra in onCreate. It decides whether openMainActivity clears the
    // whole task or only finishes this screen.
    private var isGuestAuthenticated: Boolean = false

    // Uses the generic name whenever the presenter returns null, for example a private demand
    // launched with a null recipient name.
    private val recipientNameOrDefault: String
        get() = presenter.getRecipientName() ?: getString(R.string.stooter_generic_name)

    private val isPrivateDemand: Boolean
        get() = presenter.isPrivate

    // Back never returns to the publishing flow: it always goes to the main screen and finishes
    // this one.
    override fun onBackPressed() {
        openMainActivity()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before anything
        // below reads them.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        // Lets onPushAccepted be called back here. It is paired with reset in onDestroy.
        pushNotificationEventManager.listener = this
        // A missing extra counts as false, so a plain launch takes the non-guest path in
        // openMainActivity.
        isGuestAuthenticated =
            intent.getBooleanExtra(IS_GUEST_AUTHENTICATED_AFTER_PUBLISHING, false)
        presenter.setGuestAuthenticated(isGuestAuthenticated)
        // getStringExtra returns null when the extra is absent, so loadDemand may get a null id.
        presenter.loadDemand(intent.getStringExtra(DEMAND_ID_EXTRA))
        // The recipient name reaches the presenter only when the private flag is true. A public
        // demand never passes it on, even if createIntent was given one.
        if (intent != null && intent.getBooleanExtra(IS_PRIVATE_EXTRA, false)) {
            presenter.setRecipientName(intent.getStringExtra(RECIPIENT_NAME_EXTRA))
        }
        // The default here is true, so an intent without this extra is treated as insured. There
        // is no call for the uninsured case; setInsured is simply skipped.
        if (intent != null && intent.getBooleanExtra(IS_INSURED_PACKAGE_EXTRA, true)) {
            presenter.setInsured()
        }
        // Presenter state is set before the layout is built, because every page text below reads
        // isPrivate, isInsuredPackage, hasPhoneNumber or hasCreditCard.
        presenter.trackScreen()
        setContentView(R.layout.activity_demand_confirmation)

        // now
        val confirmationTitle = getString(R.string.demand_confirmation_title)
        // Private or public comes from presenter.isPrivate, read on each access, not from the
        // IS_PRIVATE_EXTRA flag checked above.
        val confirmationSubtitle = if (isPrivateDemand) {
            getString(R.string.demand_confirmation_private_subtitle, recipientNameOrDefault)
        } else {
            getString(R.string.demand_confirmation_public_subtitle)
        }
        // Only this page uses the eleven-argument form with an animation file. Its key
        // "confirmation" is the one onTargetChanged tracks.
        val infoAndNow = Information(
            R.string.and_now,
            false,
            "thumb_up.json",
            -1,
            confirmationTitle,
            confirmationSubtitle,
            "confirmation",
            false,
            true,
            -1,
            -1
        )

        // notifications
        val notificationTitle = getString(
            if (isPrivateDemand) R.string.demand_confirmation_notification_private_title
            else R.string.demand_confirmation_notification_public_title
        )
        val notificationSubtitle =
            getString(if (isPrivateDemand) R.string.demand_confirmation_notification_private_subtitle else
                R.string.demand_confirmation_notification_public_subtitle)
        // Read once at creation. If notifications are enabled later, the page changes only through
        // onPushAccepted.
        val notificationValidated = PushManager.areNotificationsEnabled(applicationContext)
        val infoNotification = Information(
            R.string.next,
            false,
            R.drawable.ic_notifications_active_onbording,
            notificationTitle,
            notificationSubtitle,
            "notification",
            !notificationValidated,
            false,
            R.string.demand_confirmation_notification_action,
            R.string.demand_confirmation_notification_action_validated
        )

        // phone number
        val phoneTitle = getString(
            if (isPrivateDemand) R.string.demand_confirmation_phone_private_title
            else R.string.demand_confirmation_phone_public_title
        )
        val phoneSubtitle = if (isPrivateDemand) {
            getString(R.string.demand_confirmation_phone_private_subtitle, recipientNameOrDefault)
        } else {
            getString(R.string.demand_confirmation_phone_public_subtitle)
        }
        // A snapshot taken at creation. A successful return from the phone screen updates the page
        // through markValidated("phone") in onActivityResult.
        val phoneValidated = presenter.hasPhoneNumber()
        val infoPhoneNumber = Information(
            R.string.next,
            false,
            R.drawable.ic_printed_call_onbording,
            phoneTitle,
            phoneSubtitle,
            "phone",
            phoneValidated,
            false,
            R.string.demand_confirmation_phone_action,
            R.string.demand_confirmation_phone_action_validated
        )

        // credit card
        val creditCardTitle = getString(R.string.demand_confirmation_credit_card_title)
        val creditCardSubtitle = if (isPrivateDemand) {
            getString(R.string.demand_confirmation_credit_card_private_subtitle, recipientNameOrDefault)
        } else {
            getString(R.string.demand_confirmation_credit_card_public_subtitle)
        }
        // Likewise read once. A RESULT_OK from CreditCardActivity later marks "credit_card"
        // validated.
        val creditCardValidated = presenter.hasCreditCard()
        val infoCreditCard = Information(
            R.string.next,
            false,
            R.drawable.ic_credit_card_onbording,
            creditCardTitle,
            creditCardSubtitle,
            "credit_card",
            creditCardValidated,
            false,
            R.string.demand_confirmation_credit_card_action,
            R.string.demand_confirmation_credit_card_validated
        )

        // insurance
        val insuranceTitle = getString(R.string.demand_confirmation_public_insurance_title)
        // Uses the same isInsuredPackage flag that onSecondaryClick reads to choose between the
        // web page and the tips screen.
        val insuranceSubtitle = getString(
            if (presenter.isInsuredPackage) R.string.demand_confirmation_public_insurance_subtitle else
                R.string.demand_confirmation_public_insurance_not_available_subtitle
        )
        val infoInsurance = Information(
            R.string.next,
            false,
            R.drawable.ic_shield_onbording,
            insuranceTitle,
            insuranceSubtitle,
            "insurance",
            true,
            false,
            R.string.demand_confirmation_public_insurance_action,
            -1
        )

        // contact
        val contactTitle = getString(R.string.demand_confirmation_public_contact_title)
        val contactSubtitle = getString(R.string.demand_confirmation_public_contact_subtitle)
        // The last page. It differs from the others in its button label and second argument.
        val infoContact = Information(
            R.string.see_my_demand,
            true,
            R.drawable.ic_cs_onbording,
            contactTitle,
            contactSubtitle,
            "support",
            true,
            false,
            R.string.demand_confirmation_public_contact_action,
            -1
        )
        // Array order is page order; the keys used later must match the strings given above.
        val infos = arrayOf(
            infoAndNow,
            infoNotification,
            infoPhoneNumber,
            infoCreditCard,
            infoInsurance,
            infoContact
        )
        // Passing this as the callback routes pager events to onTargetChanged, onSecondaryClick
        // and onFinished.
        informationVwPager.bind(infos, this, true)
        // The survey is shown one second after creation. Handler() is bound to the looper of the
        // thread running onCreate, the main thread.
        Handler().postDelayed({
            presenter.showSurvey()
        }, 1000)
    }

    // The presenter is disposed and the push manager reset only after the base class has run its
    // own teardown.
    public override fun onDestroy() {
        super.onDestroy()
        presenter.dispose()
        pushNotificationEventManager.reset()
    }

    public override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, and passes the
        // notification page's screen name.
        pushNotificationEventManager.handlePushResult("carousel_demand_push")
    }

    // Only RESULT_OK marks the card or phone page validated, so a cancelled card or phone screen
    // leaves its page unchanged.
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CREDIT_CARD -> {
                    informationVwPager.markValidated("credit_card")
                }
                REQUEST_CODE_PHONE_NUMBER -> {
                    informationVwPager.markValidated("phone")
                }
                REQUEST_CODE_PROCEED_TO_DEMANDS -> {
                    openMainActivity()
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CODE_PROCEED_TO_DEMANDS) {
            openMainActivity()
        }
    }

    // Maps each page key to a screen name for tracking. A null or unknown key tracks nothing.
    override fun onTargetChanged(target: String?) {
        when (target) {
            "credit_card" -> analyticsManager.trackScreenDisplayed("carousel_demand_credit_card", null)
            "notification" -> analyticsManager.trackScreenDisplayed("carousel_demand_push", null)
            "phone" -> analyticsManager.trackScreenDisplayed("carousel_demand_phone", null)
            "insurance" -> analyticsManager.trackScreenDisplayed("carousel_demand_guarantee", null)
            "support" -> analyticsManager.trackScreenDisplayed("carousel_demand_customer_support", null)
            "confirmation" -> analyticsManager.trackScreenDisplayed("carousel_demand_confirmation", null)
        }
    }

    // Tracks the achievement event and marks it in the presenter before choosing the next step. A
    // phone screen started here uses request code 128, so its result is routed to
    // openMainActivity. Otherwise the presenter's proceed takes over.
    override fun onFinished() {
        val props = Properties()
        Analytics.with(analyticsManager.application).track("carousel_demand_achieved_front", props)
        presenter.markAchieved()
        if (presenter.hasPhoneNumber()) {
            startPhoneNumberActivity(
                REQUEST_CODE_PROCEED_TO_DEMANDS,
                true,
                "carousel_demand_phone_end"
            )
        } else {
            presenter.proceed()
        }
    }

    // Runs the secondary action of the page whose key is given. Any other key returns without
    // doing anything.
    override fun onSecondaryClick(target: String?) {
        when (target) {
            "credit_card" -> startActivityForResult(
                CreditCardActivity.createIntent(
                    applicationContext,
                    "carousel_demand_credit_card"
                ), REQUEST_CODE_CREDIT_CARD
            )
            "phone" -> startPhoneNumberActivity(
                REQUEST_CODE_PHONE_NUMBER,
                false,
                "carousel_demand_phone"
            )
            "support" -> {
                // The listener is set before show so that the call and chat choices reach
                // onCallSupportRequested and onChatSupportRequested.
                val helpFragment = HelpBottomSheetDialogFragment.newInstance(presenter.demandId, false)
                helpFragment.listener = this
                helpFragment.show(supportFragmentManager, "help_bottom_sheet_fragment_tag")
            }
            "insurance" -> if (presenter.isInsuredPackage) {
                startActivity(
                    WebViewActivity.newIntent(
                        applicationContext,
                        "https://insurance.example/assurance",
                        false
                    )
                )
            } else {
                val title = getString(R.string.demand_confirmation_tips_title)
                startActivity(
                    TipsActivity.newIntent(
                        applicationContext,
                        "carrousel-publication-without-insurance",
                        title,
                        "carousel_demand_guarantee"
                    )
                )
            }
            "notification" ->                 // click enable notification
                pushNotificationEventManager.onEnableClick(coordinatorLyt)
            else -> return
        }
    }

    // Choosing to call support makes the presenter skip.
    override fun onCallSupportRequested() {
        presenter.skip()
    }

    override fun onChatSupportRequested() {
        analyticsManager.trackScreenDisplayed("intercom", null)
    }

    override fun onPushAccepted() {
        informationVwPager.markValidated("notification")
    }

    // The presenter calls this when the demand may be left at once; the close button then takes
    // the same exit as a back press.
    fun onCancellable() {
        cancelBtn.setVisible()
        cancelBtn.setOnClickListener(OnCancellableClickListener(this))
    }

    // showCancelActionBar fills two parameters of newIntent. The recipient name comes from the
    // presenter and may be null.
    private fun startPhoneNumberActivity(
        requestCode: Int,
        showCancelActionBar: Boolean,
        source: String
    ) {
        startActivityForResult(
            PhoneNumberActivity.newIntent(
                applicationContext,
                true,
                presenter.getRecipientName(),
                showCancelActionBar,
                showCancelActionBar,
                source
            ), requestCode
        )
    }

    // Both branches open the main screen with CUSTOMER_ACTIVITY_PENDING and finish this one. For a
    // guest, CLEAR_TASK with NEW_TASK also removes every earlier activity of the task, so back
    // cannot reach the publishing flow.
    fun openMainActivity() {
        if (isGuestAuthenticated) {
            val mainActivityIntent = MainActivity.createIntent(
                applicationContext,
                action = MainAction.CUSTOMER_ACTIVITY_PENDING
            )
            mainActivityIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(mainActivityIntent)
            finish()
        } else {
            startActivity(
                MainActivity.createIntent(
                    applicationContext,
                    action = MainAction.CUSTOMER_ACTIVITY_PENDING
                )
            )
            finish()
        }
    }

    companion object {
        private const val DEMAND_ID_EXTRA = "demand_id"
        private const val RECIPIENT_NAME_EXTRA = "recipient_name"
        private const val IS_PRIVATE_EXTRA = "is_private"
        private const val IS_INSURED_PACKAGE_EXTRA = "is_insured_package"
        private const val IS_GUEST_AUTHENTICATED_AFTER_PUBLISHING =
            "isGuestAuthenticatedAfterPublishing"
        /**
         * The request codes must stay distinct, because onActivityResult tells the card, phone and
         * proceed results apart only by this code.
         */
        private const val REQUEST_CODE_CREDIT_CARD = 106
        private const val REQUEST_CODE_PROCEED_TO_DEMANDS = 128
        private const val REQUEST_CODE_PHONE_NUMBER = 129

        /**
         * Puts the extras onCreate reads. The recipient name is read only for a private demand.
         */
        fun createIntent(
            context: Context,
            demandId: String?,
            recipientName: String?,
            isPrivate: Boolean,
            isInsuredPackage: Boolean,
            isGuestAuthenticatedAfterPublishing: Boolean
        ): Intent {
            val intent = Intent(context, DemandConfirmationActivity::class.java)
            intent.putExtra(DEMAND_ID_EXTRA, demandId)
            intent.putExtra(RECIPIENT_NAME_EXTRA, recipientName)
            intent.putExtra(IS_PRIVATE_EXTRA, isPrivate)
            intent.putExtra(IS_INSURED_PACKAGE_EXTRA, isInsuredPackage)
            intent.putExtra(IS_GUEST_AUTHENTICATED_AFTER_PUBLISHING, isGuestAuthenticatedAfterPublishing)
            return intent
        }
    }
}
