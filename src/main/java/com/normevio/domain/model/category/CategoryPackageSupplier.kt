package com.normevio.domain.model.category

import java.io.Serializable

/**
 * Unlike the other category models, this one has a state and no job names.
 */
data class CategoryPackageSupplier(
    val id: String,
    val friendlyId: String,
    val wizardId: String,
    val customerWizardId: String,
    val supplierWizardId: String?,
    val name: String,
    val state: State,
    val isRegulated: Boolean,
    val isInsured: Boolean,
    val isLead: Boolean,
) : Serializable {

    enum class State {
        ACTIVE,
        REMOVED,
    }
}
