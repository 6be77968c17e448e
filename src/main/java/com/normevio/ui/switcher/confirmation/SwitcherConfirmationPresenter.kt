/*
 * Drives the confirmation screen: onSubscribe picks the customer or supplier message from the Args
 * target mode, then starts a three-second timer that closes the view on the main thread. The timer
 * lives in the DisposableManager, so onUnSubscribe must clear it before the view is dropped.
 */
package com.normevio.ui.switcher.confirmation

import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.ui.switcher.confirmation.models.Args
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

internal class SwitcherConfirmationPresenter(

    private val disposableManager: DisposableManager

) : SwitcherConfirmationContract.Presenter {

    private var view: SwitcherConfirmationContract.View? = null

    override fun onAttach(view: SwitcherConfirmationContract.View) {
        this.view = view
    }

    override fun onSubscribe(args: BaseArgs?) {
        // Args of any other type are ignored, so no message is shown and no timer starts.
        if (args !is Args) return

        when (args.targetMode) {
            SwitchMode.PENDING_SUPPLIER,
            SwitchMode.CUSTOMER -> {
                view?.showCustomerConfirmation()
            }
            SwitchMode.SUPPLIER -> {
                view?.showSupplierConfirmation()
            }
        }

        disposableManager.addDisposable(
            Observable.timer(3000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { view?.close() }
        )
    }

    override fun onUnSubscribe() {
        // Cancels the timer so close never reaches a destroyed view.
        disposableManager.clear()
        view = null
    }

    override fun handleBackPress() {
        view?.close()
    }
}
