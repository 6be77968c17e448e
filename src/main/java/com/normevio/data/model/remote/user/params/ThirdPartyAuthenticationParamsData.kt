/*
 * Bundles a token, the udid and the app version with an optional userId and optional coordinates
 * into one Serializable value.
 */
package com.normevio.data.model.remote.user.params

import java.io.Serializable

/**
 * Only userId, latitude and longitude accept null; every other field must be a non-null string.
 */
data class ThirdPartyAuthenticationParamsData(val token: String,
                                              val userId: String?,
                                              val udid: String,
                                              val appVersion: String,
                                              val latitude: String?,
                                              val longitude: String?) : Serializable
