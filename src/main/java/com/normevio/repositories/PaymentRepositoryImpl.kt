/*
 * Implements PaymentRepository by splitting work between a backend source and a Stripe-facing
 * source. Most methods forward directly to the backend. The two methods that handle bank or card
 * details go through Stripe first, and only the resulting token id or payment-method id is passed
 * to the backend. Activity-result and next-action handling are delegated entirely to the Stripe
 * source.
 */
package com.normevio.repositories

import android.content.Intent
import com.normevio.data.model.remote.payment.params.BankParamsData
import com.normevio.data.model.remote.payment.params.LegalEntityAddressParamsData
import com.normevio.data.model.remote.payment.params.LegalEntityParamsData
import com.normevio.datasources.sources.payment.OnPaymentResultListener
import com.normevio.datasources.sources.payment.PaymentRemoteSource
import com.normevio.datasources.sources.payment.PaymentStripeSource
import com.normevio.domain.model.payment.Bank
import com.normevio.domain.model.payment.CreditCard
import com.normevio.domain.model.payment.LegalEntityAddress
import com.normevio.domain.model.payment.params.BankParams
import com.normevio.domain.model.payment.params.LegalEntityAddressParams
import com.normevio.domain.model.payment.params.PaymentRequirementFilePurpose
import com.normevio.domain.model.supplierDashboard.SupplierDashboard
import com.normevio.views.base2.BaseActivity
import com.stripe.android.model.Card
import com.stripe.android.model.PaymentMethodCreateParams
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

class PaymentRepositoryImpl(
    private val remoteSource: PaymentRemoteSource,
    private val stripeSource: PaymentStripeSource
) : PaymentRepository {

    override fun getBankAccounts(userId: String): Single<List<Bank>> =
        remoteSource.getBankAccounts(userId)

    /**
     * Runs in two steps. If the Stripe token request errors, the Completable errors and the
     * backend is never called. On success, the backend receives the token id in place of the IBAN
     * itself.
     */
    override fun addBankAccount(userId: String, params: BankParams): Completable =
        stripeSource.getBankToken(
            params.ibanNumber,
            params.legalEntity.address.countryCode,
            params.currency
        ).flatMapCompletable { token ->
            val legalEntity = with(params.legalEntity.address) {
                // The domain address fields are mapped into the data-layer parameter types. They
                // come from the same address whose country code was used for the token request.
                LegalEntityParamsData(
                    LegalEntityAddressParamsData(
                        city,
                        countryCode,
                        addressLine1,
                        addressLine2,
                        postalCode,
                        postalCode
                    ),
                    params.legalEntity.firstName,
                    params.legalEntity.lastName,
                    params.legalEntity.birthday
                )
            }


            // This local params shadows the method parameter inside the lambda, so later lines in
            // this block see the data-layer object.
            val params = BankParamsData(token.id, legalEntity)

            remoteSource.addBankAccount(userId, params)
        }

    override fun onPaymentResult(requestCode: Int, data: Intent?, listener: OnPaymentResultListener) {
        stripeSource.onPaymentResult(requestCode, data, listener)
    }

    override fun handleNextAction(activity: BaseActivity,clientSecret:String) {
        stripeSource.handleNextActionForPayment(activity,clientSecret)
    }

    override fun getCards(): Single<List<CreditCard>> = remoteSource.getCards()

    /**
     * The card is first turned into a Stripe payment-method id, and then only that id is saved
     * remotely. An error at either step fails the whole Completable.
     */
    override fun addCard(card: CreditCard): Completable =
        generateCardId(card)
            .flatMapCompletable {
                remoteSource.addCard(it)
            }

    override fun generateCardId(card: CreditCard) : Single<String> {
        // Builds Stripe card parameters from the raw number, expiry month, expiry year and CVC.
        val cardParams = Card.create(
            card.number,
            card.expirationMonth,
            card.expirationYear,
            card.cvc
        ).toPaymentMethodParamsCard()
        // The second argument to PaymentMethodCreateParams.create is the billing details, which
        // are passed as null here.
        val params = PaymentMethodCreateParams.create(cardParams, null)
        // If the returned id is null, the !! throws inside map, and RxJava delivers that exception
        // as the Single's error.
        return stripeSource.createPaymentMethodSynchronous(params).map {
            it.id!!
        }
    }

    override fun deleteCard(methodId: String): Completable = remoteSource.deleteCard(methodId)

    override fun uploadPaymentRequirementFile(
        file: File,
        purpose: PaymentRequirementFilePurpose
    ): Single<String> =
        remoteSource.uploadPaymentRequirement(file, purpose)


    override fun confirmPaymentRequirementAdditionalFile(fileId: String): Completable =
        remoteSource.confirmPaymentRequirementAdditionalFile(fileId)

    override fun confirmPaymentRequirementIdFiles(
        frontFileId: String,
        backFileId: String?
    ): Completable =
        remoteSource.confirmPaymentRequirementIdFiles(
            frontFileId,
            backFileId
        )

    override fun getPaymentAddress(): Single<LegalEntityAddress> =
        remoteSource.getPaymentAddress()

    override fun setPaymentAddress(params: LegalEntityAddressParams): Completable =
        remoteSource.setPaymentAddress(params)

    override fun getSupplierDashboard(supplierId: Int): Single<SupplierDashboard> =
        remoteSource.getSupplierDashboard(supplierId)
}
