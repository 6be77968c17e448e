package com.normevio.data.model.local.categories

import java.io.Serializable

/**
 * supplierWizardId is the only nullable id. Java serialization needs State and every other field
 * type to stay serializable.
 */
data class CategoryPackageSupplierLocalData(
    /**  Package Id. */
    val id: String,
    /**  Package Friendly Id. */
    val friendlyId: String,
    /**  Package Wizard Id. */
    val wizardId: String,
    /**  Package Customer Wizard Id. */
    val customerWizardId: String,
    /**  Package Supplier Wizard Id. */
    val supplierWizardId: String?,
    /**  Package Name. */
    val name: String,
    /**  Package State. */
    val state: State,
    /**  Package Regulated. */
    val isRegulated: Boolean,
    /**  Package Insured. */
    val isInsured: Boolean,
    /**  Package Lead. */
    val isLead: Boolean
) : Serializable {

    /**
     * Matches the domain State constant for constant; adding one here breaks the mappers'
     * exhaustive whens until it is mapped.
     */
    enum class State {
        /** The Package is active. */
        ACTIVE,
        /** The Package is removed. */
        REMOVED,
    }
}
