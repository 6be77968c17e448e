package com.normevio.repositories

import com.normevio.domain.model.applaunch.DialogVersion

import io.reactivex.Completable

/**
 * repository to control application/device params
 */
interface ConfigRepository {

    /*
    CONFIG
     */

    fun isGuestModeEnabled(): Boolean
    /**
     * ConfigRepositoryImpl reads these from remote config and returns non-null strings, though the
     * interface allows null.
     */
    fun getServiceFees(): String?


    /*
    APPLAUNCH
     */

    fun isBlockedRoom(): Boolean
    /**
     * isBlockedRoom, shouldShowVersionDialog, isSupportedVersionPending and getVersionDialog stay
     * false or null until initAppLaunch stores a result.
     */
    fun shouldShowVersionDialog(): Boolean
    fun getAlgoVersion(): String?
    fun isSupportedVersionPending(): Boolean
    fun getVersionDialog(): DialogVersion?
    fun markDialogDismissed()
    fun getGuestMode(): String?
    fun getWebViewUserAgent(): String

    /**
     * init application by retrieving application launch state
     */
    fun initAppLaunch(): Completable

    /**
     * clear disposables added by a same tag
     */
    fun disposeTag(tag: String?)

}
