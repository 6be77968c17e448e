/*
 * Serializable record of a category package as a supplier sees it, with a lifecycle state, plus a
 * conversion into the older PackageCategory model that copies ids, wizard id, name, state and
 * flags.
 */
package com.normevio.domain.model.category

import java.io.Serializable
import com.normevio.models.servicepackaged.PackageCategory
import java.util.Locale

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

    /**
     * Each constant reaches the old model as its lowercased name, "active" or "removed".
     */
    enum class State {
        ACTIVE,
        REMOVED,
    }
}

/**
 * Transforms a category package supplier into the old model [PackageCategory].
 */
fun CategoryPackageSupplier.toOldModel(): PackageCategory {
    return PackageCategory().apply {
        this.id = this@toOldModel.id
        this.friendlyId = this@toOldModel.friendlyId
        this.wizardId = this@toOldModel.wizardId
        this.name = this@toOldModel.name
        // A fixed locale keeps the result the same on every device; under a Turkish default locale
        // "ACTIVE" would lowercase to a dotless ı.
        state = this@toOldModel.state.name.lowercase(Locale.US)
        // Same mapping as the demand conversion: true gives "high", false gives "low".
        setRegulation(if (this@toOldModel.isRegulated) "high" else "low")
        setInsurance(this@toOldModel.isInsured)
        setLead(this@toOldModel.isLead)
    }
}
