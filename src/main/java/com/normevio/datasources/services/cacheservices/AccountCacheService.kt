/*
 * Declares the account cache contract: reactive reads and writes for the user profile, the session
 * state and the token, context and switch-mode strings, plus edits to the profile. Reads return
 * Single and plain writes return Completable, while each profile edit emits the edited profile.
 * Through CacheService it also carries clear().
 */
package com.normevio.datasources.services.cacheservices

import com.normevio.data.model.local.supplier.certification.CertificationLocalData
import com.normevio.data.model.local.supplier.skills.SkillsLocalData
import com.normevio.data.model.local.supplier.unavailability.UnavailabilityLocalData
import com.normevio.data.model.local.supplier.workingZone.WorkingZoneLocalData
import com.normevio.data.model.local.user.ProfileLocalData
import com.normevio.domain.model.user.AccountSessionState
import io.reactivex.Completable
import io.reactivex.Single

interface AccountCacheService : CacheService {

    fun getCurrentProfile(): Single<ProfileLocalData>

    fun cacheProfile(profile: ProfileLocalData): Completable

    fun getSessionState(): Single<AccountSessionState>

    fun cacheSessionState(sessionState: AccountSessionState): Completable

    fun getTokenHeader(): Single<String>

    fun getSwitchMode(): Single<String>

    /**
     * Only this setter takes a nullable value, so a caller can store an absent token header, while
     * the getter's type stays a non-null String.
     */
    fun cacheTokenHeader(tokenHeader: String?): Completable

    fun cacheSwitchMode(switchMode: String): Completable

    fun getContextHeader(): Single<String>

    fun cacheContextHeader(contextHeader: String): Completable

    /**
     * The mutators from here down edit the cached profile and emit the edited result instead of
     * completing empty.
     */
    fun updateLeadCreditsBalance(credits: Float): Single<ProfileLocalData>

    fun setPhoneVerified(): Single<ProfileLocalData>

    fun setIbanAdded(): Single<ProfileLocalData>

    fun cacheAsCertified(type: CertificationLocalData.Type): Single<ProfileLocalData>

    fun cacheUnavailability(unavailability: UnavailabilityLocalData?): Single<ProfileLocalData>

    fun cacheWorkingZone(workingZone: WorkingZoneLocalData): Single<ProfileLocalData>

    fun cacheSupplierCategories(categories: List<SkillsLocalData>): Single<ProfileLocalData>

    fun cacheSupplierCertifications(certifications: List<CertificationLocalData>): Single<ProfileLocalData>
}
