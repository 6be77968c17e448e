/*
 * Hosts the sign-in and sign-up flow and swaps three forms (the dispatcher, sign-in and sign-up)
 * in one container; authMethod records which form is showing, is kept across recreation and sets
 * the toolbar title. At startup it checks Google Play services, connects the Google API client and
 * registers a Facebook login callback. Social login starts in onSocialSignInPrimary (Facebook) or
 * onSocialSignInSecondary (Google), and the results come back through onActivityResult, which
 * hands tokens to the presenter. A successful login ends in onSignInCompleted, which records
 * analytics, sets RESULT_OK and finishes. Failures go through onSocialSignInError, which offers a
 * retry with the same provider.
 */
package com.normevio.ui.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.domain.model.user.Profile
import com.normevio.models.UserAddress
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RefreshWorkingZoneEvent
import com.normevio.ui.authentication.signIn.SignInFragment
import com.normevio.ui.authentication.signUp.SignUpFragment
import com.normevio.ui.authentication.socialSignIn.SocialSignInPresenter
import com.normevio.utils.UtilsFacebook
import com.normevio.utils.`UtilsFacebook$FacebookListener` as FacebookListener
import com.normevio.utils.UtilsKeyboard
import com.normevio.utils.UtilsPlayServices
import com.normevio.utils.UtilsPlayServices.PlayServicesListener
import com.normevio.views.base.BaseActivity
import icepick.State
import java.util.Arrays
import java.util.Locale
import kotlinx.android.synthetic.main.activity_authentication.*

class AuthenticationActivity : BaseActivity(), AuthenticationView.AuthenticationMainView, AuthenticationView.SocialSignInView,
        PlayServicesListener.AuthenticationListener, FacebookListener.AuthenticationListener, ViewTreeObserver
.OnGlobalLayoutListener {

    // Saved with the instance state. While it is true, onSocialSignInSecondary shows no error when
    // it cannot build a Google sign-in intent.
    @State @JvmField var isResolvingGoogleError: Boolean = false

    // The value 100 is the dispatcher, 101 sign-in and 102 sign-up. Each show method sets it
    // before replaceFragment so that updateToolbarTitle picks the matching title.
    @State @JvmField var authMethod: Int = 100

    // Kept so that onActivityResult can pass Smart Lock results (1001, 1002) to its presenter. It
    // stays null until the sign-in form is first shown.
    private var signInFragment: SignInFragment? = null


    // Makes onGlobalLayout change the padding only when the keyboard appears or goes away, not on
    // every layout pass.
    private var keyboardShown: Boolean = false

    // Used without a null check in onDestroy, onTokenReceived and signInWithGoogleToken, so it
    // must be set before any of them runs.
    lateinit var presenter: SocialSignInPresenter

    // Set only by connectGoogleApiClient. While it is null, no Google sign-in intent can be built.
    private var googleApiClient:GoogleApiClient? = null
    private var callbackManager: CallbackManager? = null

    companion object {
        /**
         * The method value picks the first form: 101 opens sign-in, 102 opens sign-up, and any
         * other value opens the dispatcher. getSignUpType returns the origin value later.
         */
        fun createIntent(context: Context, method: Int, origin:Int, originTracking: String?): Intent {
            val intent = Intent(context, AuthenticationActivity::class.java)
            intent.putExtra("method_key", method)
            intent.putExtra("origin_key", origin)
            intent.putExtra("origin_tracking_key", originTracking)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.inject(this)


        setContentView(R.layout.activity_authentication)

        // Only a fresh start reads the extra, so a value restored from saved state is not
        // overwritten. A missing extra gives 0, which the when below treats as the dispatcher.
        if (savedInstanceState == null) {
            authMethod = intent.getIntExtra("method_key", 0)
        }

        // Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        updateToolbarTitle()

        // Play services
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(this)
        if (status != ConnectionResult.SUCCESS) {
            // A resolvable problem shows the Play services dialog with request code 100, and
            // cancelling it closes the screen. Its result arrives in onActivityResult case 100.
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(this, status, 100) { finish() }.show()
            } else {
                // An unresolvable problem shows an explanatory dialog. Any dismissal, including
                // its button, finishes the activity.
                AlertDialog.Builder(this)
                        .setTitle(R.string.error_play_services_title)
                        .setMessage(R.string.error_play_services_message)
                        .setNegativeButton(R.string.error_play_services_button) { dialog, _ -> dialog.dismiss() }
                        .setOnDismissListener { finish() }
                        .create().show()
            }
        } else {
            checkPlayServices()
        }

        // Facebook
        val manager = CallbackManager.Factory.create()
        // Facebook delivers its login result to this manager only when onActivityResult forwards
        // Facebook request codes to it, so the field below must stay set.
        LoginManager.getInstance().registerCallback(manager, UtilsFacebook.createLoginCallback(this))
        callbackManager = manager

        // Runs again after recreation. The show methods then reuse the fragment found by its tag
        // instead of creating a new one.
        when (authMethod) {
            100 -> showAuthDispatcher(false)
            101 -> onAlreadyRegisteredClicked(null)
            102 -> onSignUpClicked(null)
            else -> showAuthDispatcher(false)
        }
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun onGlobalLayout() {
        if (scrollView != null) {
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            // The keyboard is taken as open when the visible frame ends above the scroll view's
            // height. Example: a height of 1800 and a visible bottom of 1100 give 700, which
            // becomes the bottom padding, and the view scrolls to the top. A value of 0 or less
            // clears the padding.
            val heightDiff = scrollView.height - r.bottom
            // While the keyboard stays shown, a change in size is not applied, because only
            // transitions of keyboardShown update the padding.
            if (heightDiff <= 0 && keyboardShown) {
                keyboardShown = false
                scrollView.setPadding(0, 0, 0, 0)
            } else if (heightDiff > 0 && !keyboardShown) {
                keyboardShown = true
                scrollView.setPadding(0, 0, 0, heightDiff)
                scrollView.scrollTo(0, 0)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getEmail(): String ="onboarding"

    override fun onStart() {
        super.onStart()
        // The listener is attached only while the activity is started. onStop removes it, which
        // keeps the additions and removals paired.
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onStop() {
        scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onStop()
    }

    // Stores the flag reported by the Play services helper, which onSocialSignInSecondary reads
    // later.
    override fun onSignInStateChanged(isResolvingGoogleError: Boolean) {
        this.isResolvingGoogleError = isResolvingGoogleError
    }

    // The Play services error dialog was dismissed without a fix: the screen closes, as in onCreate.
    override fun onConnectionError() {
        finish()
    }




    override fun onSignInCompleted(method: String, profile: Profile, isSignUp:Boolean) {
        // Steps in order: stop the loading view, identify the user and the subscription, track
        // sign-up or sign-in, post the working zone, then return RESULT_OK.
        setLoading(false)

        analyticsManager.identifyUser(profile.user.id, profile.user.firstName, profile.user.lastName, profile.user.shortName, profile.privateData?.email, profile.user.profilePictureUrl, profile.gender.name, profile.createdAt, profile.birthday)
        // With no subscription plan, the user is reported as not subscribed with 0 credits, and
        // the other plan fields are null. The plan type name is lowercased with the French locale.
        analyticsManager.identifySubscription(profile.subscriptionPlan?.hasSubscribed ?: false,
                profile.subscriptionPlan?.lastPlanId, profile.subscriptionPlan?.subscriptionStatus, profile.subscriptionPlan?.subscriptionType?.name?.toLowerCase(Locale.FRENCH), profile.subscriptionPlan?.leadCreditsBalance ?: 0F)
        if (analyticsManager.userRepository.isSupplierAccount()) {
            analyticsManager.identifySupplierSignup()
        }

        val authMethod = AnalyticsManager.toAuthMethod(method)
        if (isSignUp) {
            analyticsManager.trackUserSignUp(authMethod, "onboarding")
        } else {
            analyticsManager.trackUserSignIn(authMethod, "onboarding")
        }

        // The event is posted only when the profile has a working zone. It carries the zone's
        // coordinates, city and radius.
        profile.workingZone?.let {
            bus.post(RefreshWorkingZoneEvent(UserAddress(it.lat, it.lng, it.city), it.radius))
        }

        analyticsManager.identifyTrait("status_professional", profile.isProfessional.toString())

        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onSignUpClicked(prefilledEmail: String?) {
        UtilsKeyboard.hideKeyboard(this)
        // Reusing the fragment found by its tag keeps a sign-up form that already exists. A
        // prefilled email is set on it before it is shown.
        var frag = supportFragmentManager.findFragmentByTag("SignUpFragment")
        if (frag == null) {
            frag = SignUpFragment()
        }

        if (prefilledEmail != null) {
            (frag as SignUpFragment).setPrefilledEmail(prefilledEmail)
        }

        authMethod = 102
        replaceFragment(frag, "SignUpFragment", false)
        analyticsManager.trackAuthenticationSignUp("onboarding")
    }




    // The Facebook token goes to the presenter, whose result comes back through onSignInCompleted
    // or the error callbacks.
    override fun onTokenReceived(userId: String, token: String) {
        presenter.registerWithSocial(userId, token)
    }




    // A cancelled Facebook login leaves the screen as it is.
    override fun onCancelled() {
    }

    // finishAffinity closes this activity and the activities below it in the task that share its
    // affinity.
    override fun finishAuthentication() {
        ActivityCompat.finishAffinity(this)
    }

    override fun onFacebookError(message: String) {
        onSocialSignInError("facebook", message)
    }

    fun connectGoogleApiClient(apiClient: GoogleApiClient) {
        isResolvingGoogleError = false
        googleApiClient = apiClient
        // Connects only when the client is neither connected nor connecting, so repeated calls
        // never start a second connection.
        if (!apiClient.isConnected && !apiClient.isConnecting) {
            apiClient.connect()
        }
    }

    fun completeSocialSignIn(provider: String, message: String?, email: String) {
        // Shows the email argument as an info message, where completeSocialSignUp shows it as an
        // error. Both record the failure with the provider and message.
        showInfoMessage(email)
        analyticsManager.trackAuthenticationFailure(provider, message, "onboarding")
    }

    fun completeSocialSignUp(provider: String, message: String?, email: String) {
        showErrorMessage(email)
        analyticsManager.trackAuthenticationFailure(provider, message, "onboarding")
    }

    fun showSocialSignInError(uri: String) {
        // Maps the provider key to a localized message. Only "facebook" and "gplus" have a retry
        // action in onSocialSignInError.
        val message: String = when (uri) {
            "facebook" -> getString(R.string.auth_error_connection_facebook)
            "gplus" -> getString(R.string.auth_error_connection_google)
            else -> ""
        }

        onSocialSignInError(uri, message)
    }

    fun showGooglePlusNetworkError() {
        val message = getString(R.string.network_error_description)
        onSocialSignInError("gplus", message)
    }

    private fun onSocialSignInError(uri: String, message: String) {
        // Records the failure, then shows the message with a callback. For any provider key other
        // than the two matched below, the callback does nothing.
        analyticsManager.trackAuthenticationFailure(uri, message, "onboarding")

        // Lets the user retry the same provider
        showMessageWithCallback(message, {
            when (uri) {
                "facebook" -> onSocialSignInPrimary()
                "gplus" -> onSocialSignInSecondary()
            }
        })
    }


    // Returns the origin passed to createIntent, or 0 when the extra or the intent is absent.
    override fun getSignUpType(): Int = intent?.getIntExtra("origin_key", 0) ?: 0


    override fun onAlreadyRegisteredClicked(prefilledEmail: String?) {
        UtilsKeyboard.hideKeyboard(this)
        // Updates the field that onActivityResult uses for Smart Lock, reusing the fragment found
        // by its tag when there is one.
        signInFragment = supportFragmentManager.findFragmentByTag("SignInFragment") as? SignInFragment
                ?: SignInFragment()

        if (prefilledEmail != null) {
            signInFragment!!.setCurrentEmail(prefilledEmail)
        }

        authMethod = 101
        signInFragment?.let { replaceFragment(it, "SignInFragment", false) }
        analyticsManager.trackAuthenticationSignIn("onboarding")

    }

    fun replaceFragment(frag: Fragment, tag: String, back: Boolean) {

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // A back move uses the platform's slide-in-left and slide-out-right animations, and a
        // forward move uses the app's slide-in-right and slide-out-left.
        ft.setCustomAnimations(if (back) android.R.anim.slide_in_left else R.anim.slide_in_right,
                if (back) android.R.anim.slide_out_right else R.anim.slide_out_left)
        ft.replace(R.id.formContainer, frag, tag)
        // commit runs asynchronously, so the title comes from authMethod, which callers set before
        // this call, and not from the new fragment.
        ft.commit()
        updateToolbarTitle()

        scrollView.scrollTo(0, 0)
    }

    fun showAuthDispatcher(back: Boolean) {
        UtilsKeyboard.hideKeyboard(this)
        // showAuthDispatcher(true) from onBackPressed gives the back animation, while the first
        // display from onCreate uses the forward animation.
        val frag = supportFragmentManager.findFragmentByTag("AuthDispatcherFragment") ?: AuthDispatcherFragment()
        authMethod = 100
        replaceFragment(frag, "AuthDispatcherFragment", back)
        analyticsManager.trackAuthenticationStart("onboarding")
    }

    fun updateToolbarTitle() {
        // 101 gives the sign-in title. 100, 102 and any other value give the sign-up title.
        toolbar.setTitle(if (authMethod == 101) R.string.sign_in_title_page else R.string.sign_up_title_page)
    }



    fun signInWithGoogleToken(token: String, email: String?) {
        presenter.signInWithToken(token, email)
    }

    override fun finishAddProfile() {
    }

    override fun onBackPressed() {
        val frag = supportFragmentManager.findFragmentByTag("AuthDispatcherFragment")
        // From the sign-in or sign-up form, back returns to the dispatcher. Only a visible
        // dispatcher closes the activity.
        if (frag == null || !frag.isVisible) {
            showAuthDispatcher(true)
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Code 112 is the Google sign-in intent, 100 the Play services error dialog, and 200 a
        // connection resolution. Facebook codes fall through to the callback manager.
        when (requestCode) {
            112 -> {
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent)
                if (result.status.isSuccess) {
                    val acct = result.signInAccount
                    // With no account, or a null id token, the generic Google error is shown.
                    if (acct != null && acct.idToken != null) {
                        signInWithGoogleToken(acct.idToken!!, acct.email)
                    } else {
                        showSocialSignInError("gplus")
                    }
                } else {
                    // Status 7 shows the network message, and the listed codes show the generic
                    // Google error. Any other failing status shows nothing.
                    when (result.status.statusCode) {
                        7 -> showGooglePlusNetworkError()
                        17, 10, 13, 8, 5, 6, 4, 15 -> showSocialSignInError("gplus")
                    }
                }
            }
            100 -> if (resultCode == Activity.RESULT_OK) {
                // Once Play services is fixed, the connection is started again through the same
                // helper that onCreate uses.
                UtilsPlayServices.connectGoogleApi(this, this)
            } else {
                showSocialSignInError("gplus")
            }
            200 -> if (resultCode == Activity.RESULT_OK) {
                // The resolution succeeded, so the flag is cleared and the stored client
                // reconnects if it is idle.
                isResolvingGoogleError = false
                if (googleApiClient != null && !googleApiClient!!.isConnected && !googleApiClient!!.isConnecting) {
                    googleApiClient!!.connect()
                }
            } else {
                showSocialSignInError("gplus")
            }
            else -> if (FacebookSdk.isFacebookRequestCode(requestCode)) {
                callbackManager?.onActivityResult(requestCode, resultCode, intent)
            }
        }

        // This is a separate when, so the codes 1001 and 1002 are also checked by the else branch
        // above before the sign-in presenter gets them.
        when (requestCode) {
            1001 -> {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // Passed on as it is, even when the extra is missing and the credential is
                    // null.
                    val credential: Credential? = intent.getParcelableExtra(Credential.EXTRA_KEY)
                    signInFragment?.presenter?.signInWithCredential(credential)
                }
            }
            1002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    signInFragment?.presenter?.requestSmartLock()
                }
            }
        }
    }

    override fun setLoading(value: Boolean) {
        loadingVw.setLoading(value)
    }

    override fun onNetworkUnavailable() {
        val message = getString(R.string.network_error_description)
        // The error is reported under "facebook", so retry starts the Facebook login again.
        onSocialSignInError("facebook", message)
    }

    /**
     * Begin Facebook authentication
     */
    override fun onSocialSignInPrimary() {

        // The read permissions come from a string array resource.
        val permissions = Arrays.asList(*applicationContext.resources.getStringArray(R.array.facebook_permission))

        LoginManager.getInstance().logInWithReadPermissions(this, permissions)
    }

    override fun onSocialSignInSecondary() {
        var intent: Intent? = null
        // A sign-in intent can be built only once connectGoogleApiClient has stored a client.
        if (googleApiClient != null) {
            intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient!!)
        }
        if (intent != null) {
            startActivityForResult(intent, 112)
        } else {
            // While a Google error is being resolved, no extra error message is shown.
            if (!isResolvingGoogleError) {
                showSocialSignInError("gplus")
            }
        }
    }

    /**
     * Begin Google Plus
     */

    fun checkPlayServices() {
        // onActivityResult case 100 calls the same helper after the Play services dialog succeeds.
        UtilsPlayServices.connectGoogleApi(this, this)
    }

}
