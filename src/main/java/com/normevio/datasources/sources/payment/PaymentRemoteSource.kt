package com.normevio.datasources.sources.payment

import com.normevio.data.model.remote.payment.BanksRemoteData
import com.normevio.data.model.remote.payment.CreditCardRemoteData
import com.normevio.data.model.remote.payment.LegalEntityAddressRemoteData
import com.normevio.data.model.remote.payment.PaymentRequirementFileIdRemoteData
import com.normevio.data.model.remote.payment.toDomain
import com.normevio.data.model.remote.supplierDashboard.SupplierDashboardRemoteData
import com.normevio.data.model.remote.supplierDashboard.toDomain
import com.normevio.datasources.services.apiservices.PaymentApiService
import io.reactivex.functions.Function

class PaymentRemoteSource(private val apiService: PaymentApiService) {

    /**
     * Unwraps the response's collection; an empty collection yields an empty list.
     */
    object BankAccountsMapper : Function<BanksRemoteData, List<Any>> {
        override fun apply(t: BanksRemoteData): List<Any> {
            return t.collection.map { it.toDomain() }
        }
    }

    /**
     * Stateless RxJava mappers: each converts one response type to its domain form, returned as
     * Any.
     */
    object PaymentAddressMapper : Function<LegalEntityAddressRemoteData, Any> {
        override fun apply(t: LegalEntityAddressRemoteData): Any {
            return t.toDomain()
        }
    }

    /**
     * Converts each card in order; an empty input gives an empty list.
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
     * Drops everything from the response except the file id.
     */
    object PaymentRequirementIdMapper : Function<PaymentRequirementFileIdRemoteData, String> {
        override fun apply(t: PaymentRequirementFileIdRemoteData): String {
            return t.id
        }
    }
}
