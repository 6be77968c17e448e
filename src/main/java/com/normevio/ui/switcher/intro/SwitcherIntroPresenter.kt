/*
 * Reads the stored switch mode, tells the view which intro to show, and keeps the mode to switch
 * into. onSubscribe stores the args and starts the lookup. onConfirm writes the target mode,
 * tracks analytics, posts a bus event, has the view save the theme and opens the confirmation.
 * onCancel turns a pending supplier back into a customer before finishing. The lookups and the
 * cancel write go into the disposable manager, which onUnSubscribe clears before dropping the
 * view.
 */
package com.normevio.ui.switcher.intro

import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.SwitchedToCustomerEvent
import com.normevio.module.bus.SwitchedToSupplierEvent
import com.normevio.repositories.UserRepository
import com.normevio.ui.switcher.intro.models.Args
import com.normevio.ui.switcher.intro.models.SwitchIntroMode
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs

class SwitcherIntroPresenter(
    private val userRepository: UserRepository,
    private val busManager: BusManager,
    private val analyticsManager: AnalyticsManager,
    private val disposableManager: DisposableManager
) : SwitcherIntroContract.Presenter {

    /* Attributes */
    private var view: SwitcherIntroContract.View? = null
    /**
     * This is the target written on confirm. The lookup in onSubscribe overwrites it, and the CTAs
     * get listeners only once that lookup has called a show method.
     */
    private var switchMode: SwitchMode = SwitchMode.SUPPLIER
    private var args: Args? = null

    /* BasePresenter methods */
    override fun onAttach(view: SwitcherIntroContract.View) {
        this.view = view
    }

    override fun onSubscribe(args: BaseArgs?) {
        // Null or non-Args input leaves args null, so a customer sees showSupplier and the origin
        // falls back to "account".
        if (args is Args) {
            this.args = args
        }
        disposableManager.addDisposable(
            userRepository.getSwitchMode()
                .executeSingle {
                    when (it) {
                        SwitchMode.CUSTOMER -> {
                            // Only a customer can see the apply variant, and only when args carry
                            // APPLY_REQUEST.
                            when (this.args?.mode) {
                                null -> view?.showSupplier()
                                SwitchIntroMode.DEFAULT -> view?.showSupplier()
                                SwitchIntroMode.APPLY_REQUEST -> view?.showApplySupplier()
                            }
                            switchMode = SwitchMode.SUPPLIER

                        }
                        SwitchMode.SUPPLIER -> {
                            view?.showCustomer()
                            switchMode = SwitchMode.CUSTOMER
                        }
                        SwitchMode.PENDING_SUPPLIER -> {
                            view?.showPendingSupplier()
                            // A pending supplier also targets SUPPLIER. For example, stored
                            // PENDING_SUPPLIER leads to showPendingSupplier, and confirm writes
                            // SUPPLIER and opens the confirmation with SUPPLIER.
                            switchMode = SwitchMode.SUPPLIER
                        }
                    }
                })
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        this.view = null
    }

    /* SwitcherIntroContract.Presenter methods */
    override fun onConfirm() {
        userRepository.setSwitchMode(switchMode)
            .executeCompletable {
                // The branch follows the mode just written. For example, a target of CUSTOMER
                // tracks the asker switch, posts SwitchedToCustomerEvent and saves the customer
                // theme.
                when (switchMode) {
                    SwitchMode.CUSTOMER,
                    SwitchMode.PENDING_SUPPLIER -> {
                        analyticsManager.trackSwitchToAskerMode(args?.origin ?: "account")
                        busManager.post(SwitchedToCustomerEvent())
                        view?.showCustomerSwitched()
                    }
                    SwitchMode.SUPPLIER -> {
                        analyticsManager.trackSwitchToSupplierMode(args?.origin ?: "account")
                        busManager.post(SwitchedToSupplierEvent())
                        view?.showSupplierSwitched()
                    }
                    else -> { /* Nothing to do */
                    }
                }
                // This runs after the when for every mode, so the confirmation opens whichever
                // branch was taken.
                view?.openConfirmation(switchMode, args?.origin ?: "account")
            }
    }

    override fun onCancel() {
        disposableManager.addDisposable(
            userRepository.getSwitchMode()
                .executeSingle {
                    // This re-reads the stored mode rather than using switchMode. A pending
                    // supplier who cancels is written back to CUSTOMER before the screen closes,
                    // and any other mode just finishes.
                    if (it == SwitchMode.PENDING_SUPPLIER) {
                        // The nested write is registered too, so onUnSubscribe also clears it.
                        disposableManager.addDisposable(
                            userRepository.setSwitchMode(SwitchMode.CUSTOMER)
                            .executeCompletable { view?.finishCancelled() }
                        )
                    } else {
                        view?.finishCancelled()
                    }
                }
        )

    }
}
