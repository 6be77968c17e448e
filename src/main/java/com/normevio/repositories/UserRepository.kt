/*
 * Declares the contract for user account, profile, demand and supplier data, with no behaviour of
 * its own. Its operations come in three shapes: synchronous getters that answer at once, RxJava
 * Single and Completable methods whose work starts only when a caller subscribes, and callback
 * methods that return nothing and report through a RepositoryCallback or
 * RepositoryExceptionCallback. Each callback method also takes a nullable String tag (named t in
 * getUnreadCount), and disposeTag accepts the same kind of value. The interface itself enforces no
 * call order between these members.
 */
package com.normevio.repositories

import com.normevio.data.model.remote.demand.params.DemandPrivateFilterParamsData
import com.normevio.data.model.remote.demand.params.DemandPublicFilterParamsData
import com.normevio.descriptors.CertificationType
import com.normevio.domain.model.identitycheck.IdentityCheck
import com.normevio.domain.model.supplier.apply.ApplyFilter
import com.normevio.domain.model.supplier.apply.ApplyInfo
import com.normevio.domain.model.supplier.unavailability.Unavailability
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.domain.model.user.AccountSessionState
import com.normevio.domain.model.user.Address
import com.normevio.domain.model.user.Profile
import com.normevio.domain.model.user.ProfileEdition
import com.normevio.models.Certification
import com.normevio.models.Company
import com.normevio.models.Demand
import com.normevio.models.FieldOfExpertise
import com.normevio.models.LegalNoticesItem
import com.normevio.models.PagingCollection
import com.normevio.models.Rating
import com.normevio.models.SignedUser
import com.normevio.models.Sponsorship
import com.normevio.models.SupplierCategory
import com.normevio.models.UserAddress
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.repositories.callbacks.RepositoryExceptionCallback

import io.reactivex.Completable
import io.reactivex.Single

import java.util.ArrayList
import java.util.Date

import retrofit2.Response

/**
 * Implementations must supply every member, since no default bodies are declared here.
 */
interface UserRepository {

    /**
     * The return type is nullable, so callers must handle a missing edition rather than assume one
     * exists.
     */
    fun getProfileEdition(): ProfileEdition?

    fun saveProfile(tag: String?,
                             firstName: String,
                             lastName: String,
                             email: String,
                             password: String,
                             registerToNewsletter: Boolean,
                             callback: RepositoryCallback<Profile>)

    /**
     * Being a Single, the lookup is lazy and emits either exactly one Profile or an error.
     */
    fun getProfile(userId: String): Single<Profile>

    fun getBio(): Single<String>

    fun getProfilePictureUrl(): String?

    fun isPremium(): Boolean

    /**
     * Takes a nullable tag, matching the nullable tags accepted by the callback methods.
     */
    fun disposeTag(tag: String?)

    fun isAuthenticated(): Boolean

    fun hasAcceptedTerms(): Boolean

    /**
     * A Completable carries no value, only completion or an error, and nothing runs until it is
     * subscribed to.
     */
    fun clearStoredData(): Completable

    fun disconnect(): Completable

    fun saveFieldsOfExpertise(): Completable

    fun activateAccount(): Completable

    fun disableAccount(): Completable

    fun getProfileImage(tag: String?, callback: RepositoryCallback<String>)

    fun getUserId(): String?

    fun isConnected(): Boolean

    fun getRatings(tag: String?, profileFriendlyId: String?, start: Int, callback: RepositoryExceptionCallback<List<Rating>>)

    fun getCompany(tag: String?, companyId: String?, callback: RepositoryCallback<Company>)

    fun isSupplierAccount(): Boolean

    fun getIdentityCheck(deeplinkRedirection: String): Single<IdentityCheck>

    fun isCompanyProfile(): Boolean

    fun getSponsorship(tag: String?, callback: RepositoryCallback<Sponsorship>)

    fun getCertifications(tag: String?, callback: RepositoryExceptionCallback<List<com.normevio.models.Certification>>)

    fun getSupplierCategories(userId: String?): Single<List<SupplierCategory>>

    /**
     * Three outcomes are possible: true, false or null, so a check such as == true treats null the
     * same as false.
     */
    fun isProfileComplete(): Boolean?

    fun getApplyFilter(): Single<ApplyFilter>

    fun checkPendingRequests(): Single<Boolean>

    fun checkUserStatus(): Single<Boolean>

    fun getDemandCount(tag: String?, callback: RepositoryExceptionCallback<Int>)

    fun getSupplierDemands(tag: String?,
                            callback: RepositoryExceptionCallback<List<Demand>>)

    fun getClientDemands(tag: String?, callback: RepositoryExceptionCallback<List<Demand>>)

    /**
     * The callback receives a retrofit Response<Void>, which gives the HTTP status and headers but
     * no parsed body.
     */
    fun sendSmsCode(tag: String?, email: String, callback: RepositoryCallback<Response<Void>>)

    /**
     * Returns Unit with neither callback nor Rx type, so the caller gets no completion or failure
     * signal.
     */
    fun setEmailNotifications(friendlyId: String, enabled: Boolean)

    fun deleteDemand(bio: String): Completable

    /**
     * The refresh flag is passed straight through to the implementation, which decides how it is
     * used.
     */
    fun getApplyInfo(refresh: Boolean): Single<ApplyInfo>

    fun filterPrivateDemand(filterRequest: DemandPrivateFilterParamsData): Single<PagingCollection<Demand>>

    /**
     * Unlike filterPrivateDemand, the filter argument here is nullable, so callers may pass null.
     */
    fun filterPublicDemand(filterRequest: DemandPublicFilterParamsData?): Single<PagingCollection<Demand>>

    /**
     * The first parameter plays the same tag role as in the other callback methods, but is named
     * t.
     */
    fun getUnreadCount(t: String?, callback: RepositoryExceptionCallback<Int>)

    fun clearCachedFieldsOfExpertise(): Completable

    fun changePassword(tag: String?,
                                currentPassword: String?,
                                newPassword: String,
                                confirmPassword: String,
                                callback: RepositoryExceptionCallback<Boolean>)

    fun getAddress(): Single<Address>

    fun syncData(): Completable

    fun saveSessionState(sessionState: AccountSessionState): Completable

    fun getSessionState(): Single<AccountSessionState>

    fun clearSession()

    fun clearCredentials()

    /**
     * Results arrive as a String through the callback and failures through
     * RepositoryExceptionCallback, since the method itself returns Unit.
     */
    fun generateToken(tag: String?,
                          stootId: String,
                          roomId: String,
                          recipientUserId: String,
                          callback: RepositoryExceptionCallback<String>)

    fun getFirstName(): String?

    fun updateAddress(address: Address): Completable

    fun getLanguage(): String

    /**
     * A Void result type means the callback signals only success or failure, with no useful
     * payload.
     */
    fun changePhoneNumber(tag: String?, packageId: String, callback: RepositoryExceptionCallback<Void>)

    fun changeEmail(tag: String?, callback: RepositoryExceptionCallback<Void>)

    fun sendUserRequest(tag: String?, callback: RepositoryExceptionCallback<Void>)

    fun setSwitchMode(targetMode: SwitchMode): Completable

    fun isAvailable(): Boolean

    /**
     * Like isProfileComplete, this may return null, so callers must handle null separately from
     * false.
     */
    fun isEmailVerified(): Boolean?

    fun checkAvailability(tag: String?, callback: RepositoryCallback<Boolean>)

    fun getLegalNotices(): Single<Array<LegalNoticesItem>>

    fun getSwitchMode(): Single<SwitchMode>

    /**
     * A synchronous, non-null counterpart to getAddress, which instead wraps an Address in a
     * Single.
     */
    fun getUserAddress(): UserAddress

    fun getCurrentProfile(): Single<Profile>

    fun createAccount(firstName: String?,
                                   lastName: String?,
                                   email: String?,
                                   phoneNumber: String?): Completable

    fun connect(): Completable

    /**
     * The parameter is a nullable java.util.ArrayList, so a read-only Kotlin List must be copied
     * into one before it can be passed.
     */
    fun saveCertifications(certifications: ArrayList<com.normevio.models.Certification>?): Single<Boolean>

    fun getFieldsOfExpertise(): Single<List<FieldOfExpertise>>

    fun isCertified(type: Int): Boolean

    fun getFieldOfExpertise(id: String): Single<FieldOfExpertise>

    fun isFavorite(professionalId: Int): Boolean

    fun isNotificationsEnabled(): Boolean

    fun isEnabled(): Boolean

    fun changeLanguage(phoneNumber: String?): Completable

    fun removeFieldOfExpertise(fieldOfExpertiseId: String?): Completable

    fun updatePassword(oldPassword: String?, newPassword: String?): Completable

    fun saveCompany(tag: String?,
                                       company: Company?,
                                       isPremiumTry: Boolean,
                                       callback: RepositoryCallback<Boolean>)

    fun acceptTerms(): Completable

    fun deleteAccount(): Completable

    fun getUnavailability(): Single<Unavailability>

    fun deleteUnavailability(): Completable

    /**
     * Both bounds are java.util.Date values, and the signature places no order constraint on them.
     */
    fun getUnavailabilityBetween(
        beginAt: Date,
        endAt: Date
    ): Single<Unavailability>

    /**
     * Like setEmailNotifications, this returns Unit without a callback, so callers cannot observe
     * when it finishes or whether it failed.
     */
    fun setProfileVisible(tag: String?, profileVisible: Boolean)

    /**
     * Answers synchronously with a plain Int, so it cannot report a failure except by throwing.
     */
    fun getStoredValue(profileId: String?, refreshRate: Int): Int

    fun setRememberMe(packageExpertiseFriendlyId: String, rememberMe: Boolean)

    /**
     * The refresh flag is forwarded to the implementation, and the Single emits one Profile or an
     * error.
     */
    fun getRemoteProfile(refresh: Boolean): Single<Profile>

    fun createProfile(email: String,
                               password: String,
                               tag: String?,
                               callback: RepositoryCallback<Profile>)

    /**
     * The radius is a Float here, whereas updateLocation takes its radius as an Int.
     */
    fun setSearchRadius(radius: Float): Completable

    fun refreshProfile(): Completable

    fun requestCertification(type: CertificationType): Completable

    fun signIn(tag: String?,
                        token: String,
                        provider: String,
                        email: String?,
                        isProfessional: Boolean,
                        callback: RepositoryCallback<SignedUser>)

    fun verifyPassword(tag: String?, callback: RepositoryExceptionCallback<Boolean>)

    /**
     * Coordinates are Doubles and city is non-null, so callers must supply a city string even when
     * it is empty.
     */
    fun updateLocation(lat: Double, lng: Double, city: String, radius: Int): Completable

    fun updateCompanyInfo(tag: String?,
                            job: String?,
                            quote: String?,
                            description: String?,
                            phoneNumber: String?,
                            callback: RepositoryExceptionCallback<Boolean>)

    /**
     * roomId and recipientUserId are non-null here, while the tag may be null.
     */
    fun validateCompany(tag: String?, roomId: String, recipientUserId: String, callback: RepositoryExceptionCallback<Void>)

}
