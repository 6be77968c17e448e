/*
 * Logic for the bio screen. It loads the current bio when first subscribed, gates the submit
 * button on length, and sends the bio to the repository on submit. Each repository call is
 * registered with the disposable manager. Its callbacks toggle loading and the button through the
 * nullable view, so results that arrive after onUnSubscribe are dropped.
 */
package com.normevio.ui.bio

import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.repositories.UserRepository
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.Error

class BioPickerPresenter(
    private val userRepository: UserRepository,
    private val disposableManager: DisposableManager
) : BioPickerContract.Presenter {

    private var view: BioPickerContract.View? = null
    private var args: StateArgs.Args? = null

    override fun onAttach(view: BioPickerContract.View) {
        this.view = view
    }

    override fun onSubscribe(args: BaseArgs?) {
        // Null or non-matching args skip the load entirely, so the field stays empty and the
        // button stays as the view left it.
        if (args is StateArgs.Args) {
            this.args = args

            disposableManager.add(userRepository.getBio().executeSingle(
                onSubscribe = {
                    view?.disablePrimaryButton()
                    view?.showLoading()
                },
                onError = {
                    view?.enablePrimaryButton()
                    view?.hideLoading()
                    view?.showError(Error(it))
                },
                onSuccess = {
                    view?.enablePrimaryButton()
                    view?.hideLoading()
                    view?.setComment2(it)
                }
            ))
        }
    }

    override fun getState(): BaseState {
        return StateArgs.State(args)
    }

    /**
     * Only the args come back, and the bio text is not reloaded.
     */
    override fun onRestoreState(viewState: BaseState?) {
        if (viewState is StateArgs.State) {
            args = viewState.args
        }
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }

    override fun onBackClicked() {
        view?.goBack()
    }

    override fun onBioChanged(bio: String) {
        // A bio is accepted only when it is longer than 49 characters
        if (bio.length > 49) {
            view?.enablePrimaryButton()
        } else {
            view?.disablePrimaryButton()
            view?.resetCounterInput()
        }
    }

    override fun onTipsClicked() {
        view?.openTips(args?.tipId)
    }

    override fun submitBio(bio: String) {
        // Same check as onBioChanged. A 49-character bio only resets the counter input, while 50
        // characters is sent.
        if (bio.length > 49) {
            // On success only finishWithResult runs, so loading stays visible while the screen
            // closes.
            disposableManager.add(userRepository.deleteDemand(bio).executeCompletable(
                onSubscribe = {
                    view?.disablePrimaryButton()
                    view?.showLoading()
                },
                onError = {
                    view?.enablePrimaryButton()
                    view?.hideLoading()
                    view?.showError(Error(it))
                },
                onComplete = {
                    view?.finishWithResult()
                }
            ))
        } else {
            view?.resetCounterInput()
        }
    }
}
