package com.normevio.datasources.sources.account

import com.normevio.domain.model.supplier.certification.Certification
import com.normevio.domain.model.supplier.skills.Skills
import com.normevio.domain.model.supplier.unavailability.Unavailability
import com.normevio.domain.model.supplier.workingZone.WorkingZone
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.domain.model.user.AccountSessionState
import com.normevio.domain.model.user.Address
import com.normevio.domain.model.user.Profile
import com.normevio.domain.model.user.ThirdPartyAccountConnection
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Splits account access into a device-local side and a server side.
 */
interface AccountSource {

    /**
     * Nearly every call returns an RxJava type; reset, isLoggedIn, isSwitchEnabled and
     * isModeActive are plain calls that run on the caller's thread.
     */
    interface Local {

        fun saveToken(token: String): Completable
        fun removeToken(token: String): Completable
        fun getToken(): Single<String>
        fun getUdid(): Single<String>
        fun getAppVersion(): Single<String>

        fun saveProfile(profile: Profile): Completable
        fun getProfile(): Single<Profile>
        fun getUserId(): Single<String>

        fun clearCache(): Completable
        fun clearTokens(): Completable
        fun clearProfile(): Completable

        fun saveCertifications(certifications: List<Certification>): Completable
        fun saveCertificationType(certificationType: Certification.Type): Completable
        fun saveRadius(radius: Float): Completable
        fun saveWorkingZone(workingZone: WorkingZone): Completable
        fun saveUnavailability(unavailability: Unavailability): Completable
        fun saveSkills(skills: List<Skills>): Completable
        fun clearWorkingZone(): Completable

        fun saveSessionState(accountSession: AccountSessionState): Completable
        fun getSessionState(): Single<AccountSessionState>
        fun clearSession(): Completable
        fun reset()
        fun isLoggedIn(): Boolean

        fun saveAddress(address: Address): Completable
        fun getAddress(): Single<Address>
        /**
         * Maybe, unlike getAddress, so an absent cached address can complete empty instead of
         * failing.
         */
        fun getCachedAddress(): Maybe<Address>
        fun clearAddress(): Completable

        fun getSwitchMode(): Single<SwitchMode>
        fun isSwitchEnabled(supplierId: Int): Boolean
        fun isModeActive(switchMode: Int): Boolean

        fun saveCredentials(email: String, password: String): Completable

        fun hasBooleanFlag(key: String): Single<Boolean>
        fun isBooleanFlagSet(key: String): Single<Boolean>
        fun removeBooleanFlag(key: String): Completable

        fun getIntegerFlag(key: String): Single<Int>
        fun removeIntegerFlag(key: String): Completable
        fun getIntegerFlagValue(key: String): Single<Int>

        fun hasStringFlag(key: String): Single<Boolean>
        fun removeStringFlag(key: String): Completable

        fun hasUserFlag(key: String): Single<Boolean>
        fun removeUserFlag(key: String): Completable

        fun hasTimeStampFlag(key: String): Single<Boolean>
    }

    interface Remote {

        /**
         * email and password are nullable here, while createAccount requires both.
         */
        fun connectAccount(
            appVersion: String,
            udid: String,
            email: String?,
            password: String?
        ): Single<Profile>

        /**
         * Only udid is optional; appVersion and all user fields are required.
         */
        fun createAccount(
            appVersion: String,
            udid: String?,
            firstName: String,
            lastName: String,
            email: String,
            password: String
        ): Single<Profile>

        /**
         * Every field is nullable; the remote implementation passes them through unchanged.
         */
        fun updateAccount(
            email: String?,
            password: String?,
            firstName: String?,
            lastName: String?
        ): Single<Profile>

        /**
         * thirdPartyInternalId and the names are optional; provider, token, udid and appVersion
         * are required.
         */
        fun connectThirdPartyAccount(
            provider: String,
            token: String,
            thirdPartyInternalId: String?,
            udid: String,
            appVersion: String,
            firstName: String?,
            lastName: String?
        ): Single<ThirdPartyAccountConnection>

        /**
         * userId is nullable and is forwarded as is by the remote implementation.
         */
        fun getProfile(userId: String?): Single<Profile>
    }
}
