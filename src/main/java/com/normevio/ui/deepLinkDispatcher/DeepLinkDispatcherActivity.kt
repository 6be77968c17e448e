/*
 * Turns an incoming link into app navigation. handleIntent parses the intent's data URI into
 * StateArgs.Args and passes it to the presenter through onSubscribe, then passes the guest flag.
 * The presenter answers by calling the open* methods. Most of them only append an Intent to
 * pendingIntents, and startPendingIntents later launches the whole list as one back stack and
 * closes this screen. The landing openers instead start their screen at once and finish.
 * Authentication that needs a result comes back through onActivityResult, which calls
 * onAuthenticated.
 */
package com.normevio.ui.deepLinkDispatcher

import android.app.Activity
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.extension.putIntentArgs
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail
import com.normevio.modelsView.DemandType
import com.normevio.module.push.PushManager
import com.normevio.ui.archive.ArchiveActivity
import com.normevio.ui.authentication.AuthenticationActivity
import com.normevio.ui.bankAccount.BankAccountActivity
import com.normevio.ui.contacts.ContactsActivity
import com.normevio.ui.conversation.ConversationActivity
import com.normevio.ui.creditCard.CreditCardActivity
import com.normevio.ui.deepLinkDispatcher.model.DemandAction
import com.normevio.ui.deepLinkDispatcher.model.StateArgs
import com.normevio.ui.demand.DemandActivity
import com.normevio.ui.fieldOfExpertise.list.FieldOfExpertiseUserListActivity
import com.normevio.ui.hubAndSpoke.intro.HubAndSpokeIntroActivity
import com.normevio.ui.landing.LandingActivity
import com.normevio.ui.legalStatus.dispatcher.LegalStatusDispatcherActivity
import com.normevio.ui.main.MainActivity
import com.normevio.ui.main.model.MainAction
import com.normevio.ui.phoneNumber.PhoneNumberActivity
import com.normevio.ui.profile.ProfileActivity
import com.normevio.ui.profile.edit.ProfileEditActivity
import com.normevio.ui.profile.evaluations.EvaluationsActivity
import com.normevio.ui.proposition.PropositionActivity
import com.normevio.ui.settings.SettingsActivity
import com.normevio.ui.sponsorship.SponsorshipActivity
import com.normevio.ui.switcher.confirmation.SwitcherConfirmationActivity
import com.normevio.ui.switcher.confirmation.models.Args
import com.normevio.ui.userCredentials.CredentialActivity
import com.normevio.ui.webView.WebViewActivity
import com.normevio.ui.wizard.customer.intro.WizardCustomerIntroActivity
import com.normevio.utils.UtilsTheme
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import com.normevio.views.custom.LoadingView
import io.intercom.android.sdk.Intercom
import kotlinx.android.synthetic.main.activity_deep_link_dispatcher.*

class DeepLinkDispatcherActivity : BaseActivity(), DeeplinkDispatcherContract.View {

    // Set in onCreate from the view component. If that component is null or of another type, this
    // stays unset, and the onAttach call that follows throws UninitializedPropertyAccessException.
    lateinit var presenter: DeeplinkDispatcherContract.Presenter

    // Filled in call order by the open* methods and read by startPendingIntents and
    // dispatchIntercomPush. The last entry becomes the visible screen and the earlier ones sit
    // beneath it in the back stack.
    private val pendingIntents : ArrayList<Intent> = ArrayList()

    companion object {

        // The URL becomes the intent data that toStateArgs parses, and IS_GUEST is read back in
        // handleIntent.
        fun createIntent(context: Context, url: String, isGuest:Boolean):Intent{
            val intent = Intent(context, DeepLinkDispatcherActivity::class.java)
            intent.data = Uri.parse(url)
            intent.putExtra("IS_GUEST",isGuest)
            return intent
        }

    }

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (this.activityViewComponent as DaggerAppComponent.ViewComponentImpl?)?.let {
            this.presenter = it.deeplinkDispatcherPresenterProvider.get()
        }
        setContentView(R.layout.activity_deep_link_dispatcher)
        // Must come before handleIntent, because handleIntent immediately calls presenter methods
        // that may call back into this view.
        this.presenter.onAttach(this)
        handleIntent(intent)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the onSubscribe call made in handleIntent.
        this.presenter.onUnSubscribe()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A link delivered to an already running instance goes through the same
        // parse-and-subscribe steps as the first one.
        handleIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 120 is the request code used by openAuthenticationForResult. Cancelled or failed results
        // are ignored, so the presenter is not notified.
        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            this.presenter.onAuthenticated()
        }
    }

    // endregion

    // region Intent handling

    fun handleIntent(intent: Intent?) {

        // A null intent or an intent without data gives null args.
        this.presenter.onSubscribe(toStateArgs(intent?.data))
        var isGuest = false
        if (intent != null) {
            // A missing extra counts as not guest.
            isGuest = intent.getBooleanExtra("IS_GUEST",false)
        }
        presenter.setGuest(isGuest)
    }
    // endregion

    // region View

    override fun showError(error: Error) {}

    override fun showLoading() {
        this.loadingVw.setLoading(true)
    }

    override fun hideLoading() {}

    override fun startPendingIntents() {
        // Bundles every queued intent into one PendingIntent, using request code 0 and
        // FLAG_ONE_SHOT, and sends it.
        val pending = PendingIntent.getActivities(applicationContext,
                0,
                pendingIntents.toTypedArray(),
                PendingIntent.FLAG_ONE_SHOT)
        pending.send()
        // The dispatcher has no screen of its own to keep once the target stack is launched.
        finish()
    }

    // endregion

    // region Opens
    fun toStateArgs(uri: Uri?): StateArgs.Args? {
        var args: StateArgs.Args? = null
        if (uri != null) {
            val params = HashMap<String, String>()
            for (name in uri.queryParameterNames) {
                val value = uri.getQueryParameter(name)
                if (value != null) {
                    params.put(name, value)
                }
            }
            args = StateArgs.Args(uri.toString(),
                    uri.scheme,
                    uri.host,
                    uri.pathSegments,
                    params)
        }
        return args
    }

    override fun openPhoneNumber(isConfirmation: Boolean, phone: String?) {
        // A null phone is passed on as an empty string.
        pendingIntents.add(PhoneNumberActivity.newIntent(applicationContext, isConfirmation,null, true, false, phone.orEmpty()))
    }

    override fun openAuthentication() {
        // Queued like a destination, unlike openAuthenticationForResult, which starts at once.
        pendingIntents.add(AuthenticationActivity.createIntent(applicationContext, 101, 3,"deeplink"))
    }

    override fun openAuthenticationForResult() {
        // Started immediately rather than queued, so the result can reach onActivityResult under
        // code 120.
        startActivityForResult(
            AuthenticationActivity.createIntent(applicationContext, 100, 3,"deeplink"),
            120)
    }

    override fun openLandingWithDeepLink(deepLink: String) {
        val intent = LandingActivity.createIntent(applicationContext, deepLink)
        // These flags clear the existing task so landing becomes its only screen. Intents queued
        // so far are never sent on this path.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun openLanding() {
        val intentLanding = LandingActivity.createIntent(applicationContext, null)
        // Launched as a launcher entry in a new task, then this screen finishes without sending
        // queued intents.
        intentLanding.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intentLanding.action = Intent.ACTION_MAIN
        intentLanding.addCategory(Intent.CATEGORY_LAUNCHER)
        startActivity(intentLanding)
        finish()
    }

    override fun openDemand(demandAction: DemandAction, demandId: String, isProposition: Boolean, source: String?) {
        // Maps the action to the key string DemandActivity receives.
        val intentDemandActionKey = when(demandAction){
            DemandAction.DETAIL -> "demand_detail_action_key"
            DemandAction.DASHBOARD -> "demand_dashboard_action_key"
        }

        pendingIntents.add(
                DemandActivity.createIntent(applicationContext, demandId, intentDemandActionKey, null, isProposition, source))
    }

    override fun openProposition(demand: Demand, propositionId: String, isFlow: Boolean, source: String?) {
        pendingIntents.add(PropositionActivity.createIntent(applicationContext, demand, propositionId, isFlow, source))
    }

    override fun openConversation(demand: Demand, proposition: PropositionDetail, isProposition: Boolean) {
        // The third argument is forwarded as isProposition. Price and payment claimed
        // are always off.
        pendingIntents.add(ConversationActivity.createIntent(applicationContext, demand, proposition, isProposition, false, false))
    }

    override fun openConversationDetail(demand: Demand, propositionDetail: PropositionDetail, isProposition: Boolean) {
        // Same call as openConversation, with the two trailing flags also false.
        pendingIntents.add(ConversationActivity.createIntent(applicationContext, demand, propositionDetail, isProposition, false, false))
    }

    override fun openContacts() {
        pendingIntents.add(ContactsActivity.createIntent(applicationContext))
    }

    override fun openEvaluations() {
        // A null user id, unlike openEvaluationsForUser, which passes a specific user.
        pendingIntents.add(EvaluationsActivity.newIntent(applicationContext, null))
    }

    override fun openEvaluationsForUser(userId: String, source: String?) {
        pendingIntents.add(EvaluationsActivity.newIntent(applicationContext, userId))
    }

    override fun openArchive() {
        pendingIntents.add(Intent(applicationContext, ArchiveActivity::class.java))
    }

    override fun openMain(action: MainAction, source: String?) {
        pendingIntents.add(MainActivity.createIntent(applicationContext, source, action = action))
    }

    override fun openFieldOfExpertiseUsers() {
        pendingIntents.add(FieldOfExpertiseUserListActivity.createIntent(applicationContext))
    }

    override fun openProfile(userId: String, source: String?) {
        pendingIntents.add(ProfileActivity.createIntent(applicationContext, userId, source, false, 0))
    }

    override fun openLegalStatus(source: String?) {
        pendingIntents.add(LegalStatusDispatcherActivity.createIntent(applicationContext, null, source))
    }

    override fun openCredential() {
        pendingIntents.add(Intent(applicationContext, CredentialActivity::class.java))
    }

    override fun openProfileEdit() {
        pendingIntents.add(Intent(applicationContext, ProfileEditActivity::class.java))
    }

    override fun openSettings() {
        pendingIntents.add(Intent(applicationContext, SettingsActivity::class.java))
    }

    override fun openPushManager() {
        // openLanding finishes this screen first, then the notification settings are opened from
        // the application context.
        this.openLanding()
        PushManager.openNotificationSettings(applicationContext)
    }

    override fun openWebView(url: String, needToken: Boolean) {
        pendingIntents.add(WebViewActivity.newIntent(applicationContext, url, needToken))
    }

    override fun openCreditCard(creditCardId: String?) {
        pendingIntents.add(CreditCardActivity.createIntent(applicationContext, creditCardId))
    }

    override fun openBankAccount() {
        pendingIntents.add(BankAccountActivity.createIntent(applicationContext, false, false, true))
    }

    override fun openSponsorship(originTracking: String?) {
        pendingIntents.add(SponsorshipActivity.createIntent(applicationContext, originTracking))
    }

    override fun openHubAndSpokeIntro(originTracking: String?) {
        pendingIntents.add(HubAndSpokeIntroActivity.createIntent(applicationContext, null, originTracking))
    }

    override fun openSwitcherConfirmation(switchMode: SwitchMode, sourceDeeplink: String?) {
        pendingIntents.add(Intent(applicationContext, SwitcherConfirmationActivity::class.java).apply {
            // A null source is stored as an empty origin.
            putIntentArgs(Args(targetMode = switchMode, origin = sourceDeeplink.orEmpty()))
        })
    }

    override fun openWizardCustomerIntro(friendlyId: String, source: String?, externalId:String?, isProposition: Boolean) {
        val intent = WizardCustomerIntroActivity.createIntent(applicationContext, source, externalId, isProposition)
        // These extras are added on top of whatever createIntent puts in the intent.
        intent.putExtra("demand_type_key", DemandType.DEFAULT)
        intent.putExtra("package_friendly_id_key", friendlyId)
        pendingIntents.add(intent)
    }

    override fun resolveDynamicLink() {
        // Asynchronous: the presenter gets its answer later through onDeepLink. A result with no
        // data or no link, or a failure, ends up as null args. The success listener is scoped to
        // this activity, but the failure listener is not.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(this) { pendingDynamicLinkData ->
                    this.presenter.onDeepLink(toStateArgs(pendingDynamicLinkData?.link))
                }
                .addOnFailureListener {
                    this.presenter.onDeepLink(null)
                }
    }

    override fun dispatchIntercomPush() {
        if(pendingIntents.count() > 0) {
            // Intercom receives a stack built from the first queued intent only. Any later entries
            // are not part of it.
            val stackBuilder = TaskStackBuilder.create(applicationContext).addNextIntent(pendingIntents[0])
            Intercom.client().handlePushMessage(stackBuilder)
        } else {
            Intercom.client().handlePushMessage()
        }
    }

    override fun restoreTheme() {
        // Saves the supplier theme, while applyTheme saves the customer theme.
        UtilsTheme.saveSupplierTheme(this)
    }

    override fun applyTheme() {
        UtilsTheme.saveCustomerTheme(this)
    }

    // endregion
}
