/*
 * Serializable remote model of an apply dialog's texts, with an optional url.
 */
package com.normevio.data.model.remote.demand

import java.io.Serializable

data class ApplyDialogRemoteData(
    val title: String,
    val description: String,
    val button: String,
    val url: String?
) : Serializable
