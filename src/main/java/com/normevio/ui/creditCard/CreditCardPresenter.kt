/*
 * Runs the credit card screen. On subscribe it stores the launch args, sends a
 * "payment_method_start_front" analytics event and loads the saved cards, showing the first one or
 * enabling editing when there is none. saveCard turns a Stripe Card into a domain CreditCard for
 * the repository, and deleteCard removes the held card by id. Each request shows the loading
 * indicator, reports failures through showError, and on save or delete success finishes the view
 * with a result. The held card and args form the state from getState, reapplied by onRestoreState,
 * and every request goes into disposableManager, which is cleared in onUnSubscribe.
 */
package com.normevio.ui.creditCard

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.domain.model.payment.CreditCard
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.PaymentRepository
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error
import com.stripe.android.model.Card

class CreditCardPresenter(
    private val paymentRepository: PaymentRepository,
    private val analyticsManager: AnalyticsManager,
    private val disposableManager: DisposableManager,
) : CreditCardContract.Presenter {

    //region PRIVATE METHODS
    private fun showCard(creditCard: CreditCardUI?) {
        view?.hideLoading()
        // The card is stored before the branch so getState and deleteCard see it, and a null card
        // switches the view to editing instead of display.
        this.card = creditCard
        card?.let {
            view?.showCard(it)
        } ?: view?.enableEditing()
    }
    //endregion

    //region PRIVATE FIELDS
    private var view: CreditCardContract.View? = null
    private var args: StateArgs.Args? = null
    private var card: CreditCardUI? = null
    //endregion

    //region BaseContract.Presenter Implementation
    override fun getState(): BaseState = StateArgs.State(card, args)
    //endregion

    //region BasePresenter Implementation
    override fun onAttach(view: CreditCardContract.View) {
        this.view = view as CreditCardContract.View
    }

    override fun onRestoreState(state: BaseState) {
        (state as? StateArgs.State)?.let {
            args = it.args
            card = it.creditCard
            // Going through showCard also hides any loading indicator and picks display or editing
            // mode.
            showCard(card)
        }
    }

    override fun onSubscribe(args: BaseArgs) {
        if (args is StateArgs.Args) {
            this.args = args
            val properties = Properties()
            properties.put("selected_payment_method", "credit_card")
            // An empty origin is left out, so the event then carries only the payment method
            // property.
            if (args.origin.isNotEmpty()) {
                properties.put("origin", args.origin)
            }
            Analytics.with(analyticsManager.application).track("payment_method_start_front", properties)
            // Only the first card is shown; with no full number it shows twelve asterisks plus
            // last4, so last4 "4242" gives "************4242", and a missing cvc shows "***".
            val dispatcher = paymentRepository.getCards()
                .executeSingle(onSubscribe = {
                    view?.showLoading()
                }, onSuccess = {
                    showCard(it.firstOrNull()?.let { creditCard ->
                        CreditCardUI(
                            creditCard.id,
                            creditCard.number ?: "************${creditCard.last4}",
                            creditCard.cvc ?: "***",
                            creditCard.last4,
                            creditCard.expirationMonth,
                            creditCard.expirationYear
                        )
                    })
                }, onError = { throwable ->
                    view?.showError(Error(throwable))
                    view?.hideLoading()
                })
            // Registered so the clear in onUnSubscribe also covers this request.
            disposableManager.add(dispatcher)
        }
    }

    override fun onUnSubscribe() {
        // Later callbacks reach the view only through view?, so they do nothing once it is null.
        disposableManager.clear()
        view = null
    }
    //endregion

    //region CreditCardContract.Presenter Implementation
    override fun saveCard(creditCard: Card?) {
        // A null card does nothing, while a card lacking last4, expMonth or expYear throws at the
        // !! before any request starts.
        creditCard?.let {
            val card = CreditCardUI(
                creditCard.id,
                creditCard.number ?: "************${creditCard.last4!!}",
                creditCard.cvc ?: "***",
                creditCard.last4!!,
                creditCard.expMonth!!,
                creditCard.expYear!!
            )
            // This local card shadows the field and is never stored; completion tracks the
            // validated event with the args origin before finishing.
            val dispatcher = paymentRepository.addCard(CreditCard(card.id, card.number, card.cvc, card.last4, card.expirationMonth, card.expirationYear))
                .executeCompletable(onSubscribe = {
                    view?.showLoading()
                }, onError = { throwable ->
                    view?.showError(Error(throwable))
                    view?.hideLoading()
                }, onComplete = {
                    analyticsManager.trackPaymentMethodValidated(null, null, args?.origin)
                    view?.finishWithResult()
                    view?.hideLoading()
                })
            disposableManager.add(dispatcher)
        }
    }

    override fun deleteCard() {
        // Does nothing unless a card is held and it has an id.
        if (card != null && card?.id != null) {
            val dispatcher = paymentRepository.deleteCard(card?.id!!)
                .executeCompletable(onSubscribe = {
                    view?.showLoading()
                }, onError = { throwable ->
                    view?.showError(Error(throwable))
                    view?.hideLoading()
                }, onComplete = {
                    view?.finishWithResult()
                    view?.hideLoading()
                })
            disposableManager.add(dispatcher)
        }
    }
    //endregion
}
