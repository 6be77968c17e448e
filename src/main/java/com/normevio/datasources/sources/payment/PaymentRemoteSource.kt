/*
 * Adapts the payment API service to payment domain types. Read calls pass remote responses through
 * stateless mapper objects. These return Any or List<Any>, so each getter restores its type with
 * cast or an unchecked list cast. Write calls wrap their arguments in parameter objects and return
 * the service's Completable unchanged. Document checks take two steps: uploadPaymentRequirement
 * yields a file id, which one of the confirm calls then submits.
 */
package com.normevio.datasources.sources.payment

import com.normevio.data.model.remote.payment.BanksRemoteData
import com.normevio.data.model.remote.payment.CreditCardRemoteData
import com.normevio.data.model.remote.payment.LegalEntityAddressRemoteData
import com.normevio.data.model.remote.payment.PaymentRequirementFileIdRemoteData
import com.normevio.data.model.remote.payment.toDomain
import com.normevio.data.model.remote.supplierDashboard.SupplierDashboardRemoteData
import com.normevio.data.model.remote.supplierDashboard.toDomain
import com.normevio.datasources.services.apiservices.PaymentApiService
import com.normevio.data.model.remote.payment.params.BankParamsData
import com.normevio.data.model.remote.payment.params.CreditCardParamsData
import com.normevio.data.model.remote.payment.params.LegalEntityAddressParamsData
import com.normevio.data.model.remote.payment.params.PaymentRequirementConfirmDocumentParamsData
import com.normevio.domain.model.payment.Bank
import com.normevio.domain.model.payment.CreditCard
import com.normevio.domain.model.payment.LegalEntityAddress
import com.normevio.domain.model.payment.params.LegalEntityAddressParams
import com.normevio.domain.model.payment.params.PaymentRequirementFilePurpose
import com.normevio.domain.model.supplierDashboard.SupplierDashboard
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class PaymentRemoteSource(private val apiService: PaymentApiService) {

    object BankAccountsMapper : Function<BanksRemoteData, List<Any>> {
        override fun apply(t: BanksRemoteData): List<Any> {
            return t.collection.map { it.toDomain() }
        }
    }

    object PaymentAddressMapper : Function<LegalEntityAddressRemoteData, Any> {
        override fun apply(t: LegalEntityAddressRemoteData): Any {
            return t.toDomain()
        }
    }

    /**
     * Maps the card list element by element, keeping its order.
     */
    object CardsMapper : Function<List<CreditCardRemoteData>, List<Any>> {
        override fun apply(t: List<CreditCardRemoteData>): List<Any> {
            return t.map { it.toDomain() }
        }
    }

    object SupplierDashboardMapper : Function<SupplierDashboardRemoteData, Any> {
        override fun apply(t: SupplierDashboardRemoteData): Any {
            return t.toDomain()
        }
    }

    /**
     * Keeps only the uploaded file's id, the value the confirm calls below take.
     */
    object PaymentRequirementIdMapper : Function<PaymentRequirementFileIdRemoteData, String> {
        override fun apply(t: PaymentRequirementFileIdRemoteData): String {
            return t.id
        }
    }

    /**
     * The list cast is unchecked and erased at runtime, so it checks only that the value is a
     * List. An element of another type fails only when it is later read as a Bank. The service
     * gets an empty map as its second argument.
     */
    @Suppress("UNCHECKED_CAST")
    fun getBankAccounts(userId: String): Single<List<Bank>> =
        apiService.getBankAccount(userId, emptyMap()).map(BankAccountsMapper).map { it as List<Bank> }

    fun addBankAccount(userId: String, params: BankParamsData): Completable =
        apiService.addBankAccount(userId, params)

    @Suppress("UNCHECKED_CAST")
    fun getCards(): Single<List<CreditCard>> =
        apiService.getCards().map(CardsMapper).map { it as List<CreditCard> }

    /**
     * Wraps methodId in the parameter object the service expects; deleteCard passes the id bare.
     */
    fun addCard(methodId: String): Completable =
        apiService.addCard(CreditCardParamsData(methodId))

    fun deleteCard(methodId: String): Completable =
        apiService.deleteCard(methodId)

    /**
     * Sends the file as the "file" part and the purpose in lower case as the "purpose" part.
     */
    fun uploadPaymentRequirement(file: File, purpose: PaymentRequirementFilePurpose): Single<String> {
        // Kotlin's lowercase is locale-invariant, so the purpose text does not change with the
        // device language.
        val purposePart = purpose.name.lowercase().toRequestBody(MultipartBody.FORM)
        // The part is named "file", carries the file's own name and the image/jpeg media type. The
        // file is read when OkHttp writes the request body, not here.
        val filePart = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull()))
        return apiService.uploadPaymentRequirementFile(purposePart, filePart).map(PaymentRequirementIdMapper)
    }

    /**
     * Only one file is confirmed here, so the second id slot is null.
     */
    fun confirmPaymentRequirementAdditionalFile(fileId: String): Completable =
        apiService.confirmPaymentRequirementAdditionalFile(PaymentRequirementConfirmDocumentParamsData(fileId, null))

    /**
     * backFileId may be null and is passed through unchanged.
     */
    fun confirmPaymentRequirementIdFiles(frontFileId: String, backFileId: String?): Completable =
        apiService.confirmPaymentRequirementIDFiles(PaymentRequirementConfirmDocumentParamsData(frontFileId, backFileId))

    fun getPaymentAddress(): Single<LegalEntityAddress> =
        apiService.getPaymentAddress().map(PaymentAddressMapper).cast(LegalEntityAddress::class.java)

    /**
     * The postal code also fills the state field, as in PaymentRepositoryImpl.addBankAccount.
     */
    fun setPaymentAddress(params: LegalEntityAddressParams): Completable =
        apiService.setPaymentAddress(
            LegalEntityAddressParamsData(
                params.city,
                params.countryCode,
                params.addressLine1,
                params.addressLine2,
                params.postalCode,
                params.postalCode
            )
        )

    /**
     * month goes straight to the service, with no range check in this code.
     */
    fun getSupplierDashboard(month: Int): Single<SupplierDashboard> =
        apiService.getSupplierDashboard(month).map(SupplierDashboardMapper).cast(SupplierDashboard::class.java)
}
