/*
 * Holds the same fields as the plain demand answers body, plus the chosen lead supplier ids and a
 * draw id.
 */
package com.normevio.data.model.remote.wizard.params

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.AnswerRemoteData
import java.io.Serializable
import java.util.ArrayList

/**
 * Gson keys differ from the property names here: leadSupplierIds is written as
 * selected_lead_supplier_ids and drawId as draw_id. An empty id list is still sent as an empty
 * array.
 */
data class DemandLeadAnswersParamsData(
    val answers: ArrayList<AnswerRemoteData>,
    @SerializedName("customer_wizard_id")
    val customerWizardId: String,
    @SerializedName("supplier_wizard_id")
    val supplierWizardId: String,
    @SerializedName("service_fees")
    val serviceFees: String,
    @SerializedName("selected_lead_supplier_ids")
    val leadSupplierIds: List<String>,
    @SerializedName("draw_id")
    val drawId: String
) : Serializable
