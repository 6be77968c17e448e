/*
 * Holds the app version, the udid and optional coordinates as one Serializable value; latitude and
 * longitude may be null.
 */
package com.normevio.data.model.remote.user.params

import java.io.Serializable

data class ConnectAccountParamsData(val appVersion: String,
                                    val udid: String,
                                    val latitude: String?,
                                    val longitude: String?) : Serializable
