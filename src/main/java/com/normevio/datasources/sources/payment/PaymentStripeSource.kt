/*
 * Wraps the Stripe Android SDK for payments. It configures Stripe with the given key at
 * construction and exposes Stripe's blocking calls as RxJava Singles. It also turns payment-result
 * Intents into OnPaymentResultListener callbacks. The Singles run their Callable only on
 * subscription, on whatever scheduler the caller chooses. handleNextActionForPayment starts
 * Stripe's extra-step flow from an activity. The result Intent coming back to that activity is
 * then handed to onPaymentResult.
 */
package com.normevio.datasources.sources.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.BankAccountTokenParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent
import com.stripe.android.model.Token
import io.reactivex.Single
import java.util.concurrent.Callable

class PaymentStripeSource(context: Context, stripeKey: String) {
    private var stripe: Stripe? = null

    init {
        // PaymentConfiguration has to be initialized before getInstance is read. That is how the
        // key given to Stripe becomes the stripeKey stored just above.
        PaymentConfiguration.init(context, stripeKey)
        stripe = Stripe(context, PaymentConfiguration.getInstance(context).publishableKey)
    }

    class CreatePaymentMethodCallable(
        val source: PaymentStripeSource,
        val params: PaymentMethodCreateParams
    ) :
        Callable<PaymentMethod?> {
        /**
         * A null result, from a null stripe or from the SDK, makes Single.fromCallable fail with a
         * NullPointerException, since a Single cannot emit null.
         */
        override fun call(): PaymentMethod? {
            return source.stripe?.createPaymentMethodSynchronous(params)
        }
    }

    class BankTokenCallable(
        val source: PaymentStripeSource,
        val country: String,
        val currency: String,
        val accountNumber: String
    ) :
        Callable<Token?> {
        override fun call(): Token? {
            return source.stripe?.createBankAccountTokenSynchronous(
                BankAccountTokenParams(
                    country = country,
                    currency = currency,
                    accountNumber = accountNumber
                )
            )
        }
    }

    class PaymentResultCallback(private val listener: OnPaymentResultListener) :
        ApiResultCallback<PaymentIntentResult> {
        override fun onSuccess(result: PaymentIntentResult) {
            val paymentIntent = result.intent

            // outcome 3 means the user canceled
            if (result.outcome == 3) {
                listener.onCanceled()
            }

            val status = paymentIntent.status
            if (status != null) {
                when (status) {
                    // An intent still waiting for customer action is reported to the listener as
                    // canceled.
                    StripeIntent.Status.RequiresAction -> {
                        listener.onCanceled()
                    }
                    StripeIntent.Status.Canceled -> {
                        listener.onCanceled()
                    }
                    StripeIntent.Status.RequiresPaymentMethod -> {
                        //Payment failed, another payment method is needed
                        if (result.outcome != 3) {
                            listener.onRequiresPaymentMethod()
                        }
                    }
                    // Intents with capture or confirmation still pending are reported as success,
                    // the same as a finished payment.
                    StripeIntent.Status.Succeeded,
                    StripeIntent.Status.RequiresCapture,
                    StripeIntent.Status.RequiresConfirmation -> {
                        listener.onSuccess()
                    }
                    else -> listener.onUnknownStatus()
                }
            } else {
                listener.onUnknownStatus()
            }
        }

        override fun onError(e: Exception) {
            listener.onError(e)
        }
    }

    /**
     * Blocking Stripe call, run when the Single is subscribed.
     */
    fun createPaymentMethodSynchronous(params: PaymentMethodCreateParams): Single<PaymentMethod> =
        Single.fromCallable(CreatePaymentMethodCallable(this, params))

    fun getBankToken(accountNumber: String, country: String, currency: String): Single<Token> =
        Single.fromCallable(BankTokenCallable(this, country, currency, accountNumber))

    fun onPaymentResult(requestCode: Int, data: Intent?, listener: OnPaymentResultListener) {
        // A null Intent is ignored, so the listener gets no callback at all.
        data?.let { stripe?.onPaymentResult(requestCode, it, PaymentResultCallback(listener)) }
    }

    fun handleNextActionForPayment(activity: Activity, clientSecret: String) {
        stripe?.handleNextActionForPayment(activity, clientSecret)
    }
}
