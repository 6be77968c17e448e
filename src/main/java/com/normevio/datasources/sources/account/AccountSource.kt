/*
 * Declares the two halves of account data access. Local covers stored account state: the token,
 * profile, session, address, switch mode and string-keyed flags. Remote covers server calls that
 * yield domain Profile objects. AccountRemoteSource implements Remote by mapping service replies
 * to these domain types.
 */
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

interface AccountSource {

    /**
     * Nearly every call returns an RxJava type; clearSession, isAuthenticated, isFavorite and
     * isCertified are plain calls that run on the caller's thread.
     */
    interface Local {

        /**
         * Both take the token as an argument instead of reading it from getToken, so the caller
         * must already hold a token.
         */
        fun syncData(token: String): Completable
        fun refreshProfile(token: String): Completable
        fun getToken(): Single<String>
        fun getTokenImpersonate(): Single<String>
        fun getAppUdid(): Single<String>

        fun saveProfile(profile: Profile): Completable
        fun getCurrentProfile(): Single<Profile>
        fun getCurrentUserId(): Single<String>

        fun clearAuthToken(): Completable
        fun switchToSupplierMode(): Completable
        fun clearProfile(): Completable

        /**
         * saveCertifications takes a whole list, while saveCertification takes a single
         * Certification.Type.
         */
        fun saveCertifications(certifications: List<Certification>): Completable
        fun saveCertification(certificationType: Certification.Type): Completable
        fun setSearchRadius(radius: Float): Completable
        fun saveWorkingZone(workingZone: WorkingZone): Completable
        /**
         * Unlike the other save methods, this one accepts null.
         */
        fun saveUnavailability(unavailability: Unavailability?): Completable
        fun saveSkills(skills: List<Skills>): Completable
        fun certifyIban(): Completable

        fun saveSessionState(accountSession: AccountSessionState): Completable
        fun getSessionState(): Single<AccountSessionState>
        fun certifyPhone(): Completable
        fun clearSession()
        fun isAuthenticated(): Boolean

        fun saveAddress(address: Address): Completable
        /**
         * getAddress is a Single, which must emit or fail. getLastKnownAddress is a Maybe and can
         * complete with no address.
         */
        fun getAddress(): Single<Address>
        fun getLastKnownAddress(): Maybe<Address>
        fun switchToCustomerMode(): Completable

        fun getSwitchMode(): Single<SwitchMode>
        /**
         * isCertified takes switchMode as an Int, not as the SwitchMode type that getSwitchMode
         * emits.
         */
        fun isFavorite(supplierId: Int): Boolean
        fun isCertified(switchMode: Int): Boolean

        fun saveCredentials(email: String, password: String): Completable

        /**
         * From here to the end of Local, each method takes one String named key, including
         * saveContextHeader and saveAuthToken.
         */
        fun hasBooleanFlag(key: String): Single<Boolean>
        fun hasAcceptedTerms(key: String): Single<Boolean>
        fun saveContextHeader(key: String): Completable

        /**
         * Emits an Int rather than only completing, unlike write methods such as acceptTerms.
         */
        fun incrementSupplierBenefitsCount(key: String): Single<Int>
        fun acceptTerms(key: String): Completable
        fun getSupplierBenefitsCount(key: String): Single<Int>

        fun isCompanyProfile(key: String): Single<Boolean>
        fun clearStoredData(key: String): Completable

        fun hasDemandConfirmationCancellable(key: String): Single<Boolean>
        fun saveAuthToken(key: String): Completable

        fun isFirstLaunch(key: String): Single<Boolean>
    }

    interface Remote {

        /**
         * latitude and longitude are nullable here, while createAccount requires every user field.
         */
        fun connectAccount(
            appVersion: String,
            udid: String,
            latitude: String?,
            longitude: String?
        ): Single<Profile>

        /**
         * udid is nullable here, although connectAccount and connectThirdPartyAccount require it.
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
         * Every field is nullable, so a caller can pass null for any of the four.
         */
        fun updateAccount(
            firstName: String?,
            lastName: String?,
            description: String?,
            profilePicId: String?
        ): Single<Profile>

        /**
         * thirdPartyInternalId and the position are optional; provider, token, udid and appVersion
         * are required.
         */
        fun connectThirdPartyAccount(
            provider: String,
            token: String,
            thirdPartyInternalId: String?,
            udid: String,
            appVersion: String,
            latitude: String?,
            longitude: String?
        ): Single<ThirdPartyAccountConnection>

        /**
         * userId is nullable, and AccountRemoteSource forwards it unchanged to getAccountProfile.
         */
        fun getProfile(userId: String?): Single<Profile>
    }
}
