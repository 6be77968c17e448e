/*
 * Runs email sign-up for a view that must be a SignUpFragment, with a fallback to signing in when
 * the server reports the email as already known. signUp guards against overlapping requests with
 * inProgress and shows the loader, then sends the form through userRepository.saveProfile. Each
 * outcome is routed to the fragment: a new profile or a recovered sign-in goes through
 * onProfileReady, which stores the CONNECTED session state before notifying the main view. Banned
 * and deleted accounts have their session state stored first, and other errors are retried through
 * handleErrorWithCallback. dispose drops the repository work tagged with this presenter and the Rx
 * subscriptions it collected.
 */
package com.normevio.ui.authentication.signUp

import com.normevio.domain.model.user.AccountSessionState
import com.normevio.domain.model.user.Profile
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.repositories.errors.ErrorRef
import com.normevio.ui.authentication.AuthenticationView.SignUpView
import com.normevio.utils.DisposableManager
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.base2.Error
import com.normevio.views.base2.Error.Type.*
import io.reactivex.observers.DisposableCompletableObserver

/**
 * The view is cast to SignUpFragment throughout, so passing any other SignUpView implementation
 * fails with a ClassCastException at the first cast.
 */
class SignUpPresenterImpl(var signUpView: SignUpView,
                          var userRepository: UserRepository,
                          var disposables: DisposableManager) : BasePresenterViewImpl<SignUpView>(signUpView), SignUpPresenter {

    /**
     * Set while a repository request is outstanding; signUp silently ignores calls while it is
     * true, and setInProgress keeps it in step with the loader.
     */
    private var inProgress = false

    /**
     * A second tap during a request is dropped rather than queued, because the guard is checked
     * and set before the request starts.
     */
    override fun signUp(firstName: String, lastName: String, email: String, password: String, applyInfo: Boolean) {
        if (!inProgress) {
            inProgress = true
            (signUpView as SignUpFragment).mainView?.setLoading(true)
            // The request is registered under this presenter's instance tag, which is what dispose
            // later passes to disposeTag.
            userRepository.saveProfile(
                    getOrCreateInstanceTag(),
                    firstName,
                    lastName,
                    email,
                    password,
                    applyInfo,
                    object : RepositoryCallback<Profile> {
                        override fun onSuccess(item: Profile) {
                            // true marks this as a fresh account, so onProfileReady reports it to
                            // the main view under "sign_up" with the new-user flag set.
                            onProfileReady(true, item)
                        }

                        override fun onFailure(error: Error) {
                            // Reset before branching, so every failure outcome starts with the
                            // loader hidden and signUp callable again. The nested sign-in attempt
                            // below keeps the guard set until it finishes.
                            if (!(error.type == FORM && ErrorRef.isEmailAlreadyKnown(error.fields))) setInProgress(false)
                            // FORM errors carry per-field details in error.fields, and the
                            // ErrorRef helpers read them; the other types are account states or
                            // generic errors.
                            when (error.type) {
                                FORM -> {
                                    // When the form was rejected only because the email exists,
                                    // the same credentials are retried as a sign-in instead of
                                    // showing a field error.
                                    if (ErrorRef.isEmailAlreadyKnown(error.fields)) {
                                        //We already know this user
                                        userRepository.createProfile(
                                                email,
                                                password,
                                                getOrCreateInstanceTag(),
                                                object : RepositoryCallback<Profile> {

                                                    // The guard is cleared before onProfileReady, and
                                                    // false routes the result as a "sign_in" of an
                                                    // existing user.
                                                    override fun onSuccess(item: Profile) {
                                                        setInProgress(false)
                                                        onProfileReady(false, item)
                                                    }

                                                    override fun onFailure(error: Error) {
                                                        setInProgress(false)
                                                        // Blocked and anonymous accounts get the email-known
                                                        // screen. Any other error offers a retry that calls
                                                        // createProfile again with this same callback
                                                        // object, so the retried attempt ends in these same
                                                        // branches.
                                                        when (error.type) {
                                                            USER_BLOCKED, USER_ANONYMOUS -> {
                                                                (signUpView as SignUpFragment).onSignUpEmailKnownError("sign_up", error.message, email)
                                                            }

                                                            else -> handleErrorWithCallback(error) { userRepository.createProfile(email, password, getOrCreateInstanceTag(), this) }
                                                        }
                                                    }
                                                }
                                        )
                                    } else {
                                        (signUpView as SignUpFragment).showFieldErrors(
                                                errorText = error.message,
                                                firstNameError = ErrorRef.getErrorFieldFirstName(error.fields),
                                                lastNameError = ErrorRef.getErrorFieldLastName(error.fields),
                                                emailError = ErrorRef.getErrorFieldEmail(error.fields),
                                                passwordError = ErrorRef.getErrorFieldPassword(error.fields)
                                        )
                                    }
                                }

                                // The BANNED state is written to the repository before the UI
                                // reacts, so the fragment is only told once the state has been
                                // stored.
                                USER_BANNED -> {
                                    disposables.add(
                                            userRepository.saveSessionState(AccountSessionState.BANNED)
                                                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                    .subscribeWith(

                                                            object : DisposableCompletableObserver() {
                                                                // Runs on the main thread because of observeOn,
                                                                // which is required since it touches the fragment.
                                                                override fun onComplete() {
                                                                    (signUpView as SignUpFragment)
                                                                            .onSignUpEmailKnownError("sign_up", error.message, email)
                                                                }

                                                                override fun onError(e: Throwable) {
                                                                }


                                                            }
                                                    ))
                                }

                                // Mirrors the banned branch but stores DELETED and sends the user
                                // to the new-email screen instead of the email-known one.
                                USER_DELETED -> {
                                    disposables.add(
                                            userRepository.saveSessionState(AccountSessionState.DELETED)
                                                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                    .subscribeWith(

                                                            object : DisposableCompletableObserver() {
                                                                override fun onComplete() {
                                                                    (signUpView as SignUpFragment)
                                                                            .onSignUpEmailNew("sign_up", error.message, email)
                                                                }

                                                                override fun onError(e: Throwable) {
                                                                }


                                                            }
                                                    ))
                                }

                                else -> {
                                    // The retry re-enters signUp with the original arguments. This
                                    // only goes through because the guard was already cleared for
                                    // non-FORM errors above.
                                    handleErrorWithCallback(error) { signUp(firstName, lastName, email, password, applyInfo) }
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Both branches store the CONNECTED session state and differ only in the event name and
     * new-user flag passed to the main view. For example, isSignUp = true gives ("sign_up",
     * profile, true).
     */
    fun onProfileReady(isSignUp: Boolean, item: Profile) {
        val profile = item
        if (isSignUp) {
            // The save runs on the computation scheduler and is collected in disposables, so
            // dispose can cancel it before onComplete reaches a released view.
            disposables.add(
                    userRepository.saveSessionState(AccountSessionState.CONNECTED)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribeWith(

                                    object : DisposableCompletableObserver() {
                                        override fun onComplete() {
                                            (signUpView as SignUpFragment)?.mainView?.onSignInCompleted("sign_up", profile, true)
                                        }

                                        override fun onError(e: Throwable) {
                                        }


                                    }
                            ))
        } else {
            // Reached from the email-already-known fallback, where the account existed before this
            // attempt.
            disposables.add(
                    userRepository.saveSessionState(AccountSessionState.CONNECTED)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribeWith(

                                    object : DisposableCompletableObserver() {
                                        override fun onComplete() {
                                            (signUpView as SignUpFragment)?.mainView?.onSignInCompleted("sign_in", profile, false)
                                        }

                                        override fun onError(e: Throwable) {
                                        }


                                    }
                            ))
        }
    }

    /**
     * The single place that updates the flag and the loader together, so the two cannot drift
     * apart on the paths that use it.
     */
    fun setInProgress(state: Boolean) {
        inProgress = state
        (signUpView as SignUpFragment)?.mainView?.setLoading(state)
    }

    /**
     * Cancels both kinds of pending work: repository requests registered under the instance tag,
     * and the session-state saves held in disposables.
     */
    override fun dispose() {
        userRepository.disposeTag(getOrCreateInstanceTag())
        disposables.clear()
    }

}
