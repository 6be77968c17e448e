/*
 * Turns the other API service's RxJava calls into domain values. Each response passes through a
 * mapper object that returns Any. The result is then cast back to the declared type, so a value of
 * the wrong type ends the Single with an error instead of returning it.
 */
package com.normevio.datasources.sources.other

import com.normevio.data.model.remote.other.PhoneNumberRemoteData
import com.normevio.data.model.remote.other.toDomain
import com.normevio.data.model.remote.wizard.answer.ZipCodeLocationRemoteData
import com.normevio.data.model.remote.wizard.answer.toDomain
import com.normevio.datasources.services.apiservices.OtherApiService
import com.normevio.datasources.sources.mock.DataMockSource
import com.normevio.domain.model.wizard.ZipCodeLocation
import io.reactivex.Single
import io.reactivex.functions.Function

class OtherRemoteSource(
    private val apiService: OtherApiService,
    val mockSource: DataMockSource
) {
    /**
     * Single instance shared by every call, since the mapper holds no state.
     */
    object ZipCodeLocationMapper : Function<ZipCodeLocationRemoteData, Any> {
        override fun apply(t: ZipCodeLocationRemoteData): Any {
            return t.toDomain()
        }
    }
    object PhoneNumberMapper : Function<PhoneNumberRemoteData, Any> {
        override fun apply(t: PhoneNumberRemoteData): Any {
            return t.toDomain()
        }
    }

    fun callCS(): Single<String> =
        apiService.callCS().map(PhoneNumberMapper).cast(String::class.java)

    fun getZipCodeLocation(zipCode: String): Single<ZipCodeLocation> =
        apiService.getZipCodeLocation(zipCode).map(ZipCodeLocationMapper).cast(ZipCodeLocation::class.java)
}
