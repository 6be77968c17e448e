/*
 * Acts as the user and account repository, merging the account, user and application sources into
 * Rx streams and callback calls. Methods that return Single or Completable do no work until
 * subscribed. Callback methods subscribe themselves, observe on the Android main thread, forward
 * results to the callback and store the Disposable under a tag through addDisposable, so
 * disposeTag can cancel them. Many synchronous getters block on the stored profile through
 * getCurrentProfile2. Each login and account-creation path ends in onCurrentProfile, which
 * persists the profile, token and context header, while disconnect clears that state in a fixed
 * order.
 */
package com.normevio.repositories

import android.content.Context
import android.webkit.CookieManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normevio.data.model.remote.demand.params.DemandPrivateFilterParamsData
import com.normevio.data.model.remote.demand.params.DemandPublicFilterParamsData
import com.normevio.data.model.remote.supplier.apply.toLocalData
import com.normevio.data.model.remote.supplier.apply.toDomainOld
import com.normevio.data.model.remote.supplier.unavailability.params.UnavailabilityDatesParamsData
import com.normevio.data.model.remote.user.params.UserBioParamsData
import com.normevio.data.model.remote.user.toDomain
import com.normevio.data.model.remote.identityCheck.toDomain
import com.normevio.data.model.local.supplier.apply.toDomain
import com.normevio.datasources.services.localservices.preferences.UserTimeStampFlag
import com.normevio.datasources.sources.account.AccountSource
import com.normevio.datasources.sources.application.ApplicationLocalSource
import com.normevio.datasources.sources.application.ApplicationSource
import com.normevio.datasources.sources.users.UserLocalSource
import com.normevio.datasources.sources.users.UserRemoteSource
import com.normevio.datasources.sources.users.UserSource
import com.normevio.descriptors.CertificationType
import com.normevio.domain.model.identitycheck.IdentityCheck
import com.normevio.domain.model.supplier.apply.ApplyFilter
import com.normevio.domain.model.supplier.apply.ApplyInfo
import com.normevio.domain.model.supplier.certification.Certification
import com.normevio.domain.model.supplier.certification.toOldModel
import com.normevio.domain.model.supplier.unavailability.Unavailability
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.domain.model.user.AccountSessionState
import com.normevio.domain.model.user.Address
import com.normevio.domain.model.user.Profile
import com.normevio.domain.model.user.ProfileEdition
import com.normevio.domain.model.user.ThirdPartyAccountConnection
import com.normevio.exceptions.wizard.UserIdUnknownException
import com.normevio.models.Company
import com.normevio.models.Demand
import com.normevio.models.FieldOfExpertise
import com.normevio.models.LegalNoticesItem
import com.normevio.models.PagingCollection
import com.normevio.models.Rating
import com.normevio.models.SignedUser
import com.normevio.models.Sponsorship
import com.normevio.models.SupplierCategory
import com.normevio.models.toDomain
import com.normevio.models.toDomainSkills
import com.normevio.models.UserAddress
import com.normevio.models.VisibleStooter
import com.normevio.repositories.callbacks.ErrorDisposableObserver
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.account.NotLoggedException
import com.normevio.utils.UtilsDateFormat
import io.intercom.android.sdk.Intercom
import io.reactivex.Completable
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.observers.DisposableObserver
import java.util.Date
import java.util.HashMap
import java.util.Random
import retrofit2.HttpException
import retrofit2.Response
import com.normevio.views.base2.Error

/**
 * The constructor takes concrete source types and keeps them as the narrower AccountSource and
 * ApplicationSource or UserSource interfaces. The companion's onCurrentProfile reads
 * accountLocalSource and applicationLocalSource through the instance passed to it.
 */
class UserRepositoryImpl(
        val context: Context,
        val accountLocalSource: AccountSource.Local,
        val accountRemoteSource: AccountSource.Remote,
        userLocalSource: UserLocalSource,
        userRemoteSource: UserRemoteSource,
        applicationLocalSource: ApplicationLocalSource) : BaseRepository(), UserRepository {

    /**
     * Held only in memory for the life of this repository and read and written only by
     * getStoredValue; the map allows a null profile id as a key.
     */
    private val visibleStooters = HashMap<String?, VisibleStooter>()
    val userLocalSource: UserSource.Local = userLocalSource
    private val userRemoteSource: UserSource.Remote = userRemoteSource
    val applicationLocalSource: ApplicationSource.Local = applicationLocalSource

    override fun isAuthenticated(): Boolean = accountLocalSource.isAuthenticated()

    override fun disposeTag(tag: String?) = disposeByTag(tag)

    override fun clearSession() = accountLocalSource.clearSession()

    /**
     * The current user id is read only so the call fails when no one is logged in; its value is
     * not used. Every call fetches apply info from the server (fetchApplyInfo also caches it) and
     * emits whether an identity check is required.
     */
    override fun checkPendingRequests(): Single<Boolean> = accountLocalSource.getCurrentUserId()
            .flatMap { fetchApplyInfo().map { applyInfo -> applyInfo.paymentRequirements.hasIdentityCheckRequired() } }

    /**
     * fromCallable defers the write until subscription, so building this Completable without
     * subscribing leaves the flag unchanged.
     */
    override fun disableAccount(): Completable = Completable.fromCallable {
        applicationLocalSource.setAccountDisabled(true)
    }

    /**
     * disconnect runs only after the remote delete completes, so a failed delete leaves the local
     * session in place.
     */
    override fun deleteAccount(): Completable = accountLocalSource.getCurrentUserId().flatMapCompletable {
        userRemoteSource.deleteAccount(it)
    }.andThen(disconnect())

    override fun getProfile(userId: String): Single<Profile> = userRemoteSource.getProfile(userId)
            .map { it.toDomain() }

    /**
     * The Single is turned into an Observable so that a DisposableObserver can be used; onNext
     * therefore fires at most once with the stored flag for the current user.
     */
    override fun verifyPassword(tag: String?, callback: RepositoryExceptionCallback<Boolean>) {
        val hasPassword = accountLocalSource.getCurrentUserId().flatMapObservable { userId ->
            accountLocalSource.hasDemandConfirmationCancellable(userId).toObservable()
        }.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Boolean>() {
                    override fun onNext(t: Boolean) {
                        callback.onSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        callback.onError(e)
                    }

                    override fun onComplete() {}
                })
        // Registering under the tag lets disposeTag(tag) cancel the request, after which neither
        // callback method is called.
        addDisposable(tag, hasPassword)
    }

    /**
     * The locally saved unavailability is cleared only after the server delete succeeds.
     */
    override fun deleteUnavailability(): Completable = userRemoteSource
            .deleteUnavailability()
            .andThen(accountLocalSource.saveUnavailability(null))

    override fun getSupplierCategories(userId: String?): Single<List<SupplierCategory>> =
            userRemoteSource.getSupplierCategories(userId)

    /**
     * Writes through saveSkill on the user local source synchronously, with no Rx wrapping.
     */
    override fun setEmailNotifications(friendlyId: String, enabled: Boolean) {
        userLocalSource.saveSkill(friendlyId, enabled)
    }

    /**
     * Synchronous local write through updateSkill with the given friendly id and flag.
     */
    override fun setRememberMe(packageExpertiseFriendlyId: String, rememberMe: Boolean) {
        userLocalSource.updateSkill(packageExpertiseFriendlyId, rememberMe)
    }

    /**
     * On any cache read error the list is fetched remotely and saved before filtering. first()
     * throws inside flatMap when no entry has this friendlyId, so the Single ends with
     * NoSuchElementException; with duplicate ids the earliest one wins.
     */
    override fun getFieldOfExpertise(id: String): Single<FieldOfExpertise> = userLocalSource
            // Falls back to the remote list when the cache can't be read
            .cachedFieldsOfExpertise
            .onErrorResumeNext {
                userRemoteSource.getFieldsOfExpertise()
                        .doOnSuccess { userLocalSource.saveFieldsOfExpertise(it) }
            }
            .flatMap { fields -> Single.just(fields.first { it.friendlyId == id }) }

    override fun getFieldsOfExpertise(): Single<List<FieldOfExpertise>> = userLocalSource
            // Falls back to the remote list when the cache can't be read
            .cachedFieldsOfExpertise
            .onErrorResumeNext {
                userRemoteSource.getFieldsOfExpertise()
                        .doOnSuccess { userLocalSource.saveFieldsOfExpertise(it) }
            }

    /**
     * Blocks the calling thread on the stored profile; returns null when nothing is stored or
     * reading fails.
     */
    override fun getProfilePictureUrl(): String? = getCurrentProfile2()?.user?.profilePictureUrl

    override fun getBio(): Single<String> = userRemoteSource.getBio()
            .map { it.bio }

    /**
     * A null profileFriendlyId is reported synchronously with UserIdUnknownException; no request
     * starts and nothing is registered under the tag.
     */
    override fun getRatings(tag: String?, profileFriendlyId: String?, start: Int, callback: RepositoryExceptionCallback<List<Rating>>) {
        if (profileFriendlyId != null) {
            val disposable = userRemoteSource.getEvaluations(profileFriendlyId, start)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableObserver<List<Rating>>() {
                        override fun onNext(t: List<Rating>) {
                            callback.onSuccess(t)
                        }

                        override fun onError(e: Throwable) {
                            callback.onError(e)
                        }

                        override fun onComplete() {}
                    })
            addDisposable(tag, disposable)
        } else
            callback.onError(UserIdUnknownException())
    }

    /**
     * Any failure to read the stored profile becomes NotLoggedException. The stored profile only
     * gates the call: the server is then contacted with the app version, udid and last known
     * position. The profile returned by the server is persisted through onCurrentProfile and
     * emitted, and the disabled flag is then cleared.
     */
    override fun getCurrentProfile(): Single<Profile> = accountLocalSource.getCurrentProfile()
            .onErrorResumeNext(Single.error(NotLoggedException()))
            .flatMap {
                // materialize keeps a missing or failing address from failing the zip:
                // Notification.value is null for anything but a value, so latitude and longitude
                // are sent as null.
                Single.zip(accountLocalSource.getAppUdid(), accountLocalSource.getLastKnownAddress().materialize(),
                        BiFunction<String, Notification<Address>, AuthParams> { udid, notifiedAddress ->
                            val address = notifiedAddress.value
                            AuthParams(
                                    applicationLocalSource.getVersionName(),
                                    udid,
                                    address?.latitude?.toString(),
                                    address?.longitude?.toString())
                        })
                        .flatMap { params ->
                            accountRemoteSource.connectAccount(params.appVersion, params.udid, params.latitude, params.longitude)
                        }
                        .flatMap { profile -> onCurrentProfile(this, profile, true).andThen(Single.just(profile)) }
                        .doOnSuccess { applicationLocalSource.setAccountDisabled(false) }
            }

    /**
     * Blocks until the stored profile is read. blockingGet raises failures as RuntimeException, so
     * any error, including an empty store, yields null. The synchronous getters that build on this
     * follow the same null-on-failure rule.
     */
    fun getCurrentProfile2(): Profile? = try {
        accountLocalSource.getCurrentProfile().blockingGet()
    } catch (exception: RuntimeException) {
        null
    }

    override fun updateCompanyInfo(tag: String?,
                            job: String?,
                            quote: String?,
                            description: String?,
                            phoneNumber: String?,
                            callback: RepositoryExceptionCallback<Boolean>) {
        // Only phoneNumber is sent; the name and email slots are null. The returned profile is
        // persisted before the callback gets true.
        val updateCompany = accountRemoteSource.updateAccount(null, null, null, phoneNumber)
                .flatMap { profile ->
                    onCurrentProfile(this, profile, true)
                            .andThen(Single.just(profile))
                }
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Profile>() {
                    override fun onNext(t: Profile) {
                        callback.onSuccess(true)
                    }

                    override fun onError(e: Throwable) {
                        callback.onError(e)
                    }

                    override fun onComplete() {}
                })

        addDisposable(tag, updateCompany)
    }

    override fun updateAddress(address: Address) = accountLocalSource.saveAddress(address)

    /**
     * Emits the phoneNumber field of the makeCall result built from the recipient, stoot and room
     * ids.
     */
    override fun generateToken(tag: String?,
                          stootId: String,
                          roomId: String,
                          recipientUserId: String,
                          callback: RepositoryExceptionCallback<String>) {
        val disposable = userRemoteSource.makeCall(recipientUserId, stootId, roomId)
                .map { it.phoneNumber }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<String>() {
                    override fun onNext(t: String) {
                        callback.onSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        callback.onError(e)
                    }

                    override fun onComplete() {}
                })

        addDisposable(tag, disposable)
    }

    override fun clearStoredData(): Completable = accountLocalSource.getCurrentUserId().flatMapCompletable { accountId ->
        accountLocalSource.clearStoredData(accountId)
    }

    /**
     * Returns the stored profile's trustedElements.phone flag, or null when there is no profile or
     * no trustedElements.
     */
    override fun isEmailVerified(): Boolean? = getCurrentProfile2()
            ?.trustedElements
            ?.phone

    override fun isNotificationsEnabled(): Boolean {
        val user = getCurrentProfile2()?.user
        // True only when a stored user exists and its profilePictureUrl is null or blank; false
        // when nothing is stored.
        return user != null && user.profilePictureUrl.isNullOrBlank()
    }

    /**
     * An exhaustive when expression: IBAN and PHONE use dedicated certify calls, and every other
     * type maps to the Certification.Type constant with the same name. A new CertificationType
     * constant will not compile until it is handled here.
     */
    override fun requestCertification(type: CertificationType): Completable = when (type) {
        CertificationType.CODE_OF_CONDUCT -> accountLocalSource.saveCertification(Certification.Type.CODE_OF_CONDUCT)
        CertificationType.LEGAL_RESPONSIBILITIES -> accountLocalSource.saveCertification(Certification.Type.LEGAL_RESPONSIBILITIES)
        CertificationType.IBAN -> accountLocalSource.certifyIban()
        CertificationType.PHONE -> accountLocalSource.certifyPhone()
        CertificationType.PACKAGE -> accountLocalSource.saveCertification(Certification.Type.PACKAGE)
        CertificationType.LEGAL_STATUS -> accountLocalSource.saveCertification(Certification.Type.LEGAL_STATUS)
        CertificationType.PROFILE_PICTURE -> accountLocalSource.saveCertification(Certification.Type.PROFILE_PICTURE)
        CertificationType.IDENTITY -> accountLocalSource.saveCertification(Certification.Type.IDENTITY)
        CertificationType.IDENTITY_ADDITIONAL_DOCUMENT -> accountLocalSource.saveCertification(Certification.Type.IDENTITY_ADDITIONAL_DOCUMENT)
        CertificationType.BIO -> accountLocalSource.saveCertification(Certification.Type.BIO)
    }

    /**
     * Zips the pending identity-check flag with the stored profile, so it hits the network through
     * checkPendingRequests and fails if either source fails. Stored certifications are converted
     * to the old model (an empty list when there are none) and compared with the given list. The
     * result is true only when no certification remains.
     */
    override fun saveCertifications(certifications: ArrayList<com.normevio.models.Certification>?): Single<Boolean> =
            Single.zip(
                    checkPendingRequests(),
                    accountLocalSource.getCurrentProfile(),
                    BiFunction<Boolean, Profile, Boolean> { identityCheckRequired, profile ->
                        val userCertifications = com.normevio.models.Certification.getRemainingCertifications(
                                profile.privateData
                                        ?.certifications
                                        ?.map { it.toOldModel() }
                                        ?: arrayListOf(),
                                certifications,
                                hasAcceptedTerms(),
                                profile.user.profilePictureUrl.isNullOrBlank(),
                                identityCheckRequired)

                        userCertifications.isEmpty()
                    })

    /**
     * Blocks on the current user's terms flag; any error, including no logged-in user, gives
     * false.
     */
    override fun hasAcceptedTerms(): Boolean = try {
        accountLocalSource.getCurrentUserId().flatMap { accountId ->
            accountLocalSource.hasAcceptedTerms(accountId)
        }.blockingGet()
    } catch (exception: RuntimeException) {
        false
    }

    /**
     * Returns the stored profile's trustedElements.creditCard flag, or null when either is
     * missing.
     */
    override fun isProfileComplete(): Boolean? = getCurrentProfile2()
            ?.trustedElements
            ?.creditCard

    override fun sendUserRequest(tag: String?, callback: RepositoryExceptionCallback<Void>) {
        // A Response that is not successful is thrown as the exception from
        // ApiException.getApiException, so it reaches callback.onError; success reports null.
        val disposable = userRemoteSource.approveLegalResponsibilities()
                .map { if (it.isSuccessful) it else throw ApiException.getApiException(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(t: Any) {
                        callback.onSuccess(null)
                    }

                    override fun onError(e: Throwable) {
                        callback.onError(e)
                    }

                    override fun onComplete() {}
                })

        addDisposable(tag, disposable)
    }

    override fun getFirstName(): String? = getCurrentProfile2()?.user?.firstName

    /**
     * Returns the stored user's id, or "Anonyme" when no profile can be read; getStoredValue and
     * saveFieldsOfExpertise pass this value on.
     */
    override fun getLanguage(): String = getCurrentProfile2()?.user?.id ?: "Anonyme"

    override fun isCertified(type: Int): Boolean = accountLocalSource.isCertified(type)

    override fun updatePassword(oldPassword: String?, newPassword: String?): Completable {
        // The phone is certified locally only after verifyPhoneNumber completes with the two given
        // values.
        return userRemoteSource.verifyPhoneNumber(oldPassword, newPassword)
                .andThen(accountLocalSource.certifyPhone())
    }

    override fun checkAvailability(tag: String?, callback: RepositoryCallback<Boolean>) {
        // A non-successful Response becomes HttpException; ErrorDisposableObserver turns the
        // throwable into an Error for onFailure.
        val disposable = userRemoteSource.setUserAsIndividual()
                .map { if (it.isSuccessful) true else throw HttpException(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorDisposableObserver<Boolean>() {
                    override fun onNext(t: Boolean) {
                        callback.onSuccess(t)
                    }

                    override fun onErrorResult(error: Error) {
                        callback.onFailure(error)
                    }
                })

        addDisposable(tag, disposable)
    }

    override fun getSwitchMode(): Single<SwitchMode> = accountLocalSource.getSwitchMode()

    /**
     * Deferred with fromCallable, so the cache is cleared only on subscription.
     */
    override fun clearCachedFieldsOfExpertise(): Completable = Completable.fromCallable { userLocalSource.clearCachedFieldsOfExpertise() }

    /**
     * Uses the stored profile (no refresh) for the user id, sends the new zone, then replaces the
     * returned zone's city with the argument before saving it. For example, passing "Lyon" saves
     * city "Lyon" whatever city the server sent back.
     */
    override fun updateLocation(lat: Double, lng: Double, city: String, radius: Int): Completable =
            getRemoteProfile(false)
                    .flatMap { userRemoteSource.updateWorkingZone(it.user.id, lat, lng, radius) }
                    .flatMap { workingZone -> Single.just(workingZone.copy(city = city)) }
                    .flatMapCompletable(accountLocalSource::saveWorkingZone)

    override fun isSupplierAccount(): Boolean = applicationLocalSource.isSupplierAccount()

    override fun setSwitchMode(targetMode: SwitchMode): Completable = when (targetMode) {
        SwitchMode.CUSTOMER -> accountLocalSource.switchToCustomerMode()
        SwitchMode.SUPPLIER -> accountLocalSource.switchToSupplierMode()
        // Pending supplier mode changes nothing and completes at once.
        SwitchMode.PENDING_SUPPLIER -> Completable.complete()
    }

    /**
     * Certifies the IBAN locally; no remote call is made here.
     */
    override fun connect(): Completable = accountLocalSource.certifyIban()

    override fun getClientDemands(tag: String?, callback: RepositoryExceptionCallback<List<Demand>>) {
        val disposable = userRemoteSource.timeline
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<List<Demand>>() {
                    override fun onNext(t: List<Demand>) {
                        callback.onSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        callback.onError(e)
                    }

                    override fun onComplete() {}
                })

        addDisposable(tag, disposable)

    }

    override fun changePhoneNumber(tag: String?, packageId: String, callback: RepositoryExceptionCallback<Void>) {
        // Wraps packageId in a one-element list; a non-successful Response is raised through
        // ApiException.getApiException.
        val disposable = userRemoteSource.requestServiceCertification(arrayListOf(packageId))
                .map { if (it.isSuccessful) it else throw ApiException.getApiException(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(t: Any) {
                        callback.onSuccess(null)
                    }

                    override fun onError(e: Throwable) {
                        callback.onError(e)
                    }

                    override fun onComplete() {}
                })

        addDisposable(tag, disposable)
    }

    override fun sendSmsCode(tag: String?, email: String, callback: RepositoryCallback<Response<Void>>) {
        // The Response is passed to onSuccess as is, with no isSuccessful check, so the caller
        // must inspect its status code.
        val observable = userRemoteSource.forgotPassword(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorDisposableObserver<Response<Void>>() {
                    override fun onNext(t: Response<Void>) {
                        callback.onSuccess(t)
                    }

                    override fun onErrorResult(error: Error) {
                        callback.onFailure(error)
                    }
                })

        addDisposable(tag, observable)
    }

    /**
     * With refresh the server is always used. Otherwise the cached apply info is mapped to the
     * domain model, and any cache error falls back to the server, which also refreshes the cache.
     */
    override fun getApplyInfo(refresh: Boolean): Single<ApplyInfo> = when {
        refresh -> fetchApplyInfo()
        else -> userLocalSource.getApplyInfo()
                .map { it.toDomain() }
                .onErrorResumeNext(fetchApplyInfo())
    }

    /**
     * Reads the stored profile without a network call and maps it through ApplyFilterMapper.
     */
    override fun getApplyFilter(): Single<ApplyFilter> = getRemoteProfile(false)
            .flatMap(ApplyFilterMapper)

    /**
     * Sends the given names, email and phone, and completes once the returned profile has been
     * persisted through onCurrentProfile.
     */
    override fun createAccount(firstName: String?,
                                   lastName: String?,
                                   email: String?,
                                   phoneNumber: String?): Completable =
            accountRemoteSource.updateAccount(
                    firstName,
                    lastName,
                    email,
                    phoneNumber)
                    .flatMapCompletable { profile ->
                        onCurrentProfile(this, profile, true)
                    }

    // Returns a random count between 3 and 5, drawn again once refreshRate seconds have passed
    override fun getStoredValue(profileId: String?, refreshRate: Int): Int {
        // Whole seconds since the epoch, matching the unit of refreshRate.
        val currentTime = System.currentTimeMillis() / 1000
        val stooter =
                if (visibleStooters.containsKey(profileId)) {
                    val visibleStooter = visibleStooters[profileId]!!
                    val timeFlag = visibleStooter.timeStampFlag

                    // Example: stored timestamp 1000 and refreshRate 60 keep the count at 1059 (59
                    // < 60) and draw a new one at 1060. A refreshRate of zero or less redraws on
                    // every call.
                    if (currentTime - timeFlag.timestamp >= refreshRate) {
                        timeFlag.timestamp = currentTime
                        // nextInt(3) yields 0, 1 or 2, so the count is 3, 4 or 5.
                        visibleStooter.count = Random().nextInt(3) + 3
                        visibleStooter.timeStampFlag = timeFlag
                    }

                    visibleStooter
                } else
                    VisibleStooter(
                            count = Random().nextInt(3) + 3,
                            timeStampFlag = UserTimeStampFlag(getLanguage(), currentTime))

        // Existing entries are changed in place; this put is what keeps new entries for later
        // calls.
        visibleStooters[profileId] = stooter
        return stooter.count
    }

    /**
     * True whenever a stored profile can be read; no server check is made.
     */
    override fun isConnected(): Boolean = getCurrentProfile2() != null

    /**
     * Clears only the cached fields of expertise; disconnect calls this as part of logout.
     */
    override fun clearCredentials() = userLocalSource.clearCachedFieldsOfExpertise()

    override fun isFavorite(professionalId: Int): Boolean {
        return accountLocalSource.isFavorite(professionalId)
    }

    override fun saveProfile(tag: String?,
                             firstName: String,
                             lastName: String,
                             email: String,
                             password: String,
                             registerToNewsletter: Boolean,
                             callback: RepositoryCallback<Profile>) {

        // Creates the account with the app version and udid, persists the returned profile, and
        // then registers to the newsletter when asked. onErrorComplete swallows a newsletter
        // failure, so the new account is still reported.
        val disposable = accountLocalSource.getAppUdid()
                .flatMap { udid ->
                    accountRemoteSource.createAccount(
                            applicationLocalSource.getVersionName(),
                            udid,
                            firstName,
                            lastName,
                            email,
                            password)
                }
                .flatMap { profile ->
                    onCurrentProfile(this, profile, true)
                            .andThen(Single.just(profile))
                }
                .flatMap {
                    if (registerToNewsletter)
                        userRemoteSource.registerToNewsletter()
                                .onErrorComplete()
                                .andThen(Single.just(it))
                    else
                        Single.just(it)
                }
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorDisposableObserver<Profile>() {
                    override fun onNext(t: Profile) {
                        callback.onSuccess(t)
                        // The disabled flag is cleared on the main thread after the callback has
                        // run.
                        applicationLocalSource.setAccountDisabled(false)
                    }

                    override fun onErrorResult(error: Error) {
                        callback.onFailure(error)
                    }
                })

        addDisposable(tag, disposable)
    }

    override fun createProfile(email: String,
                               password: String,
                               tag: String?,
                               callback: RepositoryCallback<Profile>) {

        // The credentials are saved as one zip source before connectAccount runs, and nothing here
        // removes them if the connection later fails. A missing address is sent as null
        // coordinates, as in getCurrentProfile.
        val disposable = Single.zip(
                accountLocalSource.saveCredentials(email, password).toSingleDefault(true),
                accountLocalSource.getAppUdid(),
                accountLocalSource.getLastKnownAddress().materialize(),
                Function3<Boolean, String, Notification<Address>, AuthParams> { _, udid, notifiedAddress ->
                    val address = notifiedAddress.value
                    AuthParams(
                            applicationLocalSource.getVersionName(),
                            udid,
                            address?.latitude?.toString(),
                            address?.longitude?.toString())
                })
                .flatMap { params ->
                    accountRemoteSource.connectAccount(params.appVersion, params.udid, params.latitude, params.longitude)
                }
                .flatMap { profile ->
                    onCurrentProfile(this, profile, true)
                            .andThen(Single.just(profile))
                }
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorDisposableObserver<Profile>() {
                    override fun onNext(t: Profile) {
                        callback.onSuccess(t)
                        applicationLocalSource.setAccountDisabled(false)
                    }

                    override fun onErrorResult(error: Error) {
                        callback.onFailure(error)
                    }
                })

        addDisposable(tag, disposable)
    }

    override fun signIn(tag: String?,
                        token: String,
                        provider: String,
                        email: String?,
                        isProfessional: Boolean,
                        callback: RepositoryCallback<SignedUser>) {

        // Third-party login sends the provider token and optional email with the app version, udid
        // and last known position. The connection's profile is persisted before the callback gets
        // a SignedUser built from that profile and the created-account flag.
        val disposable = Single.zip(accountLocalSource.getAppUdid(),
                accountLocalSource.getLastKnownAddress().materialize(),
                BiFunction<String, Notification<Address>, AuthParams> { udid, notifiedAddress ->
                    val address = notifiedAddress.value
                    AuthParams(
                            appVersion = applicationLocalSource.getVersionName(),
                            udid = udid,
                            latitude = address?.latitude?.toString(),
                            longitude = address?.longitude?.toString())
                })
                .flatMap { params ->
                    accountRemoteSource.connectThirdPartyAccount(
                            provider,
                            token,
                            email,
                            params.udid,
                            params.appVersion,
                            params.latitude,
                            params.longitude)
                }
                .flatMap { connection ->
                    onCurrentProfile(this, connection.profile, true)
                            .andThen(Single.just(connection))
                }
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorDisposableObserver<ThirdPartyAccountConnection>() {
                    override fun onNext(connection: ThirdPartyAccountConnection) {
                        callback.onSuccess(SignedUser(
                                connection.profile,
                                connection.isCreatedAccount))
                        applicationLocalSource.setAccountDisabled(false)
                    }

                    override fun onErrorResult(error: Error) {
                        callback.onFailure(error)
                    }
                })

        addDisposable(tag, disposable)
    }

    /**
     * The field is disabled in the cached fields when this method is called, not on subscribe.
     * The saveFieldsOfExpertise chain then reads the cache, so the pushed list has it removed.
     */
    override fun removeFieldOfExpertise(fieldOfExpertiseId: String?): Completable {
        // Because this local removal happens at call time, it stays even if the returned
        // Completable is never subscribed or fails.
        userLocalSource.removeSkill(fieldOfExpertiseId)
        return saveFieldsOfExpertise()
    }

    override fun filterPrivateDemand(filterRequest: DemandPrivateFilterParamsData): Single<PagingCollection<Demand>> =
            userRemoteSource.filterPrivateDemand(filterRequest)

    override fun filterPublicDemand(filterRequest: DemandPublicFilterParamsData?): Single<PagingCollection<Demand>> =
            userRemoteSource.filterPublicDemand(filterRequest)

    /**
     * True when the stored working zone has any nonzero coordinate; no profile, no zone or a zone
     * exactly at (0, 0) gives false.
     */
    override fun isPremium(): Boolean = getCurrentProfile2()?.workingZone?.let { workingZone ->
        workingZone.lat != .0 || workingZone.lng != .0
    } ?: false


    override fun getSponsorship(tag: String?, callback: RepositoryCallback<Sponsorship>) {
        val observer = userRemoteSource.sponsorship
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorDisposableObserver<Sponsorship>() {
                    override fun onNext(t: Sponsorship) {
                        callback.onSuccess(t)
                    }

                    override fun onErrorResult(error: Error) {
                        callback.onFailure(error)
                    }
                })
        addDisposable(tag, observer)
    }

    /**
     * Each andThen step waits for the previous one, so a failure stops all later steps. The
     * context header is rebuilt with a null user id for the anonymous state before the mode and
     * session state are reset. The SDK logouts run in one fromCallable, only on subscription.
     */
    override fun disconnect(): Completable = accountLocalSource.clearProfile()
            .andThen(accountLocalSource.clearAuthToken())
            .andThen(applicationLocalSource.buildContextHeader(null).flatMapCompletable { contextHeader ->
                accountLocalSource.saveContextHeader(contextHeader)
            })
            .andThen(accountLocalSource.switchToCustomerMode())
            .andThen(accountLocalSource.saveSessionState(AccountSessionState.ANONYMOUS))
            .andThen(Completable.fromCallable {
                // Reset all cookies
                CookieManager.getInstance()
                        .removeAllCookies(null)
                // Flushing makes the cookie removal persistent rather than leaving it in memory
                // only.
                CookieManager.getInstance()
                        .flush()
                clearCredentials()
                // An empty string replaces the crash-report user id set by onCurrentProfile.
                FirebaseCrashlytics.getInstance()
                        .setUserId("")
                // The Facebook logout runs only when a Facebook profile is currently loaded.
                if (com.facebook.Profile.getCurrentProfile() != null) {
                    LoginManager.getInstance().logOut()
                }
                // Stops the Credentials client from signing in again automatically after logout.
                Credentials.getClient(context, CredentialsOptions.DEFAULT)
                        .disableAutoSignIn()
                Intercom.client()
                        .logout()
                // The last step, reached only when everything before it succeeded.
                applicationLocalSource.setAccountDisabled(false)
            })

    override fun saveFieldsOfExpertise(): Completable {
        // Pushes the cached fields of expertise, then stores the refreshed skills
        return userLocalSource.cachedFieldsOfExpertise
                .flatMapObservable { userRemoteSource.updateFieldOfExpertise(it) }
                .flatMap {
                    // The category list is requested with getLanguage(), the stored user id or
                    // "Anonyme".
                    userRemoteSource.getSupplierCategories(getLanguage())
                            .toObservable()
                }
                .doOnNext { userLocalSource.clearCachedFieldsOfExpertise() }
                .flatMapCompletable {
                    // Each emitted category list is converted to domain skills and replaces the
                    // stored skills.
                    accountLocalSource.saveSkills(skills = it.map { category -> category.toDomainSkills() })
                }
    }

    override fun getSupplierDemands(tag: String?,
                            callback: RepositoryExceptionCallback<List<Demand>>) {
        // The archive is requested for the current user id; without a logged-in user the callback
        // gets the error.
        val disposable = accountLocalSource.getCurrentUserId()
                .flatMapObservable {
                    userRemoteSource.getArchive(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<List<Demand>>() {
                    override fun onNext(t: List<Demand>) {
                        callback.onSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        callback.onError(e)
                    }

                    override fun onComplete() {}
                })

        addDisposable(tag, disposable)
    }

    override fun getAddress(): Single<Address> {
        return accountLocalSource.getAddress()
    }

    /**
     * Returns null when no profile is stored. The gender when is exhaustive, so a new
     * Profile.Gender constant must be mapped here.
     */
    override fun getProfileEdition(): ProfileEdition? {
        val profile = getCurrentProfile2()
        if (profile != null) {
            return ProfileEdition(profile.user.firstName,
                    profile.privateData?.lastName,
                    profile.birthday,
                    when (profile.gender) {
                        Profile.Gender.M -> ProfileEdition.Gender.M
                        Profile.Gender.F -> ProfileEdition.Gender.F
                        Profile.Gender.U -> ProfileEdition.Gender.U
                    },
                    profile.job,
                    profile.bio,
                    profile.user.profilePictureUrl,
                    profile.isProfessional)
        } else {
            return null
        }
    }

    /**
     * Returns the stored private email, or null when no profile or no private data is stored.
     */
    override fun getUserId(): String? {
        val user = getCurrentProfile2()?.privateData
        return user?.email
    }

    override fun getCertifications(tag: String?, callback: RepositoryExceptionCallback<List<com.normevio.models.Certification>>) {
        val observer = userRemoteSource.supplierCertifications
                .flatMap { certifications ->
                    accountLocalSource.saveCertifications(certifications.mapNotNull { it.toDomain() })
                            .andThen(Observable.just(certifications))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<List<com.normevio.models.Certification>>() {
                    override fun onNext(t: List<com.normevio.models.Certification>) {
                        callback.onSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        callback.onError(e)
                    }

                    override fun onComplete() {}
                })

        addDisposable(tag, observer)
    }

    override fun getUnreadCount(t: String?, callback: RepositoryExceptionCallback<Int>) {
        // Emits the Int returned by incrementSupplierBenefitsCount for the current user; the tag
        // arrives through the parameter named t.
        val observer = accountLocalSource.getCurrentUserId()
                .flatMapObservable { accountLocalSource.incrementSupplierBenefitsCount(it).toObservable() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Int>() {
                    override fun onNext(t: Int) {
                        callback.onSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        callback.onError(e)
                    }

                    override fun onComplete() {}
                })

        addDisposable(t, observer)
    }

    override fun validateCompany(tag: String?, roomId: String, recipientUserId: String, callback: RepositoryExceptionCallback<Void>) {
        // The call is checked with the room and recipient ids; a non-successful Response goes to
        // onError through ApiException.getApiException.
        val disposable = userRemoteSource.checkCall(roomId, recipientUserId)
                .map { if (it.isSuccessful) it else throw ApiException.getApiException(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(t: Any) {
                        callback.onSuccess(null)
                    }

                    override fun onError(e: Throwable) {
                        callback.onError(e)
                    }

                    override fun onComplete() {}
                })

        addDisposable(tag, disposable)
    }

    /**
     * Any error, including no logged-in user, gives true, while hasAcceptedTerms and isEnabled
     * give false in the same case.
     */
    override fun isCompanyProfile(): Boolean = try {
        accountLocalSource.getCurrentUserId()
                .flatMap { accountId -> accountLocalSource.isCompanyProfile(accountId) }
                .blockingGet()
    } catch (exception: RuntimeException) {
        true
    }

    override fun getSessionState(): Single<AccountSessionState> = accountLocalSource
            .getSessionState()

    override fun saveSessionState(sessionState: AccountSessionState): Completable =
            accountLocalSource.saveSessionState(sessionState)

    /**
     * Terms are accepted for the current user id only; with no user the Completable fails.
     */
    override fun acceptTerms(): Completable =
            accountLocalSource.getCurrentUserId().flatMapCompletable(accountLocalSource::acceptTerms)

    override fun syncData(): Completable = accountLocalSource.getCurrentUserId()
            .flatMapCompletable(accountLocalSource::syncData)

    override fun changeEmail(tag: String?, callback: RepositoryExceptionCallback<Void>) {
        // Approves the code of conduct remotely; a non-successful Response is raised through
        // ApiException.getApiException and success reports null.
        val disposable = userRemoteSource.approveCodeOfConduct()
                .map { if (it.isSuccessful) it else throw ApiException.getApiException(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(t: Any) {
                        callback.onSuccess(null)
                    }

                    override fun onError(e: Throwable) {
                        callback.onError(e)
                    }

                    override fun onComplete() {}
                })

        addDisposable(tag, disposable)
    }

    override fun getDemandCount(tag: String?, callback: RepositoryExceptionCallback<Int>) {
        // Reads the stored benefits count for the current user without changing it.
        val observer = accountLocalSource.getCurrentUserId()
                .flatMapObservable { accountLocalSource.getSupplierBenefitsCount(it).toObservable() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Int>() {
                    override fun onNext(t: Int) {
                        callback.onSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        callback.onError(e)
                    }

                    override fun onComplete() {}
                })

        addDisposable(tag, observer)
    }

    override fun setProfileVisible(tag: String?, profileVisible: Boolean) {
        // The user id only gates the request. Results and errors are both ignored, so a failure
        // here is silent to the caller.
        val disposable = accountLocalSource.getCurrentUserId()
                .flatMapObservable {
                    userRemoteSource.sendNotificationStatus(profileVisible)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(t: Any) {}

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })

        addDisposable(tag, disposable)
    }

    /**
     * Uses the stored profile; only a phone flag that is exactly true gives true, while null or
     * false give false.
     */
    override fun checkUserStatus(): Single<Boolean> = getRemoteProfile(false)
            .flatMap { Single.just(it.trustedElements?.phone == true) }

    /**
     * Saves the local form of the server data inside map, then stores the unavailability before
     * emitting. A failure in either save fails the Single. getApplyInfo and checkPendingRequests
     * rely on this caching.
     */
    fun fetchApplyInfo(): Single<ApplyInfo> = userRemoteSource.getApplyInfo()
            .map { applyInfoData ->
                userLocalSource.saveApplyInfo(applyInfoData.toLocalData())
                applyInfoData.toDomainOld()
            }
            .flatMap { applyInfo ->
                accountLocalSource.saveUnavailability(applyInfo.unavailability)
                    .toSingleDefault(applyInfo)
            }

    /**
     * Returns the current user's isFirstLaunch value; any error, including no user, gives false.
     */
    override fun isEnabled(): Boolean = try {
        accountLocalSource.getCurrentUserId()
                .flatMap { accountId ->
                    accountLocalSource.isFirstLaunch(accountId)
                }
                .blockingGet()
    } catch (exception: RuntimeException) {
        false
    }

    override fun refreshProfile(): Completable {
        return accountLocalSource.getCurrentUserId().flatMapCompletable(accountLocalSource::refreshProfile)
    }

    /**
     * The fetched unavailability is saved locally before it is emitted.
     */
    override fun getUnavailability(): Single<Unavailability> = userRemoteSource.getUnavailability().flatMap { unavailability ->
        accountLocalSource.saveUnavailability(unavailability).toSingleDefault(unavailability)
    }

    override fun getUnavailabilityBetween(
        beginAt: Date,
        endAt: Date
    ): Single<Unavailability> {
        // Both dates are formatted with the same ISO date format and sent as the request body; the
        // server's reply, not the input, is saved and emitted.
        val isoDateFormat = UtilsDateFormat.isoDateFormat
        val beginDateFormatted = isoDateFormat.format(beginAt)
        val endDateFormatted = isoDateFormat.format(endAt)
        return userRemoteSource.updateUnavailability(
            UnavailabilityDatesParamsData(
                beginDateFormatted,
                endDateFormatted
            )
        )
            .flatMap { unavailability ->
                accountLocalSource.saveUnavailability(unavailability).toSingleDefault(unavailability)
            }
    }

    override fun setSearchRadius(radius: Float): Completable =
            accountLocalSource.setSearchRadius(radius)

    override fun saveCompany(tag: String?,
                                       company: Company?,
                                       isPremiumTry: Boolean,
                                       callback: RepositoryCallback<Boolean>) {
        // A non-successful Response becomes HttpException and reaches onFailure as an Error.
        val disposable = userRemoteSource.setUserAsProfessional(company, isPremiumTry)
                .map { if (it.isSuccessful) true else throw HttpException(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorDisposableObserver<Boolean>() {
                    override fun onNext(t: Boolean) {
                        callback.onSuccess(t)
                    }

                    override fun onErrorResult(error: Error) {
                        callback.onFailure(error)
                    }
                })

        addDisposable(tag, disposable)
    }

    override fun getLegalNotices(): Single<Array<LegalNoticesItem>> =
            userRemoteSource.legalNotices

    override fun changeLanguage(phoneNumber: String?): Completable =
            userRemoteSource.sendPhoneNumber(phoneNumber)

    /**
     * True only when the stored profile has at least one supplier category.
     */
    override fun isAvailable(): Boolean =
            getCurrentProfile2()?.supplierCategories?.isNotEmpty() ?: false

    override fun getIdentityCheck(deeplinkRedirection: String): Single<IdentityCheck> =
            userRemoteSource.initIdentityCheck(deeplinkRedirection)
                    .map { identityCheckData -> identityCheckData.toDomain() }

    override fun changePassword(tag: String?,
                                currentPassword: String?,
                                newPassword: String,
                                confirmPassword: String,
                                callback: RepositoryExceptionCallback<Boolean>) {
        // All three password values are sent as given, with no local comparison; a non-successful
        // Response goes to onError through ApiException.getApiException.
        val disposable = userRemoteSource.updateUserPassword(currentPassword, newPassword, confirmPassword)
                .map { if (it.isSuccessful) true else throw ApiException.getApiException(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Boolean>() {
                    override fun onNext(t: Boolean) {
                        callback.onSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        callback.onError(e)
                    }

                    override fun onComplete() {}
                })
        addDisposable(tag, disposable)
    }

    override fun getUserAddress(): UserAddress {
        // Blocks on the stored address. A read failure or a null result falls back to a fixed
        // address with locality "Paris", so this never returns without an address.
        val address = try {
            getAddress().blockingGet()
        } catch (exception: RuntimeException) {
            null
        } ?: Address(48.853425, 2.348777, "Paris")
        return UserAddress(address.latitude, address.longitude, address.locality)
    }

    override fun getCompany(tag: String?, companyId: String?, callback: RepositoryCallback<Company>) {
        val disposable = userRemoteSource.getCompany(companyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorDisposableObserver<Company>() {
                    override fun onNext(t: Company) {
                        callback.onSuccess(t)
                    }

                    override fun onErrorResult(error: Error) {
                        callback.onFailure(error)
                    }
                })
        addDisposable(tag, disposable)
    }

    /**
     * Sends the given text as the user's bio through updateBio.
     */
    override fun deleteDemand(bio: String): Completable =
            userRemoteSource.updateBio(UserBioParamsData(bio))

    /**
     * isConnected is false, so the profile and address are not saved again. onErrorResumeNext
     * covers the whole chain: no stored profile or a failure inside onCurrentProfile leaves an
     * anonymous context header instead of an error.
     */
    override fun activateAccount(): Completable = accountLocalSource.getCurrentProfile()
            .flatMapCompletable { profile ->
                // With a token, onCurrentProfile saves it and rebuilds the context header for the
                // stored user. With no token, only the header is written.
                onCurrentProfile(this, profile, false)
                        .andThen(if (profile.privateData?.token == null) initContextHeader(profile.user.id) else Completable.complete())
            }
            .onErrorResumeNext { initContextHeader(null) }

    override fun getProfileImage(tag: String?, callback: RepositoryCallback<String>) {
        // Emits the uToken field of the response; errors reach onFailure as an Error.
        val disposable = userRemoteSource.uToken
                .map { it.uToken }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorDisposableObserver<String>() {
                    override fun onNext(t: String) {
                        callback.onSuccess(t)
                    }

                    override fun onErrorResult(error: Error) {
                        callback.onFailure(error)
                    }
                })
        addDisposable(tag, disposable)
    }

    /**
     * With refresh, the profile is fetched for the current user and saved before it is emitted.
     * Without it, the stored profile is returned with no network call; updateLocation,
     * getApplyFilter and checkUserStatus all use that path.
     */
    override fun getRemoteProfile(refresh: Boolean): Single<Profile> =
            if (refresh)
                accountLocalSource.getCurrentUserId()
                        .flatMap { accountRemoteSource.getProfile(it) }
                        .flatMap { profile -> accountLocalSource.saveProfile(profile).toSingleDefault(profile) }
            else
                accountLocalSource.getCurrentProfile()

    /**
     * A null userId builds the anonymous header that disconnect and activateAccount fall back to.
     */
    private fun initContextHeader(userId: String?): Completable =
            applicationLocalSource.buildContextHeader(userId)
                    .flatMapCompletable { accountLocalSource.saveContextHeader(it) }

    /**
     * Bundles the values sent on login; latitude and longitude are null when no last known address
     * is available.
     */
    data class AuthParams(
            val appVersion: String,
            val udid: String,
            val latitude: String?,
            val longitude: String?)

    companion object {

        // Stores the profile data locally and syncs it with the third-party SDKs
        fun onCurrentProfile(
            context: UserRepositoryImpl,
            profile: Profile,
            isConnected: Boolean
        ): Completable {
            // context is this repository, not an Android Context. The collected Completables are
            // merged, so they run with no order between them, and the first error fails the
            // result. Nothing runs until the returned Completable is subscribed.
            val profileUseCases = mutableListOf<Completable>()

            // With isConnected false, both the profile save and the address save are skipped.
            if (isConnected) {
                profileUseCases.add(context.accountLocalSource.saveProfile(profile))
            }

            if (isConnected) {
                // The address is rebuilt from the working zone's coordinates and city; with no
                // zone no address is saved.
                profile.workingZone?.let { workingZone ->
                    val address =
                        Address(workingZone.lat, workingZone.lng, workingZone.city)
                    profileUseCases.add(context.accountLocalSource.saveAddress(address))
                }
            }

            // andThen makes the token save finish before the context header is built for this
            // user; with no token the header is not touched here.
            profile.privateData?.token
                ?.let { token ->
                    profileUseCases.add(
                        context.accountLocalSource.saveAuthToken(token)
                            .andThen(context.applicationLocalSource.buildContextHeader(profile.user.id)
                                .flatMapCompletable {
                                    context.accountLocalSource.saveContextHeader(it)
                                }
                            )
                    )
                }

            // The crash-report user id is set only when private data is present.
            if (profile.privateData != null)
                profileUseCases.add(Completable.fromCallable {
                    FirebaseCrashlytics.getInstance().setUserId(profile.user.id)
                })

            // Always added, so even a profile without a token or private data, with isConnected
            // false, clears the disabled flag and nothing else.
            profileUseCases.add(Completable.fromCallable {
                context.applicationLocalSource.setAccountDisabled(false)
            })

            // The Intercom user hash is set only when the private data carries one.
            profile.privateData?.intercomHash?.let { intercomHash ->
                profileUseCases.add(Completable.fromCallable {
                    Intercom.client().setUserHash(intercomHash)
                })
            }

            return Completable.mergeArray(*profileUseCases.toTypedArray())
        }
    }
}
