/*
 * Declares the payment operations used by the app: bank accounts, saved cards,
 * identity-requirement files, the payment address and the supplier dashboard. These are exposed as
 * RxJava Single or Completable values. Two methods are plain calls instead: one routes an activity
 * result to a listener, and one starts a follow-up step for a client secret from an activity.
 */
package com.normevio.repositories

import android.content.Intent
import com.normevio.datasources.sources.payment.OnPaymentResultListener
import com.normevio.domain.model.payment.Bank
import com.normevio.domain.model.payment.CreditCard
import com.normevio.domain.model.payment.LegalEntityAddress
import com.normevio.domain.model.payment.params.BankParams
import com.normevio.domain.model.payment.params.LegalEntityAddressParams
import com.normevio.domain.model.payment.params.PaymentRequirementFilePurpose
import com.normevio.domain.model.supplierDashboard.SupplierDashboard
import com.normevio.views.base2.BaseActivity
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

interface PaymentRepository {

    fun getBankAccounts(userId: String): Single<List<Bank>>

    fun addBankAccount(userId: String, params: BankParams): Completable

    /**
     * data is nullable, so implementations must cope with a result that carries no Intent.
     */
    fun onPaymentResult(requestCode: Int, data: Intent?, listener: OnPaymentResultListener)

    fun handleNextAction(activity: BaseActivity,clientSecret:String)

    fun getCards(): Single<List<CreditCard>>

    fun addCard(card: CreditCard): Completable

    /**
     * This emits only an identifier and saves nothing. addCard in PaymentRepositoryImpl chains
     * this call with the remote save.
     */
    fun generateCardId(card: CreditCard): Single<String>

    fun deleteCard(methodId: String): Completable

    fun uploadPaymentRequirementFile(
        file: File,
        purpose: PaymentRequirementFilePurpose
    ): Single<String>

    fun confirmPaymentRequirementAdditionalFile(fileId: String): Completable

    /**
     * backFileId is nullable, so a caller can confirm with only a front file id.
     */
    fun confirmPaymentRequirementIdFiles(frontFileId: String, backFileId: String?): Completable

    fun getPaymentAddress(): Single<LegalEntityAddress>

    fun setPaymentAddress(params: LegalEntityAddressParams): Completable

    fun getSupplierDashboard(supplierId: Int): Single<SupplierDashboard>
}
