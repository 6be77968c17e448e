/*
 * Signs a user in with a token from an external provider, for a view that must be an
 * AuthenticationActivity. The two public entry points fix the provider name and which email source
 * is used, then delegate to signIn. signIn holds an inProgress guard and a loader while the
 * request runs. On success it stores the CONNECTED session state before reporting completion. On
 * failure it resolves a fallback email, stores BANNED or DELETED states before routing to the
 * activity, and offers a retry for other errors.
 */
package com.normevio.ui.authentication.socialSignIn

import com.normevio.R
import com.normevio.domain.model.user.AccountSessionState
import com.normevio.models.SignedUser
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.ui.authentication.AuthenticationActivity
import com.normevio.ui.authentication.AuthenticationView.SocialSignInView
import com.normevio.utils.DisposableManager
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.base2.Error
import com.normevio.views.base2.Error.Type.*
import com.normevio.views.custom.LoadingView
import io.reactivex.observers.DisposableCompletableObserver

class SocialSignInPresenterImpl(var socialSignInView: SocialSignInView,
                                var userRepository: UserRepository,
                                var disposables: DisposableManager) : BasePresenterViewImpl<SocialSignInView>(socialSignInView), SocialSignInPresenter {

    /**
     * Guards signIn against overlapping requests. It is cleared only in the failure callback, not
     * on success.
     */
    var inProgress = false

    /**
     * The loader is located with findViewById(R.id.loadingVw) on the activity, so that layout must
     * contain a LoadingView with this id.
     */
    fun signIn(token: String, provider: String, email: String?, alternateToken: String?) {
        if (!inProgress) {
            inProgress = true
            (socialSignInView as AuthenticationActivity).findViewById<LoadingView>(R.id.loadingVw).setLoading(true)
            // The request is tagged with this presenter's instance tag, letting dispose cancel it
            // through disposeTag.
            userRepository.signIn(
                    getOrCreateInstanceTag(),
                    token,
                    provider,
                    email,
                    false,
                    object : RepositoryCallback<SignedUser> {
                        // The session state is stored before onSignInCompleted is called, and
                        // isNewUser from the server decides whether the activity treats the result
                        // as a new account.
                        override fun onSuccess(signedUser: SignedUser) {
                            disposables.add(
                                    userRepository.saveSessionState(AccountSessionState.CONNECTED)
                                            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribeWith(

                                                    object : DisposableCompletableObserver() {
                                                        override fun onComplete() {
                                                            (socialSignInView as AuthenticationActivity)
                                                                    .onSignInCompleted(provider, signedUser.getProfile(), signedUser.isNewUser)

                                                        }

                                                        override fun onError(e: Throwable) {
                                                        }

                                                    }
                                            ))
                        }

                        override fun onFailure(error: Error) {
                            // Reset before any branching, so every failure leaves the loader
                            // hidden and lets a later signIn call through the guard.
                            inProgress = false
                            (socialSignInView as AuthenticationActivity).findViewById<LoadingView>(R.id.loadingVw).setLoading(false)

                            // alternateToken takes precedence over email. For example,
                            // alternateToken = null and email = "a@b" gives "a@b", while both null
                            // gives the empty string.
                            val userEmailFinal = alternateToken ?: email ?: ""

                            when (error.type) {
                                // After BANNED is stored, the activity continues with
                                // completeSocialSignUp using the resolved email.
                                USER_BANNED -> {
                                    disposables.add(
                                            userRepository.saveSessionState(AccountSessionState.BANNED)
                                                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                    .subscribeWith(

                                                            object : DisposableCompletableObserver() {
                                                                override fun onComplete() {
                                                                    (socialSignInView as AuthenticationActivity)
                                                                            .completeSocialSignUp(provider, error.message, userEmailFinal)

                                                                }

                                                                override fun onError(e: Throwable) {
                                                                }

                                                            }
                                                    ))
                                }

                                // After DELETED is stored, the activity continues with
                                // completeSocialSignIn instead.
                                USER_DELETED -> {
                                    disposables.add(
                                            userRepository.saveSessionState(AccountSessionState.DELETED)
                                                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                    .subscribeWith(

                                                            object : DisposableCompletableObserver() {
                                                                override fun onComplete() {
                                                                    (socialSignInView as AuthenticationActivity)
                                                                            .completeSocialSignIn(provider, error.message, userEmailFinal)

                                                                }

                                                                override fun onError(e: Throwable) {
                                                                }

                                                            }
                                                    ))

                                }

                                else -> {
                                    // The resolved email is passed as alternateToken, so the retry
                                    // resolves to the same value even when it came from email. An
                                    // empty string also carries over, because ?: only skips null.
                                    handleErrorWithCallback(error) {
                                        signIn(token, provider, email, userEmailFinal)
                                    }
                                }
                            }
                        }
                    })
        }
    }

    override
    /**
     * Fixes the provider to "gplus" and passes no email, so any email used on failure can only
     * come from alternateToken.
     */
    fun signInWithToken(token: String, alternateToken: String?) {
        signIn(token = token, provider = "gplus", email = null, alternateToken = alternateToken)
    }

    override
    /**
     * Fixes the provider to "facebook" with no alternateToken, so the failure paths use email, or
     * the empty string when it is null.
     */
    fun registerWithSocial(email: String?, token: String) {
        signIn(token = token, provider = "facebook", email = email, alternateToken = null)
    }

    override
    /**
     * Cancels the tagged repository request and any pending session-state saves, so no callback
     * reaches the activity afterwards.
     */
    fun dispose() {
        userRepository.disposeTag(getOrCreateInstanceTag())
        disposables.clear()
    }

}
