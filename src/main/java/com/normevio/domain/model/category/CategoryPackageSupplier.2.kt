package com.normevio.domain.model.category

import com.normevio.models.servicepackaged.PackageCategory

import java.util.Locale

/**
 * Transforms a category package supplier into the old model [PackageCategory].
 */
fun CategoryPackageSupplier.toOldModel(): PackageCategory {
    return PackageCategory().apply {
        this.id = this@toOldModel.id
        this.friendlyId = this@toOldModel.friendlyId
        this.wizardId = this@toOldModel.wizardId
        this.name = this@toOldModel.name
        state = this@toOldModel.state.name.lowercase(Locale.US)
        // The old model takes regulation as a string: regulated becomes "high", anything else
        // "low".
        regulation = if (this@toOldModel.isRegulated) "high" else "low"
        insurance = this@toOldModel.isInsured
        lead = this@toOldModel.isLead
    }
}
