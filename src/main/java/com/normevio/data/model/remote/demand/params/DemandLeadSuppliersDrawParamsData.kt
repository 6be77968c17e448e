/*
 * Request body that pairs wizard answers with a package id, written as "package_id", and a version
 * string.
 */
package com.normevio.data.model.remote.demand.params

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.AnswerRemoteData
import java.io.Serializable

data class DemandLeadSuppliersDrawParamsData(
        val answers: List<AnswerRemoteData>,
        @SerializedName("package_id")
        val packageId: String,
        val version: String
): Serializable
