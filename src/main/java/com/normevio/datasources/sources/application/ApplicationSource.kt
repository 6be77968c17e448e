package com.normevio.datasources.sources.application

import com.normevio.domain.model.applaunch.AppLaunch

import io.reactivex.Single

interface ApplicationSource {

    /**
     * Every member is synchronous except getStoredValue, which returns a Single.
     */
    interface Local {
        fun getVersionName(): String
        fun isFirstLaunch(): Boolean
        fun getDeviceId(): String
        fun getDeviceToken(): String
        fun getStoredValue(key: String): Single<String>
        fun setFirstLaunch(firstLaunch: Boolean)
    }

    interface Remote {
        fun getAppLaunch(device: String, version: String): Single<AppLaunch>
    }
}
