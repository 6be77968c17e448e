/*
 * A request body that bundles the wizard answers with the customer and supplier wizard ids and the
 * service fees, all sent as strings.
 */
package com.normevio.data.model.remote.wizard.params

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.AnswerRemoteData
import java.io.Serializable
import java.util.ArrayList

/**
 * Gson writes customerWizardId under the key customer_wizard_id, and the other annotated fields
 * the same way; answers keeps its Kotlin name.
 */
data class DemandAnswersParamsData(
    val answers: ArrayList<AnswerRemoteData>,
    @SerializedName("customer_wizard_id")
    val customerWizardId: String,
    @SerializedName("supplier_wizard_id")
    val supplierWizardId: String,
    @SerializedName("service_fees")
    val serviceFees: String
) : Serializable
