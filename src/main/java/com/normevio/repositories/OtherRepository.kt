/*
 * Declares asynchronous calls for a customer-service call, submitting a request with zip code,
 * address and phone, two surveys, a zip code location and proposed services, each returning an
 * RxJava Single that emits one value or an error.
 */
package com.normevio.repositories

import com.normevio.domain.model.other.MultipleChoiceSurvey
import com.normevio.domain.model.other.ProposedService
import com.normevio.domain.model.wizard.ZipCodeLocation
import io.reactivex.Single

interface OtherRepository {

    fun callCS(): Single<String>

    fun submitRequest(zipCode: String, addressLine1: String, addressLine2: String, phone: String): Single<String>

    fun getSurvey(): Single<MultipleChoiceSurvey>

    fun getZipCodeLocation(zipCode: String): Single<ZipCodeLocation>

    fun getProposedServices(): Single<List<ProposedService>>

    fun getFollowUpSurvey(): Single<MultipleChoiceSurvey>

}
