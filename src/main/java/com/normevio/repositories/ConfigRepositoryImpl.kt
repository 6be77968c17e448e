/*
 * Combines two sets of settings: Firebase Remote Config values, and the app-launch state that
 * initAppLaunch fetches and keeps in memory. Until a launch response has arrived, the launch
 * checks return false and the dialog is null. Remote Config is set up and fetched asynchronously
 * once, when the instance is built.
 */
package com.normevio.repositories

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.normevio.R
import com.normevio.datasources.sources.application.ApplicationLocalSource
import com.normevio.datasources.sources.application.ApplicationRemoteSource
import com.normevio.domain.model.applaunch.AppLaunch
import com.normevio.domain.model.applaunch.DialogVersion
import com.normevio.repositories.exceptions.appLaunch.InvalidVersionException

import io.reactivex.Completable

import timber.log.Timber

/**
 * config repository and manager
 */
class ConfigRepositoryImpl(
    private val localSource: ApplicationLocalSource,
    private val remoteSource: ApplicationRemoteSource
) : BaseRepository(), ConfigRepository {

    private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Holds the last response received by initAppLaunch, even when that call then fails for an
     * invalid version.
     */
    private var appLaunch: AppLaunch? = null
    /**
     * Set only by markDialogDismissed and never reset, so the supported-version prompt stays off
     * for this instance once dismissed.
     */
    private var dialogDismissed: Boolean = false

    init {
        // A fetch within 60 seconds of the previous one is served from the cached values.
        val firebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(60L)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.firebase_config_default)
        // Fetching runs asynchronously; reads made before it finishes return the in-app defaults
        // or earlier activated values, and the outcome is only logged.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.d("Firebase is fetched and activated")
                // TODO Use data?
            } else {
                Timber.d("Firebase is not fetched")
            }
        }
    }

    /*
     ROOM BLOCKING
     */

    override fun isBlockedRoom(): Boolean {
        return appLaunch?.isBlockedRoom == true
    }

    /*
     LIB VERSIONNING (forbidden or supported version)
     */

    override fun shouldShowVersionDialog(): Boolean =
        appLaunch?.isInvalidVersion == true && appLaunch?.dialog != null

    override fun getAlgoVersion(): String {
        return firebaseRemoteConfig.getString("algo_version")
    }

    override fun isSupportedVersionPending(): Boolean =
        appLaunch?.isSupportedVersion == true && !dialogDismissed

    override fun getVersionDialog(): DialogVersion? = appLaunch?.dialog

    override fun disposeTag(tag: String?) {
        disposeByTag(tag)
    }

    override fun markDialogDismissed() {
        dialogDismissed = true
    }

    override fun getGuestMode(): String =
        firebaseRemoteConfig.getString("guest_mode")

    /**
     * Returns the web view's user agent from localSource.
     */
    override fun getWebViewUserAgent(): String = localSource.getWebViewUserAgent()

    /*
    CONFIG TYPES
     */

    override fun getServiceFees(): String = firebaseRemoteConfig.getString("service_fees")

    override fun isGuestModeEnabled(): Boolean {
        // This is an exact, case-sensitive match on the same key that getGuestMode returns.
        return firebaseRemoteConfig.getString("guest_mode") == "enabled"
    }

    /*
     APP LAUNCH
     */

    override fun initAppLaunch(): Completable {
        return remoteSource.getAppLaunch(localSource.getDeviceToken(), localSource.getVersionName())
            .doOnSuccess { appLaunch = it }
            .flatMapCompletable { applaunch ->
                if (applaunch.isInvalidVersion) {
                    throw InvalidVersionException()
                }
                Completable.complete()
            }
    }

}
