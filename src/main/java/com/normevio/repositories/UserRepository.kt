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
 * The contract mixes three styles: Single and Completable results, which deliver failures through
 * onError; callback-based calls; and plain getters that return synchronously. Each caller must
 * handle the style of the method it uses.
 */
interface UserRepository {

    fun getProfileEdition(): ProfileEdition

    fun saveProfile( firstName: String,  lastName: String,  email: String,  phoneNumber: String,  zipCode: String,  profileVisible: Boolean,  callback: RepositoryCallback<Profile>)

    fun getProfile(profileId: String): Single<Profile>

    fun getBio(): Single<String>

    fun getUserName(): String

    /**
     * A null result is a third state, separate from false, so callers cannot treat it as a plain
     * Boolean.
     */
    fun isPremium(): Boolean?

    fun saveToken(token: String)

    fun isAuthenticated(): Boolean

    /**
     * This has the same null-versus-false distinction as isPremium.
     */
    fun hasAcceptedTerms(): Boolean?

    fun clearStoredData(): Completable

    fun disconnect(): Completable

    fun logout(): Completable

    fun activateAccount(): Completable

    fun disableAccount(): Completable

    fun getProfileImage( profileId: String,  callback: RepositoryCallback<String>)

    /**
     * With no Rx wrapper, the value exists when the call returns, so any work behind it runs on
     * the caller's thread.
     */
    fun getUserId(): String

    fun isConnected(): Boolean

    fun getRatings(userId: String, profileId: String, limit: Int, callback: RepositoryExceptionCallback<List<Rating>>)

    fun getCompany(userId: String, profileId: String, callback: RepositoryCallback<Company>)

    fun isSupplierAccount(): Boolean

    fun getIdentityCheck(userId: String): Single<IdentityCheck>

    fun isCompanyProfile(): Boolean

    fun getSponsorship( profileId: String,  callback: RepositoryCallback<Sponsorship>)

    fun getCertifications( userId: String,  callback: RepositoryExceptionCallback<List<Certification>>)

    fun getSupplierCategories(profileId: String): Single<List<SupplierCategory>>

    fun isProfileComplete(): Boolean

    fun getApplyFilter(): Single<ApplyFilter>

    fun checkPendingRequests(): Single<Boolean>

    fun checkUserStatus(): Single<Boolean>

    fun getDemandCount( userId: String,  callback: RepositoryExceptionCallback<Int>)

    fun getSupplierDemands( supplierId: String,  callback: RepositoryExceptionCallback<List<Demand>>)

    fun getClientDemands( clientId: String,  callback: RepositoryExceptionCallback<List<Demand>>)

    /**
     * A Void body means Retrofit parses no content, but the Response still exposes the HTTP status
     * code.
     */
    fun sendSmsCode(phoneNumber: String,  verificationId: String,  callback: RepositoryCallback<Response<Void>>)

    fun setEmailNotifications( userId: String,  enable: Boolean)

    fun deleteDemand(demandId: String): Completable

    fun getApplyInfo(refresh: Boolean): Single<ApplyInfo>

    fun filterPrivateDemand(params: DemandPrivateFilterParamsData): Single<PagingCollection<Demand>>

    fun filterPublicDemand(params: DemandPublicFilterParamsData): Single<PagingCollection<Demand>>

    fun getUnreadCount( userId: String,  callback: RepositoryExceptionCallback<Int>)

    fun syncSettings(): Completable

    /**
     * The success value is Void and carries nothing, so only completion versus failure matters to
     * the caller.
     */
    fun changePassword( currentPassword: String,  newPassword: String,  confirmation: String,  callback: RepositoryExceptionCallback<Void>)

    fun getAddress(): Single<Address>

    fun syncData(): Completable

    fun saveSessionState(state: AccountSessionState): Completable

    fun getSessionState(): Single<AccountSessionState>

    fun clearSession()

    fun resetState()

    /**
     * The argument order differs from signIn (email, clientId, clientSecret, password versus
     * login, password, clientId, clientSecret). All are Strings, so a swapped argument still
     * compiles.
     */
    fun generateToken( email: String,  clientId: String,  clientSecret: String,  password: String,  callback: RepositoryExceptionCallback<String>)

    fun getAuthToken(): String

    fun updateAddress(address: Address): Completable

    fun getLanguage(): String

    fun changePhoneNumber( userId: String,  number: String,  callback: RepositoryExceptionCallback<Void>)

    fun changeEmail( email : String,  callback: RepositoryExceptionCallback<Void>)

    fun sendUserRequest( userId: String,  callback: RepositoryExceptionCallback<Void>)

    fun setSwitchMode( mode: SwitchMode): Completable

    fun isAvailable(): Boolean

    fun isEmailVerified(): Boolean

    fun checkAvailability(value : String,  callback: RepositoryCallback<Boolean>)

    /**
     * Arrays compare by identity, so equals on two results does not compare their contents.
     */
    fun getLegalNotices(): Single<Array<LegalNoticesItem>>

    fun getSwitchMode(): Single<SwitchMode>

    fun getUserAddress(): UserAddress

    fun getCurrentProfile(): Single<Profile>

    fun createAccount(firstName: String, lastName: String, email: String, password: String): Completable

    fun connect(): Completable

    /**
     * This requires a java.util.ArrayList, so a read-only Kotlin List will not compile here.
     */
    fun saveCertifications(certifications : ArrayList<Certification>): Single<Boolean>

    fun getFieldsOfExpertise(): Single<List<FieldOfExpertise>>

    /**
     * This takes a plain Int rather than the CertificationType used by requestCertification, so
     * the compiler cannot check the value passed.
     */
    fun isCertified(certification: Int): Boolean

    fun getFieldOfExpertise(fieldId: String): Single<FieldOfExpertise>

    fun isFavorite(categoryId: Int): Boolean

    fun isNotificationsEnabled(): Boolean

    fun isEnabled(): Boolean

    fun changeLanguage(language: String): Completable

    fun updateUserValue(value: String): Completable

    fun updateUserValues(firstValue: String, secondValue: String): Completable

    fun saveCompany( userId: String,  company: Company,  isVisible: Boolean,  callback: RepositoryCallback<Boolean>)

    fun acceptTerms(): Completable

    fun endSession(): Completable

    fun getUnavailability(): Single<Unavailability>

    fun deleteUnavailability(): Completable

    fun getUnavailabilityBetween( start: Date, end: Date): Single<Unavailability>

    fun setProfileVisible( profileId: String,  profileVisible: Boolean)

    fun getStoredValue(key: String, default: Int): Int

    fun setRememberMe( email: String,  visible: Boolean)

    fun getRemoteProfile(useAccount : Boolean): Single<Profile>

    fun createProfile( firstName: String,  lastName: String,  email: String,  callback: RepositoryCallback<Profile>)

    fun setSearchRadius(value: Float): Completable

    fun refreshProfile(): Completable

    fun requestCertification(certificationId: CertificationType): Completable

    fun signIn( login: String,  password: String,  clientId: String, clientSecret: String,  rememberMe: Boolean,  callback: RepositoryCallback<SignedUser>)

    fun verifyPassword( password: String,  callback: RepositoryExceptionCallback<Boolean>)

    /**
     * The radius is an Int here but a Float in setSearchRadius, so moving a value between them
     * needs an explicit conversion.
     */
    fun updateLocation( latitude: Double,  longitude: Double,  address: String,  radius: Int): Completable

    fun updateCompanyInfo( name: String,  siret: String,  vatNumber: String,  bio: String,  address: String,  callback: RepositoryExceptionCallback<Boolean>)

    /**
     * The four leading Strings match updateCompanyInfo in the same order, without address.
     * Adjacent same-typed parameters let a swap compile unnoticed.
     */
    fun validateCompany( name: String,  siret: String,  vatNumber: String,  bio: String,  callback: RepositoryExceptionCallback<Boolean>)

}
