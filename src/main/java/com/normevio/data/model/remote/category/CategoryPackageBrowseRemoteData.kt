/*
 * Holds a package record as Gson parses it; friendlyId, supplierWizardId, regulation, lead and
 * presentation are nullable.
 */
package com.normevio.data.model.remote.category

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Of the three wizard id keys, wizard_id and customer_wizard_id are declared non-null and
 * supplier_wizard_id nullable.
 */
data class CategoryPackageBrowseRemoteData(
    val id: String,
    @SerializedName("friendly_id")
    val friendlyId: String?,
    @SerializedName("wizard_id")
    val wizardId: String,
    @SerializedName("customer_wizard_id")
    val customerWizardId: String,
    @SerializedName("supplier_wizard_id")
    val supplierWizardId: String?,
    val name: String,
    val insurance: Boolean,
    val regulation: String?,
    val lead: Boolean?,
    val presentation: CategoryPackagePresentationRemoteData?
) : Serializable
