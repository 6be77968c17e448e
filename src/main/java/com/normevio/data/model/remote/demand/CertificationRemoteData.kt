/*
 * Serializable remote certification model. Gson maps the snake_case JSON names is_certified,
 * required_package and tip_id onto camelCase properties, and type stays a raw string.
 */
package com.normevio.data.model.remote.demand

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.category.CategoryPackageDemandRemoteData
import java.io.Serializable

data class CertificationRemoteData(
    val type: String,
    @SerializedName("is_certified") val isCertified: Boolean,
    val mandatory: Boolean,
    val wordings: CertificationWordingRemoteData?,
    @SerializedName("required_package") val requiredPackage: CategoryPackageDemandRemoteData?,
    val siret: String?,
    @SerializedName("tip_id") val tipId: String
) : Serializable
