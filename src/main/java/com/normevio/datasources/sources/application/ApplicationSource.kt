/*
 * Declares the application data contracts: the local side supplies device, account and header
 * values, and the remote side supplies app-launch configuration.
 */
package com.normevio.datasources.sources.application

import com.normevio.domain.model.applaunch.AppLaunch

import io.reactivex.Single

interface ApplicationSource {

    interface Local {
        fun getVersionName(): String
        fun isSupplierAccount(): Boolean
        fun getWebViewUserAgent(): String
        fun getDeviceToken(): String
        /**
         * userId may be null, and the header arrives asynchronously.
         */
        fun buildContextHeader(userId: String?): Single<String>
        fun setAccountDisabled(disabled: Boolean)
    }

    interface Remote {
        fun getAppLaunch(device: String, version: String): Single<AppLaunch>
    }
}
