/*
 * Maps a supplier package between its Serializable local form and its domain form: both directions
 * copy nine fields unchanged, including the nullable supplierWizardId, and convert state through a
 * private helper. The helpers are exhaustive when expressions without else, so a constant added to
 * either State enum stops compilation until the matching helper maps it.
 */
package com.normevio.data.model.local.categories

import com.normevio.domain.model.category.CategoryPackageSupplier

/**
 * Matches constants by name rather than ordinal, so ACTIVE stays ACTIVE and REMOVED stays REMOVED
 * even if either enum is reordered; getLocalState is its exact inverse.
 */
private fun getDomainState(state: CategoryPackageSupplierLocalData.State): CategoryPackageSupplier.State {
    return when (state) {
        CategoryPackageSupplierLocalData.State.ACTIVE -> CategoryPackageSupplier.State.ACTIVE
        CategoryPackageSupplierLocalData.State.REMOVED -> CategoryPackageSupplier.State.REMOVED
    }
}

private fun getLocalState(state: CategoryPackageSupplier.State): CategoryPackageSupplierLocalData.State {
    return when (state) {
        CategoryPackageSupplier.State.ACTIVE -> CategoryPackageSupplierLocalData.State.ACTIVE
        CategoryPackageSupplier.State.REMOVED -> CategoryPackageSupplierLocalData.State.REMOVED
    }
}

fun CategoryPackageSupplierLocalData.toDomain(): CategoryPackageSupplier {
    return CategoryPackageSupplier(
        id = this.id,
        friendlyId = this.friendlyId,
        wizardId = this.wizardId,
        customerWizardId = this.customerWizardId,
        supplierWizardId = this.supplierWizardId,
        name = this.name,
        state = getDomainState(this.state),
        isRegulated = this.isRegulated,
        isInsured = this.isInsured,
        isLead = this.isLead
    )
}

fun CategoryPackageSupplier.toLocal(): CategoryPackageSupplierLocalData {
    return CategoryPackageSupplierLocalData(
        id = this.id,
        friendlyId = this.friendlyId,
        wizardId = this.wizardId,
        customerWizardId = this.customerWizardId,
        supplierWizardId = this.supplierWizardId,
        name = this.name,
        state = getLocalState(this.state),
        isRegulated = this.isRegulated,
        isInsured = this.isInsured,
        isLead = this.isLead
    )
}
