package com.normevio.data.model.remote.demand

import java.io.Serializable

data class ApplyRemoteData(
    val authorized: Boolean,
    val type: String,
    val action: String?,
    val reason: String?,
    val dialog: ApplyDialogRemoteData?
) : Serializable
