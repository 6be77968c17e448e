/*
 * Declares local storage for account data: profile, address, token and context headers, switch
 * mode and counts. Saves and removals return Completable and most reads return Single.
 * isModeEnabled, hasStoredMode, isProfileCached, clearProfile and clearCache return plain values
 * or nothing, so they run without a stream.
 */
package com.normevio.datasources.services.localservices

import com.normevio.data.model.local.user.AddressLocalData
import com.normevio.data.model.local.user.ProfileLocalData

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface AccountLocalService {

    fun getStoredSwitchMode(key: String): Single<String>

    fun hasValue(key: String): Single<Boolean>

    fun clearAllEntries(): Completable

    fun saveCount(key: String, count: Int): Completable

    fun getStoredString(): Single<String>

    fun removeAddress(key: String): Completable

    fun removeToken(token: String): Completable

    fun saveTokenHeader(token: String?): Completable

    fun isModeEnabled(mode: Int): Boolean

    /**
     * Maybe allows the call to complete without emitting an address.
     */
    fun getAddress(): Maybe<AddressLocalData>

    fun saveProfile(profile: ProfileLocalData): Completable

    fun saveToken(token: String): Completable

    fun saveMode(key: String, mode: String): Completable

    fun hasStoredMode(mode: Int): Boolean

    fun clearProfile()

    fun getStoredContext(): Single<String>

    fun clearCache()

    /**
     * The emitted token is nullable, in line with saveTokenHeader accepting null.
     */
    fun getStoredToken(): Single<String?>

    fun saveAddress(address: AddressLocalData): Completable

    fun getProfile(): Single<ProfileLocalData>

    fun getStoredCount(key: String): Single<Int>

    fun isProfileCached(): Boolean

    fun isTokenCached(token: String): Single<Boolean>

    fun isKeyCached(key: String): Single<Boolean>

    fun isContextCached(token: String): Single<Boolean>

   fun removeContext(key: String): Completable

    fun removeSwitchMode(key: String): Completable

    fun hasUserValue(key: String): Single<Boolean>
}
