/*
 * Carries one package supplier read by Gson, with snake_case keys mapped through the annotations.
 * State and regulation stay raw strings until the domain mapper interprets them.
 */
package com.normevio.data.model.remote.category

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CategoryPackageSupplierRemoteData(
    val id: String,
    @SerializedName("friendly_id") val friendlyId: String,
    @SerializedName("wizard_id") val wizardId: String,
    @SerializedName("customer_wizard_id") val customerWizardId: String,
    @SerializedName("supplier_wizard_id") val supplierWizardId: String?,
    val name: String,
    val state: String,
    val insurance: Boolean,
    val regulation: String?,
    val lead: Boolean
) : Serializable
