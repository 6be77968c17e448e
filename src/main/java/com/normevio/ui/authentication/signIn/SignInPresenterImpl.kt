/*
 * Drives sign-in: it fetches a stored SmartLock credential, signs in with a password, requests a
 * password-reset email, and saves the account session state before telling the host.
 * initCredentialsLogin stores the clients and asks for a credential, and handleCredential then
 * fills the email field, signs in with the password, or tries a silent Google sign-in. A loading
 * flag set around repository calls stops a second request from starting while one is in flight.
 * Session state is written on an io thread and the result is delivered on the main thread. The
 * view is cast to SignInFragment throughout, and dispose cancels both the tagged repository calls
 * and the subscriptions.
 */
package com.normevio.ui.authentication.signIn

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.IdentityProviders
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.textfield.TextInputEditText
import com.normevio.R
import com.normevio.domain.model.user.AccountSessionState
import com.normevio.domain.model.user.Profile
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.repositories.errors.ErrorRef
import com.normevio.ui.authentication.AuthenticationActivity
import com.normevio.ui.authentication.AuthenticationView.SignInView
import com.normevio.utils.DisposableManager
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.base2.Error
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import timber.log.Timber

class SignInPresenterImpl constructor(view: SignInView, private val userRepository: UserRepository, private val disposables: DisposableManager) : BasePresenterViewImpl<SignInView>(view), SignInPresenter {

    /**
     * While true, signInWithPassword and signInWithEmail return without doing anything; setLoading
     * also mirrors the value to the fragment.
     */
    private var loading = false
    /**
     * All three clients stay null until initCredentialsLogin runs. Without googleSignInClient the
     * Google branch is skipped, and without credentialsClient no credential is saved after a
     * password sign-in.
     */
    private var credentialsClient : CredentialsClient? = null
    private var googleSignInClient : GoogleSignInClient? = null
    private var credentialRequest : CredentialRequest? = null

    override fun initCredentialsLogin(credentialsClient: CredentialsClient, googleSignInClient: GoogleSignInClient, credentialRequest: CredentialRequest) {
        this.credentialsClient = credentialsClient
        this.googleSignInClient = googleSignInClient
        this.credentialRequest = credentialRequest

        // Ask SmartLock for a stored credential
        credentialsClient.request(credentialRequest)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // An unsuccessful request produces no call to the view at all.
                        handleCredential(task.result?.credential)
                    }
                }
    }

    /**
     * Example routing: a null credential shows the retrieve error; no account type with a null
     * password only fills the email field; no account type with a password signs in; a Google type
     * attempts silent sign-in; any other account type does nothing.
     */
    private fun handleCredential(credential: Credential?) {
        if(credential != null) {
            if (credential.accountType == null) {
                //Email or username
                val username = credential.id
                val password = credential.password
                if (password == null) {
                    (view as SignInFragment).requireView().findViewById<TextInputEditText>(R.id.emailEditTxt).setText(username)
                } else {
                    (view as SignInFragment).presenter.signInWithPassword(username, password)
                }
            } else if (credential.accountType == IdentityProviders.GOOGLE && googleSignInClient != null) {
                //Google account
                setLoading(true)
                try {
                    val task = googleSignInClient!!.silentSignIn()
                    // isSuccessful reads the task's state at the moment it is checked.
                    if (task.isSuccessful) {
                        val acct = task.result
                        val googleToken = acct?.idToken
                        val googleEmail = acct?.email
                        val activity = (view as SignInFragment).activity
                        // Forwards only when the host is an AuthenticationActivity and both the
                        // token and the email are present; otherwise only the loading flag is
                        // reset.
                        if (activity is AuthenticationActivity && googleEmail != null && googleToken != null) {
                            activity.signInWithGoogleToken(googleToken, googleEmail)
                        }
                    } else {
                        (view as SignInFragment).showSmartLockRetrieveError(null)
                    }
                    setLoading(false)
                } catch (exception: Exception){
                    (view as SignInFragment).showSmartLockRetrieveError(exception.localizedMessage)
                    setLoading(false)
                }
            }
        } else {
            (view as SignInFragment).showSmartLockRetrieveError(null)
        }
    }

    override fun signInWithPassword(email: String, password: String) {
        if (!loading) {
            setLoading(true)
            // The repository call is tagged with the instance tag, so dispose can cancel it.
            userRepository.createProfile(email, password, getOrCreateInstanceTag(), object : RepositoryCallback<Profile> {
                override fun onSuccess(result: Profile) {
                    val profile: Profile = result
                    // Copied into a local so the nullable property can be checked once and passed
                    // on.
                    val credentialsClient = this@SignInPresenterImpl.credentialsClient
                    credentialsClient?.let {
                        // The credential save runs alongside the session save, and its result is
                        // not waited for.
                        saveCredential(credentialsClient, email, password)
                    }
                    saveSessionState(AccountSessionState.CONNECTED, profile)
                }

                override fun onFailure(error: Error) {
                    // Cleared before dispatching, so that a retry lambda calling
                    // signInWithPassword passes the loading check.
                    setLoading(false)
                    // Example: USER_BANNED saves the BANNED state and then reports through
                    // onCredentialSaved, and USER_DELETED does the same through
                    // onCredentialRetrieved.
                    when (error.type) {
                        Error.Type.USER_BANNED -> saveSessionState(AccountSessionState.BANNED, error.message, email)
                        Error.Type.USER_DELETED -> saveSessionState(AccountSessionState.DELETED, error.message, email)
                        Error.Type.USER_BLOCKED -> {
                            (view as SignInFragment).showBlockedError(error.message)
                        }
                        Error.Type.FORM -> {
                            (view as SignInFragment).showInputErrors(error.message, ErrorRef.getErrorFieldEmail(error.fields), ErrorRef.getErrorFieldPassword(error.fields))
                            handleErrorWithCallback(error) { signInWithPassword(email, password) }
                        }
                        Error.Type.USER_ANONYMOUS -> {
                            (view as SignInFragment).showInputErrors(error.message, error.message, error.message)
                        }
                        else -> {
                            handleErrorWithCallback(error) { signInWithPassword(email, password) }
                        }
                    }
                }
            })
        }
    }

    override fun signInWithCredential(credential: Credential?) {
        // Credentials arriving from outside take the same routing as the SmartLock request in
        // initCredentialsLogin.
        handleCredential(credential)
    }

    override fun requestSmartLock() {
        // Only logs; it is called after a credential save succeeds.
        Timber.d("SmartLock Credential Saved Success")
    }

    private fun setLoading(isLoading : Boolean) {
        loading = isLoading
        (view as SignInFragment).setLoading(loading)
    }

    override fun signInWithEmail(email: String) {
        if (!loading) {
            setLoading(true)
            // The email is sent through sendSmsCode under the instance tag, and the callback shows
            // either the sent confirmation or an error.
            userRepository.sendSmsCode(getOrCreateInstanceTag(), email, object : RepositoryCallback<Response<Void>> {
                override fun onSuccess(result: Response<Void>) {
                    val response = result
                    setLoading(false)
                    // Retrofit counts HTTP codes 200 to 299 as successful; any other code shows
                    // the formatted unknown-email message.
                    if (response.isSuccessful) {
                        (view as SignInFragment).showForgotPasswordEmailSent(email)
                    } else {
                        (view as SignInFragment).context?.getString(R.string.sign_in_forgot_password_email_unknown, email)?.let { (view as SignInFragment).onError(it) }
                    }
                }

                override fun onFailure(error: Error) {
                    setLoading(false)
                    // Only network errors offer a retry, which re-enters this method once loading
                    // is false.
                    if (error.type == Error.Type.NETWORK) {
                        (view as SignInFragment).showNetworkError { signInWithEmail(email) }
                    } else {
                        (view as SignInFragment).onRequestNewPasswordEmailFailure()
                    }
                }
            })
        }
    }

    private fun saveCredential(credentialsClient: CredentialsClient, email: String, password: String) {
        // The credential has no account type, so a later retrieval of it goes through the
        // accountType == null branch of handleCredential.
        val credential = Credential.Builder(email).setPassword(password).build()
        credentialsClient.save(credential).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                requestSmartLock()
            }
        }
    }

    private fun saveSessionState(accountSessionState: AccountSessionState, profile: Profile) {
        // Added to disposables so dispose can cancel it; errors are swallowed, so a failed save
        // never notifies the host.
        disposables.add(userRepository.saveSessionState(accountSessionState).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableCompletableObserver() {
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {
                        (view as SignInFragment).mainView?.onSignInCompleted("sign_in", profile, false)
                    }
                }))
    }

    /**
     * The overload used for the banned and deleted failures, carrying the server message and the
     * email to the view.
     */
    private fun saveSessionState(accountSessionState: AccountSessionState, message: String?, email: String) {
        disposables.add(userRepository.saveSessionState(accountSessionState).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableCompletableObserver() {
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {
                        // The shown callers pass only BANNED or DELETED, and any other state
                        // completes silently.
                        when (accountSessionState) {
                            AccountSessionState.BANNED -> (view as SignInFragment).onCredentialSaved("sign_in", message, email)
                            AccountSessionState.DELETED -> (view as SignInFragment).onCredentialRetrieved("sign_in", message, email)
                            else -> {}
                        }
                    }
                }))
    }

    override fun dispose() {
        // The repository calls made under the instance tag are cancelled, then the pending
        // subscriptions are cleared. After clearing, no session callback reaches the view.
        userRepository.disposeTag(getOrCreateInstanceTag())
        disposables.clear()
    }
}
