/*
 * Serializable pair of non-null per-platform hash strings, one for android and one for ios.
 */
package com.normevio.data.model.remote.user

import java.io.Serializable

data class IntercomHashesRemoteData(
    val android: String,
    val ios: String,
) : Serializable
