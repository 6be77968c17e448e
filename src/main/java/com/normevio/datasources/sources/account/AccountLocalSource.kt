/*
 * Implements the local account source by layering an in-memory cache service over a persistent
 * local service. Most reads try the cache first, fall back to persistent storage, and turn a
 * remaining failure into a single exception or default. Token, header and switch-mode writes go to
 * both services, usually cache first. Profile changes go through updateProfile, which persists the
 * profile returned by a cache mutation and, when the cache holds no profile, reloads it from
 * storage and retries. The stored switch mode is keyed by the current user id taken from the
 * profile, so a profile must be available before switch-mode reads or writes.
 */
package com.normevio.datasources.sources.account

import android.util.Base64

import com.normevio.data.model.local.supplier.certification.CertificationLocalData
import com.normevio.data.model.local.supplier.certification.toLocal
import com.normevio.data.model.local.supplier.skills.toLocal
import com.normevio.data.model.local.supplier.unavailability.toLocal
import com.normevio.data.model.local.supplier.workingZone.toLocal
import com.normevio.data.model.local.user.ProfileLocalData
import com.normevio.data.model.local.user.toDomain
import com.normevio.data.model.local.user.toLocal
import com.normevio.datasources.services.cacheservices.AccountCacheService
import com.normevio.datasources.services.localservices.AccountLocalService
import com.normevio.datasources.services.localservices.exceptions.OldTokenException
import com.normevio.datasources.sources.account.exceptions.MissingLocalHeaderContextException
import com.normevio.datasources.sources.account.exceptions.UnknownUserException
import com.normevio.datasources.services.cacheservices.exceptions.account.ProfileNotCachedException
import com.normevio.domain.model.supplier.certification.Certification
import com.normevio.domain.model.supplier.skills.Skills
import com.normevio.domain.model.supplier.unavailability.Unavailability
import com.normevio.domain.model.supplier.workingZone.WorkingZone
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.domain.model.user.AccountSessionState
import com.normevio.domain.model.user.Address
import com.normevio.domain.model.user.Profile

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Holds no state besides the two injected services, so every value read or written here lives in
 * one of them.
 */
class AccountLocalSource(
    val cacheService: AccountCacheService,
    val localService: AccountLocalService
) : AccountSource.Local {

    /**
     * Reads only from the cache, with no storage fallback, unlike most getters here.
     */
    override fun getSessionState(): Single<AccountSessionState> = cacheService.getSessionState()

    // Cached mode first, then the mode stored for the current user, then derived from the supplier flag.
    override fun getSwitchMode(): Single<SwitchMode> =
        cacheService.getSwitchMode()
            .map { SwitchMode.valueOf(it) }
            .onErrorResumeNext(
                getCurrentUserId()
                    .flatMap { userId ->
                        localService.getStoredSwitchMode(userId)
                            .map { SwitchMode.valueOf(it) }
                            .onErrorResumeNext(
                                localService.hasValue(userId)
                                    .map { isCached ->
                                        if (isCached) {
                                            // A user with no stored mode but with a value reported
                                            // by hasValue is treated as a pending supplier.
                                            SwitchMode.PENDING_SUPPLIER
                                        } else {
                                            SwitchMode.CUSTOMER
                                        }
                                    }
                            )
                    }
                    .flatMap { mode ->
                        saveSwitchMode(mode)
                            .andThen(Single.just(mode))
                    }
            )
            .onErrorResumeNext(Single.just(SwitchMode.CUSTOMER))

    override fun isFirstLaunch(key: String): Single<Boolean> =
        localService.isTokenCached(key)

    override fun saveSessionState(sessionState: AccountSessionState): Completable =
        cacheService.cacheSessionState(sessionState)

    // Falls back to central Paris when no address is known.
    override fun getAddress(): Single<Address> =
        getLastKnownAddress()
            .switchIfEmpty(Maybe.just(Address(48.853425, 2.348777, "Paris")))
            .toSingle()

    /**
     * A profile without a working zone completes empty rather than failing, so only an error while
     * loading or mapping the profile switches to the address saved by saveAddress.
     */
    override fun getLastKnownAddress(): Maybe<Address> =
        getCurrentProfile().flatMapMaybe { profile -> profile.workingZone?.let { Maybe.just(it) } ?: Maybe.empty() }
            .map { workingZone ->
                Address(workingZone.lat, workingZone.lng, workingZone.city)
            }
            .onErrorResumeNext(
                localService.getAddress().map { it.toDomain() }
            )

    override fun hasAcceptedTerms(key: String): Single<Boolean> =
        localService.isKeyCached(key)

    /**
     * The cache call returns the updated profile, which updateProfile then persists.
     */
    override fun saveSkills(categories: List<Skills>): Completable =
        this@AccountLocalSource.updateProfile {
            cacheService.cacheSupplierCategories(categories.map { it.toLocal() })
        }

    override fun getAppUdid(): Single<String> =
        localService.getStoredString()

    /**
     * Tries the cached context header, then the stored context; any remaining failure becomes
     * MissingLocalHeaderContextException, so callers see one error type.
     */
    override fun getTokenImpersonate(): Single<String> =
        cacheService.getContextHeader()
            .onErrorResumeNext(
                localService.getStoredContext()
                    .doAfterSuccess { udid -> cacheService.cacheContextHeader(udid) }
            )
            .onErrorResumeNext(Single.error(MissingLocalHeaderContextException()))

    /**
     * Clears the cached header before the stored one, passing null to both.
     */
    override fun clearAuthToken(): Completable =
        cacheService.cacheTokenHeader(null)
            .andThen(localService.saveTokenHeader(null))

    /**
     * Looks for a cached header first, then a stored token.
     */
    override fun getToken(): Single<String> =
        cacheService.getTokenHeader()
            .onErrorResumeNext(
                localService.getStoredToken()
                    .onErrorResumeNext {
                        // An OldTokenException carries a bare token, which is rebuilt into a Basic
                        // header with the fixed password field and saved so it matches the form
                        // saveAuthToken writes.
                        val header = if (it is OldTokenException) {
                            buildBasicAuthHeader(it.token, TOKEN_PASSWORD_FIELD)
                        } else {
                            null
                        }

                        localService.saveTokenHeader(header)
                            .andThen(Single.just(header))
                    }
                    .doAfterSuccess {
                        cacheService.cacheTokenHeader(it)
                    }
            )

    /**
     * Stores the header in the cache, then in storage; if caching fails, storage is left
     * unchanged.
     */
    override fun saveCredentials(id: String, token: String): Completable {
        val header = buildBasicAuthHeader(id, token)

        return cacheService.cacheTokenHeader(header)
            .andThen(localService.saveTokenHeader(header))
    }

    override fun saveCertifications(certifications: List<Certification>): Completable =
        this@AccountLocalSource.updateProfile {
            cacheService.cacheSupplierCertifications(certifications.map { it.toLocal() })
        }

    override fun hasBooleanFlag(key: String): Single<Boolean> =
        localService.isContextCached(key)

    override fun syncData(token: String): Completable =
        localService.saveToken(token)

    /**
     * A null unavailability is passed to the cache as null.
     */
    override fun saveUnavailability(unavailability: Unavailability?): Completable =
        this@AccountLocalSource.updateProfile {
            cacheService.cacheUnavailability(unavailability?.toLocal())
        }

    override fun switchToSupplierMode(): Completable =
        saveSwitchMode(SwitchMode.SUPPLIER)

    /**
     * The balance is handed to updateLeadCreditsBalance, and updateProfile persists the profile it
     * returns.
     */
    override fun setSearchRadius(balance: Float): Completable =
        this@AccountLocalSource.updateProfile {
            cacheService.updateLeadCreditsBalance(balance)
        }

    override fun refreshProfile(key: String): Completable =
        localService.removeSwitchMode(key)

    override fun getSupplierBenefitsCount(key: String): Single<Int> =
        localService.getStoredCount(key)

    override fun certifyIban(): Completable =
        this@AccountLocalSource.updateProfile {
            cacheService.setIbanAdded()
        }

    override fun saveAddress(address: Address): Completable =
        localService.saveAddress(address.toLocal())

    override fun saveCertification(type: Certification.Type): Completable =
        this@AccountLocalSource.updateProfile {
            // The when expression must cover every Certification.Type, so adding a domain type
            // will not compile until it is mapped to a CertificationLocalData.Type here.
            when (type) {
                Certification.Type.CODE_OF_CONDUCT -> CertificationLocalData.Type.CODE_OF_CONDUCT
                Certification.Type.LEGAL_RESPONSIBILITIES -> CertificationLocalData.Type.LEGAL_RESPONSIBILITIES
                Certification.Type.IBAN -> CertificationLocalData.Type.IBAN
                Certification.Type.PHONE -> CertificationLocalData.Type.PHONE
                Certification.Type.PACKAGE -> CertificationLocalData.Type.PACKAGE
                Certification.Type.LEGAL_STATUS -> CertificationLocalData.Type.LEGAL_STATUS
                Certification.Type.PROFILE_PICTURE -> CertificationLocalData.Type.PROFILE_PICTURE
                Certification.Type.IDENTITY -> CertificationLocalData.Type.IDENTITY
                Certification.Type.IDENTITY_ADDITIONAL_DOCUMENT -> CertificationLocalData.Type.IDENTITY_ADDITIONAL_DOCUMENT
                Certification.Type.BIO -> CertificationLocalData.Type.BIO
            }.let(cacheService::cacheAsCertified)
        }

    /**
     * Converts once and writes the same local object to the cache and then to storage; a cache
     * failure skips the storage write.
     */
    override fun saveProfile(profile: Profile): Completable =
        with(profile.toLocal()) {
            cacheService.cacheProfile(this)
                .andThen(localService.saveProfile(this))
        }

    // Increments the stored count and returns the new value.
    override fun incrementSupplierBenefitsCount(key: String): Single<Int> =
        localService.getStoredCount(key)
            .flatMapCompletable { count ->
                localService.saveCount(key, count + 1)
            }
            .andThen(localService.getStoredCount(key))

    /**
     * The address is saved before the profile's working zone, so if saving the address fails, the
     * profile is not updated.
     */
    override fun saveWorkingZone(workingZone: WorkingZone): Completable =
        saveAddress(Address(workingZone.lat, workingZone.lng, workingZone.city))
            .andThen(
                this@AccountLocalSource.updateProfile {
                    cacheService.cacheWorkingZone(workingZone.toLocal())
                }
            )

    /**
     * The cache is cleared only after storage is cleared successfully.
     */
    override fun clearProfile(): Completable =
        localService.clearAllEntries()
            .doOnComplete {
                cacheService.clear()
            }

    override fun isCompanyProfile(key: String): Single<Boolean> =
        localService.hasValue(key)

    override fun switchToCustomerMode(): Completable =
        saveSwitchMode(SwitchMode.CUSTOMER)

    override fun clearStoredData(key: String): Completable =
        localService.removeToken(key)

    override fun certifyPhone(): Completable =
        this@AccountLocalSource.updateProfile {
            cacheService.setPhoneVerified()
        }

    /**
     * Falls back from cache to storage, and any remaining failure becomes UnknownUserException
     * before the local profile is mapped to the domain model.
     */
    override fun getCurrentProfile(): Single<Profile> =
        cacheService.getCurrentProfile()
            .onErrorResumeNext(
                localService.getProfile()
                    .doOnSuccess { localProfile -> localProfile?.let { cacheService.cacheProfile(it) } }
            )
            .onErrorResumeNext(Single.error(UnknownUserException()))
            .map(ProfileLocalData::toDomain)

    /**
     * Runs synchronously: reads isModeEnabled, calls clearCache, then returns the value read.
     */
    override fun isCertified(key: Int): Boolean =
        localService.isModeEnabled(key).also { localService.clearCache() }

    /**
     * Uses the same cache-then-storage lookup as getCurrentProfile but reads the id from the local
     * data without mapping it to the domain model.
     */
    override fun getCurrentUserId(): Single<String> =
        cacheService.getCurrentProfile()
            .onErrorResumeNext(
                localService.getProfile()
                    .doOnSuccess { localProfile -> localProfile?.let { cacheService.cacheProfile(it) } }
            )
            .onErrorResumeNext(Single.error(UnknownUserException()))
            .map { it.user.id }

    override fun isAuthenticated(): Boolean =
        localService.isProfileCached()

    override fun hasDemandConfirmationCancellable(key: String): Single<Boolean> =
        localService.hasUserValue(key)

    /**
     * Uses the key as the username with the fixed password field, so the header has the same form
     * as the one getToken builds from an OldTokenException.
     */
    override fun saveAuthToken(key: String): Completable {
        val header = buildBasicAuthHeader(key, TOKEN_PASSWORD_FIELD)

        return cacheService.cacheTokenHeader(header)
            .andThen(localService.saveTokenHeader(header))
    }

    override fun isFavorite(key: Int): Boolean =
        localService.hasStoredMode(key)

    override fun acceptTerms(key: String): Completable =
        localService.removeAddress(key)

    /**
     * Caches the header, then calls removeContext with the same key.
     */
    override fun saveContextHeader(key: String): Completable =
        cacheService.cacheContextHeader(key)
            .andThen(localService.removeContext(key))

    /**
     * Runs synchronously and touches only the local service; the cache is left as it is.
     */
    override fun clearSession() {
        localService.clearProfile()
    }

    /**
     * Fails with UnknownUserException when no profile can be found; concatArray writes to storage
     * before the cache and stops at the first failure.
     */
    fun saveSwitchMode(mode: SwitchMode): Completable =
        getCurrentUserId().flatMapCompletable {
            Completable.concatArray(
                localService.saveMode(it, mode.name),
                cacheService.cacheSwitchMode(mode.name)
            )
        }

    /**
     * Joins username and password with a colon, then Base64-encodes the UTF-8 bytes without line
     * breaks, so "u" and "X" give "Basic dTpY".
     */
    fun buildBasicAuthHeader(username: String, password: String) =
        "${AUTHENTICATION_TYPE} ${"${username}:${password}".toByteArray(Charsets.UTF_8).run {
            Base64.encodeToString(this, Base64.NO_WRAP)
        }}"

    // Saves the updated profile locally; when the profile isn't cached yet, restores the cache and retries.
    fun updateProfile(block: () -> Single<ProfileLocalData>): Completable =
        Completable.create { emitter ->
            block()
                .flatMapCompletable(localService::saveProfile)
                .subscribe({ emitter.onComplete() }, emitter::onError)
        }.retryWhen { errors ->
            errors.flatMapSingle {
                // A ProfileNotCachedException loads the stored profile into the cache, and its
                // success triggers a retry; any other error, or a failed reload, ends the chain
                // with that error.
                when (it) {
                    is ProfileNotCachedException -> {
                        localService.getProfile()
                            .doOnSuccess(cacheService::cacheProfile)
                    }

                    else -> Single.error(it)
                }
            }
        }

    companion object {

        /**
         * Used as the password next to a token or key passed as the username.
         */
        private const val TOKEN_PASSWORD_FIELD = "X"
        /**
         * Scheme prefix placed before the encoded credentials in every header built here.
         */
        private const val AUTHENTICATION_TYPE = "Basic"
    }
}
