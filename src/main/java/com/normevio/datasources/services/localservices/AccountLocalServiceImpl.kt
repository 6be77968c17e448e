/*
 * Keeps per-user account state in shared preferences and exposes it mostly as RxJava Single, Maybe
 * and Completable values that do their work only when subscribed. Several entries are stored as
 * flag objects that pair a user token or id with a value or a seconds timestamp, so a value
 * written for one token reads as absent for another. Many readers first try the current key and,
 * when it is empty, read a former key, copy its value into the current form and delete the former
 * key, so that move happens at most once. The alert counters at the end run synchronously on the
 * calling thread.
 */
package com.normevio.datasources.services.localservices

import androidx.core.content.edit
import com.normevio.data.model.local.supplier.IbanLocalState
import com.normevio.data.model.local.supplier.SupplierBenefitsCountLocalData
import com.normevio.data.model.local.user.AddressLocalData
import com.normevio.data.model.local.user.ProfileLocalData
import com.normevio.datasources.services.localservices.exceptions.MissingLocalHeaderContextException
import com.normevio.datasources.services.localservices.exceptions.MissingLocalProfileException
import com.normevio.datasources.services.localservices.exceptions.MissingLocalSwitchModeException
import com.normevio.datasources.services.localservices.exceptions.OldTokenException
import com.normevio.datasources.services.localservices.preferences.LocalPreferences
import com.normevio.datasources.services.localservices.preferences.UserIntegerFlag
import com.normevio.datasources.services.localservices.preferences.UserStringFlag
import com.normevio.datasources.services.localservices.preferences.UserTimeStampFlag
import com.normevio.models.Profile
import com.normevio.models.UserAddress
import com.normevio.models.toLocal
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import utils.SharedPrefsUtils
import java.util.UUID

class AccountLocalServiceImpl(val preferences: LocalPreferences) : AccountLocalService {

    /**
     * Returns true when the identity-check stamp is missing, belongs to another token, or is at
     * least the TIMESTAMP_72_HOURS limit old as resolved by getTimeLimit; it never writes, so it
     * keeps returning true until saveToken stores a fresh stamp.
     */
    override fun isContextCached(token: String): Single<Boolean> {
        return Single.fromCallable {
            val timeLimit = LocalPreferences.LimitKey.TIMESTAMP_72_HOURS
            val flag: UserTimeStampFlag? = preferences.getFromPreferences(USER_IDENTITY_CHECK_STATE, UserTimeStampFlag::class.java)
            return@fromCallable if (flag == null || token != flag.key) {
                true
            } else {
                // Seconds, the same unit saveToken stores. Example: with stamp 1,000 and limit
                // 500, a check at 1,400 gives 400 < 500 and false, and from 1,500 on it gives
                // true.
                val now = (System.currentTimeMillis() / 1000)
                val limit = preferences.getTimeLimit(timeLimit)
                (now - flag.timestamp) >= limit
            }
        }
    }

    /**
     * Starts a new stamp for a first or different token, or moves the existing stamp to now for
     * the same token, which restarts the window that isContextCached measures.
     */
    override fun saveToken(token: String): Completable {
        return Completable.fromCallable {
            val stateOfFlag: UserTimeStampFlag? = preferences.getFromPreferences(USER_IDENTITY_CHECK_STATE, UserTimeStampFlag::class.java)
            val now = (System.currentTimeMillis() / 1000)
            if (stateOfFlag == null || token != stateOfFlag.key) {
                preferences.putToPreferences(USER_IDENTITY_CHECK_STATE, UserTimeStampFlag(token, now))
            } else {
                stateOfFlag.timestamp = now
                preferences.putToPreferences(USER_IDENTITY_CHECK_STATE, stateOfFlag)
            }
        }
    }

    override fun getStoredContext(): Single<String> {
        return Single.fromCallable {
            // Fails the Single with MissingLocalHeaderContextException when no context is stored,
            // instead of emitting null.
            preferences.sharedPreferences.getString(HEADER_CONTEXT, null)
                    ?: throw MissingLocalHeaderContextException()
        }
    }

    /**
     * Writes the given value under the header-context key, which getStoredContext then returns.
     */
    override fun removeContext(context: String): Completable {
        return Completable.fromCallable {
            preferences.sharedPreferences.edit {
                this.putString(HEADER_CONTEXT, context)
            }
        }
    }

    override fun getStoredToken(): Single<String?> {
        return Single.fromCallable {
            // The current key wins; the former key is only consulted when it is absent.
            val token = preferences.sharedPreferences.getString(TOKEN_HEADER_FIELD_KEY, null)
            if (token == null) {
                // Tokens stored under the former key are dropped and reported to the caller
                val oldToken = preferences.sharedPreferences.getString(OLD_USER_TOKEN_KEY, null)
                if (oldToken != null) {
                    // After this removal a later call finds neither key and falls through to
                    // returning null.
                    preferences.sharedPreferences.edit().remove(OLD_USER_TOKEN_KEY).apply()
                    throw OldTokenException(oldToken)
                }
            }
            // When neither key holds a value this is null, which RxJava 2's Single.fromCallable
            // signals as a NullPointerException error rather than as a value.
            token
        }
    }

    override fun saveTokenHeader(token: String?): Completable {
        return Completable.fromCallable {
            // A null token removes the entry instead of storing an empty value, so getStoredToken
            // then treats it as absent.
            if (token != null) {
                preferences.sharedPreferences.edit {
                    this.putString(TOKEN_HEADER_FIELD_KEY, token)
                }
            } else {
                SharedPrefsUtils.removeKey(preferences.sharedPreferences, TOKEN_HEADER_FIELD_KEY)
            }
        }
    }

    /**
     * Unlike isContextCached, this check also records: a true result restarts the
     * TIMESTAMP_24_HOURS window, so for the same token only the first call in each window returns
     * true.
     */
    override fun isTokenCached(token: String): Single<Boolean> {
        return Single.fromCallable {
            val timeLimit = LocalPreferences.LimitKey.TIMESTAMP_24_HOURS
            val flag: UserTimeStampFlag? = preferences.getFromPreferences(USER_SWITCH_TO_SUPPLIER_INTRO_SHOWN_KEY, UserTimeStampFlag::class.java)
            // A first or different token is stamped now and reported as true straight away.
            return@fromCallable if (flag == null || token != flag.key) {
                preferences.putToPreferences(USER_SWITCH_TO_SUPPLIER_INTRO_SHOWN_KEY, UserTimeStampFlag(token, (System.currentTimeMillis() / 1000)))
                true
            } else {
                val now = (System.currentTimeMillis() / 1000)
                val limit = preferences.getTimeLimit(timeLimit)
                // Example: with stamp 1,000 and limit 500, a call at 1,200 returns false and
                // writes nothing; one at 1,600 returns true and moves the stamp to 1,600, so the
                // next true comes at 2,100.
                val times = (now - flag.timestamp) >= limit
                if (times) {
                    flag.timestamp = now
                    preferences.putToPreferences(USER_SWITCH_TO_SUPPLIER_INTRO_SHOWN_KEY, flag)
                }
                times
            }
        }
    }

    /**
     * True when the per-token postponed flag is set; otherwise it falls back to the former
     * IbanLocalState entry.
     */
    override fun isKeyCached(token: String): Single<Boolean> {
        return Single.fromCallable {
            val isPostponedInPrefs: Boolean = preferences.getFlag(USER_IBAN_POSTPONED_FLAG_KEY, token)
            return@fromCallable when {
                isPostponedInPrefs -> true
                else -> {
                    val notification = preferences.getFromPreferences(USER_SKIP_IBAN_SKIPPED, IbanLocalState::class.java)
                    val isPostponedInState = notification?.isIbanSkipped
                    return@fromCallable when {
                        // A former value, true or false, is copied into the per-token flag and the
                        // former key deleted; a missing entry or a null isIbanSkipped yields false
                        // with no write.
                        isPostponedInState != null -> {
                            preferences.putFlag(USER_IBAN_POSTPONED_FLAG_KEY, token, isPostponedInState)
                            SharedPrefsUtils.removeKey(preferences.sharedPreferences, USER_SKIP_IBAN_SKIPPED)
                            isPostponedInState
                        }
                        else -> false
                    }
                }
            }
        }
    }

    /**
     * Sets the same per-token postponed flag that isKeyCached checks first.
     */
    override fun removeAddress(token: String): Completable {
        return Completable.fromCallable {
            preferences.putFlag(USER_IBAN_POSTPONED_FLAG_KEY, token, true)
        }
    }

    override fun saveProfile(profile: ProfileLocalData): Completable {
        return Completable.fromCallable {
            preferences.putToPreferences(ACCOUNT_LOCAL_FIELD, profile)
        }
    }

    override fun getProfile(): Single<ProfileLocalData> {
        return Single.fromCallable {
            // The current profile key is preferred; the former Profile entry is only converted
            // when it is absent.
            val profile: ProfileLocalData? = preferences.getFromPreferences(ACCOUNT_LOCAL_FIELD, ProfileLocalData::class.java)
            return@fromCallable when {
                profile != null -> profile
                else -> {
                    val currentDetails = preferences.getFromPreferences(USER_DETAILS, Profile::class.java)
                    val accountDetails: ProfileLocalData? = currentDetails?.toLocal()

                    // The converted profile is copied under the current key, but the former entry
                    // is kept; clearAllEntries deletes both.
                    accountDetails?.also {
                        preferences.putToPreferences(ACCOUNT_LOCAL_FIELD, it)
                    }
                }
            } ?: throw MissingLocalProfileException()
        }
    }

    /**
     * Preference keys; each key named OLD_ and a few others hold values in a former layout that
     * the readers above and below move into the current keys.
     */
    companion object {

        internal const val USER_IBAN_POSTPONED_FLAG_KEY = "ibanPostponedKey"
        private const val ACCOUNT_LOCAL_FIELD = "accountProfileKey"
        internal const val USER_SWITCH_TO_SUPPLIER_INTRO_SHOWN_KEY = "show_wizard_supplier_intro"
        private const val USER_SKIP_IBAN_SKIPPED = "iban_skipped"
        private const val USER_DETAILS = "userProfileKey"
        private const val USER_IDENTITY_CHECK_STATE = "identity_check_state"
        private const val ACCOUNT_ADDRESS_FIELD = "accountAddressKey"
        private const val USER_DEFAULT_ADDRESS = "defaultAddressKey"
        private const val DEMAND_CONFIRMATION_CANCELLABLE = "demandConfirmationCancellableKey"
        private const val OLD_BENEFITS_CANCELLATION_BUTTON_SHOWN = "demand_confirmation_cancellable"
        private const val ACCOUNT_AS_SUPPLIER_STATE = "accountAsSupplierStateKey"
        private const val OLD_SUPPLIER_STATE = "supplier_state"
        private const val USER_SWITCH_MODE_STATE = "switchModeKey"
        private const val USER_UUID = "uuidKey"
        private const val TOKEN_HEADER_FIELD_KEY = "tokenHeaderKey"
        private const val OLD_USER_TOKEN_KEY = "userTokenKey"
        private const val HEADER_CONTEXT = "context"
        private const val ACCOUNT_SUPPLIER_BENEFITS_COUNT_FIELD = "accountSupplierBenefitsCountKey"
        private const val ACCOUNT_SUPPLIER_BENEFITS_COUNT_OLD = "SUPPLIER_BENEFITS_COUNT_KEY"
        private const val GOOGLE_PLAY_REVIEW_ALERT_SEEN_COUNT = "GOOGLE_PLAY_REVIEW_ALERT_SEEN_KEY"
        private const val LEAD_CONFIRMATION_ALERT_SEEN_COUNT = "LEAD_CONFIRMATION_ALERT_SEEN_KEY"
        private const val USER_HOW_DID_YOU_KNOW_ABOUT_US_SURVEY_SHOWN = "IS_SHOWN_HOW_DID_YOU_KNOW_ABOUT_US_SURVEY"
    }

    override fun getAddress(): Maybe<AddressLocalData> {
        return Maybe.create {
            // Reads the current address first and only falls back to the former UserAddress entry
            // when it is absent.
            var localAddressData: AddressLocalData? = preferences.getFromPreferences( ACCOUNT_ADDRESS_FIELD, AddressLocalData::class.java)

            if (localAddressData == null) {
                val address: UserAddress? = preferences.getFromPreferences(USER_DEFAULT_ADDRESS, UserAddress::class.java)

                address?.toLocal()?.let {
                    localAddressData = it

                    if (localAddressData != null) {
                        // The converted address replaces the former entry, which is then removed,
                        // so the conversion runs once.
                        preferences.putToPreferences(ACCOUNT_ADDRESS_FIELD, localAddressData)
                        SharedPrefsUtils.removeKey(preferences.sharedPreferences, USER_DEFAULT_ADDRESS)
                    }
                }
            }

            // With no address the Maybe completes empty instead of signalling an error.
            localAddressData?.let { accountAddress ->
                it.onSuccess(accountAddress)
            } ?: it.onComplete()
        }
    }

    override fun hasUserValue(token: String): Single<Boolean> {
        return Single.fromCallable {
            // Reads the per-token flag; when it reports false, the former global boolean is
            // consulted.
            var shouldTry: Boolean = preferences.getFlag(DEMAND_CONFIRMATION_CANCELLABLE, token)

            if (!shouldTry) {
                shouldTry = preferences.sharedPreferences.getBoolean(OLD_BENEFITS_CANCELLATION_BUTTON_SHOWN, false)

                if (shouldTry) {
                    // Only a true former value is moved; a false one is left in place, and the
                    // default of false covers a missing key.
                    SharedPrefsUtils.removeKey(preferences.sharedPreferences, OLD_BENEFITS_CANCELLATION_BUTTON_SHOWN)
                    preferences.putFlag(DEMAND_CONFIRMATION_CANCELLABLE, token, shouldTry)
                }
            }

            shouldTry
        }
    }

    override fun removeToken(token: String): Completable {
        return Completable.fromCallable {
            // Sets the per-token flag that hasUserValue reads first.
            preferences.putFlag(DEMAND_CONFIRMATION_CANCELLABLE, token, true)
        }
    }

    override fun saveAddress(address: AddressLocalData): Completable {
        return Completable.fromCallable { preferences.putToPreferences(ACCOUNT_ADDRESS_FIELD, address) }
    }

    override fun clearAllEntries(): Completable {
        return Completable.fromCallable {
            // Removes both the current and the former profile entries, so getProfile cannot
            // rebuild a profile from the former key; address, token and other entries stay.
            SharedPrefsUtils.removeKey(preferences.sharedPreferences, ACCOUNT_LOCAL_FIELD)
            SharedPrefsUtils.removeKey(preferences.sharedPreferences, USER_DETAILS)
        }
    }

    override fun getStoredCount(id: String): Single<Int> {
        return Single.fromCallable {
            val flag: UserIntegerFlag? = preferences.getFromPreferences(ACCOUNT_SUPPLIER_BENEFITS_COUNT_FIELD, UserIntegerFlag::class.java)
            // A single slot holds one user's count; a different id reads as 0.
            var count = if (flag != null && id == flag.key) flag.value else 0

            // A stored 0 for the matching id takes this path too. Example: if the slot holds (A,
            // 3) and B asks, count starts at 0, a former count of 5 is written as (B, 5) and
            // returned, and the former key is deleted; with no former entry B gets 0 and nothing
            // is written.
            if (count == 0) {
                // Moves the count from the former key to the per-user flag
                preferences.getFromPreferences(ACCOUNT_SUPPLIER_BENEFITS_COUNT_OLD, SupplierBenefitsCountLocalData::class.java)
                        ?.let { benefits ->
                            count = benefits.count

                            preferences.putToPreferences(ACCOUNT_SUPPLIER_BENEFITS_COUNT_FIELD, UserIntegerFlag(id, count))
                            SharedPrefsUtils.removeKey(preferences.sharedPreferences, ACCOUNT_SUPPLIER_BENEFITS_COUNT_OLD)
                        }
            }

            count
        }
    }

    override fun saveMode(token: String, switchMode: String): Completable {
        // One slot for all users: saving for one token overwrites another token's mode.
        return Completable.fromCallable { preferences.putToPreferences(USER_SWITCH_MODE_STATE, UserStringFlag(token, switchMode)) }
    }

    override fun saveCount(userId: String, count: Int): Completable {
        // Overwrites whatever user's count the slot held, the same slot getStoredCount reads.
        return Completable.fromCallable { preferences.putToPreferences(ACCOUNT_SUPPLIER_BENEFITS_COUNT_FIELD, UserIntegerFlag(userId, count)) }
    }

    override fun removeSwitchMode(token: String): Completable {
        return Completable.fromCallable {
            // Sets the per-token flag that hasValue reads first.
            preferences.putFlag(ACCOUNT_AS_SUPPLIER_STATE, token, true)
        }
    }

    override fun hasValue(token: String): Single<Boolean> {
        return Single.fromCallable {
            // Falls back to the former global supplier boolean only when the per-token flag
            // reports false, and moves it only when it is true.
            var oldXS: Boolean = preferences.getFlag(ACCOUNT_AS_SUPPLIER_STATE, token)

            if (!oldXS) {
                oldXS = preferences.sharedPreferences.getBoolean(OLD_SUPPLIER_STATE, false)

                if (oldXS) {
                    preferences.putFlag(ACCOUNT_AS_SUPPLIER_STATE, token, true)
                    SharedPrefsUtils.removeKey(preferences.sharedPreferences, OLD_SUPPLIER_STATE)
                }
            }

            oldXS
        }
    }

    override fun getStoredString(): Single<String> {
        return Single.fromCallable {
            val stored = preferences.sharedPreferences.getString(USER_UUID, null)
            // A missing or blank value is replaced by a new random UUID, which is stored so later
            // calls return that same value.
            if (stored != null && !stored.isBlank()) {
                stored
            } else {
                val asString = UUID.randomUUID().toString()
                preferences.sharedPreferences.edit {
                    this.putString(USER_UUID, asString)
                }
                asString
            }
        }
    }

    override fun getStoredSwitchMode(token: String): Single<String> {
        return Single.fromCallable {
            // Fails with MissingLocalSwitchModeException when no mode is stored or it was saved
            // for another token.
            preferences.getFromPreferences(USER_SWITCH_MODE_STATE, UserStringFlag::class.java)?.takeIf { token == it.key }?.value
                    ?: throw MissingLocalSwitchModeException()
        }
    }

    override fun isModeEnabled(times: Int): Boolean {

        // The counter is kept as a string; a missing key counts as 0, and text that is not a
        // number makes toInt throw NumberFormatException.
        val currentCount: Int = preferences.sharedPreferences
                .getString(GOOGLE_PLAY_REVIEW_ALERT_SEEN_COUNT, null)
                ?.toInt()
                ?: 0

        // Example: with times 3, a counter of 2 gives true and a counter of 3 gives false;
        // clearCache raises the counter.
        return currentCount < times
    }

    override fun clearCache() {
        val seenNumber = preferences.sharedPreferences
                .getString(GOOGLE_PLAY_REVIEW_ALERT_SEEN_COUNT, null)
                ?.toInt()
                ?: 0

        preferences.sharedPreferences.edit {
            // Increments the same counter that isModeEnabled reads; the edit extension applies
            // asynchronously, but the in-memory value updates at once.
            this.putString(GOOGLE_PLAY_REVIEW_ALERT_SEEN_COUNT, "${seenNumber + 1}")
        }
    }

    override fun hasStoredMode(times: Int): Boolean {
        // Same counter scheme as isModeEnabled, for the lead-confirmation counter that
        // clearProfile raises.
        val currentCount: Int = preferences.sharedPreferences
                .getString(LEAD_CONFIRMATION_ALERT_SEEN_COUNT, null)
                ?.toInt()
                ?: 0

        return currentCount < times
    }

    override fun clearProfile() {
        val seenNumber = preferences.sharedPreferences
                .getString(LEAD_CONFIRMATION_ALERT_SEEN_COUNT, null)
                ?.toInt()
                ?: 0

        preferences.sharedPreferences.edit {
            // Increments the counter that hasStoredMode compares against.
            this.putString(LEAD_CONFIRMATION_ALERT_SEEN_COUNT, "${seenNumber + 1}")
        }
    }

    override fun isProfileCached(): Boolean {
        val value = preferences.sharedPreferences.getString(USER_HOW_DID_YOU_KNOW_ABOUT_US_SURVEY_SHOWN, null)
                ?.toInt()
                ?: 0
        // True only while the stored value is missing or below 1.
        val isOk = value < 1
        preferences.sharedPreferences.edit {
            // Written on every call, so every call after the first returns false.
            this.putString(USER_HOW_DID_YOU_KNOW_ABOUT_US_SURVEY_SHOWN, "1")
        }
        return isOk
    }
}
