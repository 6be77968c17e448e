/*
 * Wizard answers plus the supplier wizard id, which Gson reads from the JSON key
 * supplier_wizard_id.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName
import com.normevio.models.wizard.answer.Answer

data class PropositionResponses(
    val answers: List<Answer>?,
    @SerializedName("supplier_wizard_id") val supplierWizardId: String?
)
