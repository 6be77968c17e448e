/*
 * Holds account data in plain in-memory fields and exposes it through RxJava types. Getters wrap
 * the current field in Single.just at call time, or fail with a not-cached exception when the
 * field is null. Setters mostly store through Completable.fromAction, so nothing changes until the
 * Completable is subscribed; cacheProfile is the exception and assigns at once. Every profile
 * mutator goes through updateProfile, so a profile must be cached before any of them can succeed.
 */
package com.normevio.datasources.services.cacheservices

import com.normevio.data.model.local.supplier.certification.CertificationLocalData
import com.normevio.data.model.local.supplier.skills.SkillsLocalData
import com.normevio.data.model.local.supplier.unavailability.UnavailabilityLocalData
import com.normevio.data.model.local.supplier.workingZone.WorkingZoneLocalData
import com.normevio.data.model.local.user.ProfileLocalData
import com.normevio.datasources.services.cacheservices.exceptions.account.ContextHeaderNotCachedException
import com.normevio.datasources.services.cacheservices.exceptions.account.ProfileNotCachedException
import com.normevio.datasources.services.cacheservices.exceptions.account.SwitchModeNotCachedException
import com.normevio.datasources.services.cacheservices.exceptions.account.TokenHeaderNotCachedException
import com.normevio.domain.model.user.AccountSessionState
import io.reactivex.Completable
import io.reactivex.Single

internal class AccountCacheServiceImpl: AccountCacheService {

    /**
     * Null until cacheProfile runs and again after clear; every profile mutator reads and replaces
     * this reference.
     */
    private var profile: ProfileLocalData? = null
    private var contextHeader: String? = null
    private var tokenHeader: String? = null
    /**
     * Starts as UNKNOWN rather than null, so getSessionState succeeds even before anything is
     * cached.
     */
    private var sessionState = AccountSessionState.UNKNOWN
    private var switchMode: String? = null

    /**
     * The field is read when this method is called, not on subscription, so a Single taken before
     * cacheProfile still fails with ProfileNotCachedException.
     */
    override fun getCurrentProfile(): Single<ProfileLocalData> {
        return profile?.run {
            Single.just(this)
        } ?: Single.error(ProfileNotCachedException())
    }

    /**
     * Assigned immediately and returned as an already-complete Completable, unlike the other
     * setters, which wait for subscription.
     */
    override fun cacheProfile(profile: ProfileLocalData): Completable {
        this.profile = profile
        return Completable.complete()
    }

    override fun getSessionState(): Single<AccountSessionState> {
        return Single.just(sessionState)
    }

    override fun cacheSessionState(sessionState: AccountSessionState): Completable {
        // The field changes only when the returned Completable is subscribed; a Completable that
        // is never subscribed leaves the old state in place.
        return Completable.fromAction {
            this.sessionState = sessionState
        }
    }

    override fun getTokenHeader(): Single<String> {
        return tokenHeader?.run {
            Single.just(this)
        } ?: Single.error(TokenHeaderNotCachedException())
    }

    override fun getSwitchMode(): Single<String> {
        return switchMode?.run {
            Single.just(this)
        } ?: Single.error(SwitchModeNotCachedException())
    }

    /**
     * Storing null here makes later getTokenHeader calls fail with TokenHeaderNotCachedException.
     */
    override fun cacheTokenHeader(tokenHeader: String?): Completable {
        return Completable.fromAction {
            this.tokenHeader = tokenHeader
        }
    }

    override fun cacheSwitchMode(switchMode: String): Completable {
        return Completable.fromAction {
            this.switchMode = switchMode
        }
    }

    override fun getContextHeader(): Single<String> {
        return contextHeader?.run {
            Single.just(this)
        } ?: Single.error(ContextHeaderNotCachedException())
    }

    override fun cacheContextHeader(contextHeader: String): Completable {
        return Completable.fromAction {
            this.contextHeader = contextHeader
        }
    }

    /**
     * Resets only the profile and switch mode; token header, context header and session state keep
     * their values.
     */
    override fun clear() {
        profile = null
        switchMode = null
    }

    /**
     * With no subscription plan, the safe call keeps it null and the credits are dropped, yet the
     * profile is still re-stored and emitted.
     */
    override fun updateLeadCreditsBalance(credits: Float): Single<ProfileLocalData> {
        return updateProfile { currentProfile ->
            currentProfile.copy(
                    subscriptionPlan = currentProfile.subscriptionPlan?.copy(
                            leadCreditsBalance = credits
                    )
            )
        }
    }

    /**
     * markCertification first flags every PHONE certification, then the trusted elements of that
     * result get phone = true.
     */
    override fun setPhoneVerified(): Single<ProfileLocalData> {
        return updateProfile { currentProfile ->
            val updatedCertifications = markCertification(currentProfile, CertificationLocalData.Type.PHONE)

            val updatedTrustedElement = updatedCertifications.trustedElements.copy(phone = true)

            updatedCertifications.copy(
                    trustedElements = updatedTrustedElement
            )
        }
    }

    /**
     * Same two steps as setPhoneVerified, using IBAN certifications and the bankAccount flag.
     */
    override fun setIbanAdded(): Single<ProfileLocalData> {
        return updateProfile { currentProfile ->
            val updatedCertifications = markCertification(currentProfile, CertificationLocalData.Type.IBAN)

            val updatedTrustedElement = updatedCertifications.trustedElements.copy(bankAccount = true)

            updatedCertifications.copy(
                    trustedElements = updatedTrustedElement
            )
        }
    }

    /**
     * Only flips existing entries of the given type; with none, an equal profile is stored back.
     */
    override fun cacheAsCertified(type: CertificationLocalData.Type): Single<ProfileLocalData> {
        return updateProfile { currentProfile ->
            markCertification(currentProfile, type)
        }
    }

    override fun cacheUnavailability(unavailability: UnavailabilityLocalData?): Single<ProfileLocalData> {
        return updateProfile { currentProfile ->
            currentProfile.copy(
                    privateData = currentProfile.privateData.copy(
                            unavailability = unavailability
                    )
            )
        }
    }

    override fun cacheWorkingZone(workingZone: WorkingZoneLocalData): Single<ProfileLocalData> {
        return updateProfile { currentProfile ->
            currentProfile.copy(
                    workingZone = workingZone
            )
        }
    }

    override fun cacheSupplierCategories(categories: List<SkillsLocalData>): Single<ProfileLocalData> {
        return updateProfile { currentProfile ->
            currentProfile.copy(
                    supplierCategories = categories
            )
        }
    }

    override fun cacheSupplierCertifications(certifications: List<CertificationLocalData>): Single<ProfileLocalData> {
        return updateProfile { currentProfile ->
            currentProfile.copy(
                    privateData = currentProfile.privateData.copy(
                            certifications = certifications
                    )
            )
        }
    }

    /**
     * Runs eagerly at call time, not on subscription: the lambda gets the cached profile, its
     * result replaces the field, and Single.just emits it. With no profile cached, the lambda
     * never runs and the Single fails with ProfileNotCachedException.
     */
    fun updateProfile(update: (ProfileLocalData) -> ProfileLocalData): Single<ProfileLocalData> {
        return profile?.let { currentProfile ->
            val updatedProfile = update(currentProfile)
            profile = updatedProfile
            Single.just(updatedProfile)
        } ?: Single.error(ProfileNotCachedException())
    }

    // Returns a copy of the profile where every certification of the given type is marked as certified.
    fun markCertification(currentProfile: ProfileLocalData, type: CertificationLocalData.Type): ProfileLocalData {
        // Example: [PHONE false, IBAN false] with type PHONE becomes [PHONE true, IBAN false];
        // list order and size are kept.
        val updatedCertifications = currentProfile.privateData.certifications.map { certification ->
            if (certification.type == type) {
                certification.copy(isCertified = true)
            } else {
                certification
            }
        }

        return currentProfile.copy(
                privateData = currentProfile.privateData.copy(
                        certifications = updatedCertifications
                )
        )
    }
}
