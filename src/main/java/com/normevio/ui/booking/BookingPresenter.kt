/*
 * Drives a booking payment screen: it loads a payment quote for the proposition in args, lets the
 * user attach a card, submits the payment through StootRepository, and follows up on 3DS
 * challenges, reporting each step to the view and to Segment. onSubscribe starts loadQuote, whose
 * result goes through showQuote; that method decides whether to re-attach a card, show the card
 * form or leave the screen. cancelBooking submits the payment, and handlePaymentResult either
 * launches the 3DS next action or shows success details. handleActivityResult then confirms or
 * reloads. args, paymentQuote, creditCard, saveCard and paymentResult are shared across these
 * steps and saved through getState.
 */
package com.normevio.ui.booking

import android.content.Intent
import com.segment.analytics.Analytics
import com.normevio.datasources.sources.payment.OnPaymentResultListener
import com.normevio.domain.model.payment.CreditCard
import com.normevio.extension.executeSingle
import com.normevio.models.formattedAmount
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.analytics.SegmentManager
import com.normevio.repositories.PaymentRepository
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.booking.model.CreditCardUI
import com.normevio.ui.booking.model.PaymentQuoteUI
import com.normevio.ui.booking.model.PaymentResultUI
import com.normevio.ui.booking.model.toDisplayPrice
import com.normevio.ui.booking.model.toPaymentResultUI
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error

class BookingPresenter(private val stootRepository: StootRepository,
                       private val paymentRepository: PaymentRepository,
                       private val userRepository: UserRepository,
                       private val analyticsManager: AnalyticsManager,
                       private val disposableManager: DisposableManager
) :
    BookingContract.Presenter {

    /**
     * Only StateArgs.Args is accepted; any other args type leaves the presenter idle with no quote
     * request. The flag is consumed by showQuote so the start event is sent once.
     */
    override fun onSubscribe(args: BaseArgs) {
        (args as? StateArgs.Args)?.let {
            this.args = it

            loadQuote()
            pendingStartEvent = true
        }
    }

    /**
     * Clears the requests registered with disposableManager and drops the view, so later view
     * calls become no-ops through the safe calls.
     */
    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }

    override fun onAttach(view: BookingContract.View) {
        this.view = view as BookingContract.View
    }

    /**
     * Restores the stored fields and, if a quote was saved, renders it again through showQuote,
     * which re-attaches a stored card and so calls generateCardId again.
     */
    override fun onRestoreState(state: BaseState) {
        (state as? StateArgs.State)?.let {
            args = it.args
            paymentQuote = it.paymentQuote
            paymentResult = it.paymentResult
            creditCard = it.updatedCreditCard

            paymentQuote?.run {
                showQuote(this)
            }
        }
    }

    override fun getState(): BaseState {
        return StateArgs.State(paymentQuote, saveCard, paymentResult, creditCard, args)
    }

    var view: BookingContract.View? = null

    var args: StateArgs.Args? = null

    private var paymentQuote: PaymentQuoteUI? = null

    private var paymentResult: PaymentResultUI? = null

    private var creditCard: CreditCardUI? = null

    private var saveCard: Boolean = false

    private var pendingStartEvent = false

    /**
     * Records the validation event before the card is registered, so it is sent even if
     * generateCardId later fails.
     */
    override fun onPaymentCardSelected(saveCard: Boolean, card: CreditCardUI) {

        analyticsManager.trackPaymentMethodValidated(
            args?.demand?.id,
            args?.proposition?.id,
            "demand_payment"
        )

        attachCardToQuote(saveCard, card)
    }

    override fun applyPromoCode(promoCode: String?) {
        loadQuote(promoCode)
    }

    /**
     * Only asks the view for its empty state; no quote is reloaded here.
     */
    override fun refreshQuote() {
        view?.showEmptyState()
    }

    /**
     * Builds a domain CreditCard and requests an id for it. On success the id is written into the
     * passed CreditCardUI itself, and that card is kept both in creditCard and on the current
     * quote; cancelBooking reads its cardId from the quote. If no quote exists yet, only
     * creditCard is kept, and showQuote attaches it once a quote arrives.
     */
    private fun attachCardToQuote(saveCard: Boolean, card: CreditCardUI) {
        val creditCard = CreditCard(
            card.cardId,
            card.number,
            card.cvc,
            card.last4,
            card.expirationMonth,
            card.expirationYear
        )

        paymentRepository
            .generateCardId(creditCard)
            .executeSingle({
                view?.showLoading()
            }, {
                view?.showError(Error(it))
                view?.hideLoading()
            }, {
                card.cardId = it
                view?.showToast(card.last4)
                view?.showProgress()
                view?.hideLoading()
                this@BookingPresenter.saveCard = saveCard
                this@BookingPresenter.creditCard = card
                paymentQuote?.card = card
            })
            .also { disposableManager.add(it) }
    }

    /**
     * The quote id is what the payment calls receive as the payment intent id.
     */
    private fun getPaymentIntentId(): String? {
        return paymentQuote?.quoteId
    }

    /**
     * Dropping the quote before reloading means showQuote runs on a fresh quote.
     */
    override fun submitBooking() {
        paymentQuote = null
        loadQuote()
    }

    /**
     * Pays the proposition. It uses the quote card's id when one is present; with no card it pays
     * only if the quote has nothing to pay. The click event is tracked in every case, even when no
     * request is made.
     */
    override fun cancelBooking() {
        getPropositionId()?.let { propositionId ->
            paymentQuote?.card?.cardId?.let { cardId ->
                getPaymentIntentId()?.let { paymentIntentId ->

                    val source = stootRepository
                        .payForProposition(
                            propositionId,
                            cardId,
                            paymentIntentId,
                            saveCard
                        )
                    source
                        .executeSingle({
                            view?.showLoading()
                        }, {
                            trackPaymentFailed(it)
                        }, {
                            handlePaymentResult(it.toPaymentResultUI())
                        })
                        .also { disposableManager.add(it) }
                }
            } ?: paymentQuote?.run {
                // Also reached when a card id exists but the quote id is null, because the inner
                // let then yields null; a quote with shouldPay false is paid with a null card id.
                if (!shouldPay) {
                    getPaymentIntentId()?.let { paymentIntentId ->

                        val source = stootRepository
                            .payForProposition(
                                propositionId,
                                null,
                                paymentIntentId,
                                saveCard
                            )
                        source
                            .executeSingle({
                                view?.showLoading()
                            }, {
                                trackPaymentFailed(it)
                            }, {
                                handlePaymentResult(it.toPaymentResultUI())
                            })
                            .also { disposableManager.add(it) }
                    }
                }
            }
        }

        trackPaymentEvent("asker_payment_clicked_front")

    }

    /**
     * Each failure outcome reloads the quote, so the next attempt uses a fresh quote id.
     */
    override fun handleActivityResult(requestCode: Int, intent: Intent?) {

        paymentRepository
            .onPaymentResult(requestCode, intent, object : OnPaymentResultListener {

                override fun onUnknownStatus() {
                    loadQuote()
                    view?.hideProgress()
                    trackPayment3dsFailed("Unknown 3ds error !")
                }

                override fun onRequiresPaymentMethod() {

                    loadQuote()
                    view?.hideProgress()
                    trackPayment3dsFailed("Validation fails")
                }

                override fun onCanceled() {
                    loadQuote()
                    val error = "Le paiement 3ds a été annulé par l'utilisateur"

                    trackPaymentEvent("asker_payment_3ds_canceled_front", error = error)

                }

                override fun onError(error: Exception) {
                    loadQuote()
                    view?.hideProgress()
                    trackPayment3dsFailed(" error : " + error.message)
                }

                // Relies on paymentResult stored by handlePaymentResult before the 3DS step; the
                // payment is confirmed only when both the intent id and the quote id are known.
                override fun onSuccess() {
                    paymentResult?.let {
                        getPropositionId()?.let { propositionId ->
                            val intentId = paymentResult?.paymentIntentUI?.paymentIntentId
                            val quoteId = getPaymentIntentId()
                            if (intentId != null && quoteId != null) {

                                val source = stootRepository.payWithPaymentMethod(
                                    propositionId,
                                    intentId,
                                    quoteId,
                                    getRoomId(),
                                    saveCard
                                )
                                source.executeSingle({
                                    view?.showLoading()
                                }, {
                                    loadQuote()
                                    trackPaymentFailed(it)
                                }, {
                                    handlePaymentResult(it.toPaymentResultUI())
                                }).also { disposableManager.add(it) }
                            }
                        }

                        // Sent whenever a stored result exists, even when no confirmation request
                        // was made.
                        trackPaymentEvent("asker_payment_3ds_validated_front")

                    }
                }

            })
    }

    /**
     * promoCode defaults to null, so any reload without an argument drops a promo code applied
     * earlier. Without a proposition id the method returns silently.
     */
    private fun loadQuote(promoCode: String? = null) {

        val propositionId: String = args?.proposition?.id ?: return

        stootRepository
            .getPaymentMethodQuote(propositionId, promoCode)
            .executeSingle({
                view?.showLoading()
            }, {
                view?.hideLoading()
                view?.showError(Error(it))
            }, {

                // Inside with, unqualified finalAmount, originalAmount and fees read the quote's
                // fields; this.promoCode is the quote's promo, not the parameter. With
                // originalAmount 5000 and fees 500, finalAmountInCents is 4500. shouldPay is false
                // when the quote's finalAmount is 0, for example after a full promo. The elvis
                // binds looser than +, so a missing number becomes the mask followed by last4.
                val quoteUI = with(it.quote) {
                    PaymentQuoteUI(
                        quoteId = id,
                        finalAmount = (originalAmount - fees).toDisplayPrice(),
                        finalAmountInCents = (originalAmount - fees),
                        totalAmount = finalAmount.toDisplayPrice(),
                        totalAmountInCents = finalAmount,
                        propositionAmount = originalAmount,
                        normevioFees = fees.toDisplayPrice(),
                        promoCodeAmount = this.promoCode?.formattedAmount(),
                        card = it.cards.firstOrNull()
                            ?.let { card ->
                                CreditCardUI(
                                    cardId = card.id,
                                    number = card.number ?: "************" + card.last4,
                                    cvc = card.cvc ?: "***",
                                    last4 = card.last4,
                                    expirationMonth = card.expirationMonth,
                                    expirationYear = card.expirationYear
                                )
                            },
                        shouldPay = finalAmount > 0
                    )
                }

                showQuote(quoteUI)
            }).also { disposableManager.add(it) }
    }

    /**
     * A card kept from attachCardToQuote takes priority and is registered again for every new
     * quote. Otherwise, a payable quote with a saved card shows it, and one without a card opens
     * the card form. A quote with nothing to pay navigates back.
     */
    private fun showQuote(quote: PaymentQuoteUI) {
        view?.hideLoading()
        paymentQuote = quote

        val updatedCard = creditCard
        when {
            updatedCard != null -> attachCardToQuote(saveCard, updatedCard)
            quote.shouldPay -> {
                quote.card?.let {
                    view?.showToast(it.last4)
                    view?.showProgress()
                } ?: view?.showCardForm()

            }
            else -> {
                view?.navigateBack()
                view?.showProgress()
            }
        }

        // The promo amount is passed to showErrorMessage together with the proposition amount.
        quote.promoCodeAmount?.let {
            view?.showErrorMessage(quote.propositionAmount, it)
        }

        // Display quote
        val hasPackage = args?.proposition?.isInsuredPackage() == true
                || args?.demand?.isInsuredPackage() == true
        view?.showQuote(quote, hasPackage)

        // finally send start event if not already sent
        if (pendingStartEvent) {
            // The start event carries no revenue property.
            trackPaymentEvent("asker_payment_start_front", withRevenue = false)
            pendingStartEvent = false
        }
    }

    /**
     * The result is stored first so the 3DS onSuccess callback can read its intent id. When the
     * intent requires action, the client secret starts the next action and the method returns
     * before the success event. This path casts the view to BookingActivity.
     */
    private fun handlePaymentResult(data: PaymentResultUI) {

        paymentResult = data
        view?.hideLoading()

        data.paymentIntentUI
            ?.takeIf { it.requiresAction }
            ?.clientSecret
            ?.also {

                trackPaymentEvent("asker_payment_3ds_started_front")

                paymentRepository.handleNextAction(
                    view as BookingActivity,
                    it
                )
                return
            }

        // Send success event
        trackPaymentEvent("asker_prepaid_booked_front")

        // Retrieve Profile
        userRepository
            .getRemoteProfile(false)
            .executeSingle { profile ->

                val roomId = getRoomId()
                val privateProfile = profile.privateData

                // Payment details are shown only when a room id and private profile data exist; a
                // missing last name becomes an empty string.
                if (roomId != null && privateProfile != null){
                    view?.showPaymentDetails(
                        privateProfile.lastName ?: "",
                        privateProfile.email,
                        args?.demand?.id,
                        roomId
                    )
                }

            }
            .also { disposableManager.add(it) }
    }

    private fun trackPayment3dsFailed(reason: String?) {
        trackPaymentEvent("asker_payment_3ds_failed_front", error = reason)
    }

    /**
     * Besides reporting the error, this method reloads the quote, so every failed payment request
     * refreshes the quote id.
     */
    private fun trackPaymentFailed(it: Throwable) {
        view?.hideLoading()
        val error = Error(it)
        view?.showError(error)

        trackPaymentEvent("asker_payment_failed_front", error = error.message)
        loadQuote()
    }

    // Sends a payment event to Segment; quote amounts are stored in cents
    private fun trackPaymentEvent(event: String, withRevenue: Boolean = true, error: String? = null) {
        // Both amounts default to 0 without a quote, for example 4500 cents is sent as 45.0.
        val amount = paymentQuote?.finalAmountInCents ?: 0
        val revenue = paymentQuote?.totalAmountInCents ?: 0
        val properties = SegmentManager.buildCardPaymentProperties(
            args?.demand?.id,
            args?.proposition?.id,
            getRoomId(),
            amount.convertToEuros(),
            args?.demand?.customerId,
            args?.proposition?.supplier?.id,
            args?.demand?.visibility!!.name.toLowerCase(),
            paymentQuote?.card != null,
            args?.origin,
            "credit_card"
        )
        // revenue is added only when requested and uses the quote total rather than the amount
        // sent above.
        if (withRevenue) {
            properties.put("revenue", revenue.convertToEuros())
        }
        // A null or empty error adds no error property.
        if (!error.isNullOrEmpty()) {
            properties.put("error", error)
        }
        Analytics.with(analyticsManager.application).track(event, properties)
    }

    /**
     * Non-positive values map to 0.0; 1999 becomes 19.99.
     */
    private fun Int.convertToEuros(): Float = if (this > 0) this / 100.0F else 0.0F

    private fun getRoomId(): String? {
        return args?.proposition?.roomId
    }

    private fun getPropositionId(): String? {
        return args?.proposition?.id
    }
}
