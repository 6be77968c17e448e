/*
 * A demand answers body aimed at one supplier: the shared answers, wizard ids and fees, plus a
 * supplier_id.
 */
package com.normevio.data.model.remote.wizard.params

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.wizard.AnswerRemoteData
import java.io.Serializable
import java.util.ArrayList

/**
 * Java serialization of this object succeeds only if every element in answers is itself
 * serializable at runtime.
 */
data class DemandPrivateAnswersParamsData(
    val answers : ArrayList<AnswerRemoteData>,
    @SerializedName("customer_wizard_id")
    val customerWizardId: String,
    @SerializedName("supplier_wizard_id")
    val supplierWizardId: String,
    @SerializedName("service_fees")
    val serviceFees: String,
    @SerializedName("supplier_id")
    val supplierId: String
) : Serializable
