/*
 * Turns a supplier into its domain form by copying IDs, name and flags unchanged and reducing the
 * two raw strings to a state enum and a regulated flag.
 */
@file:JvmName("CategoryPackageSupplierRemoteDataKt")

package com.normevio.data.model.remote.category

import com.normevio.domain.model.category.CategoryPackageSupplier

/**
 * Any string other than "active", including "removed" or an unrecognised value, maps to REMOVED.
 */
private fun getState(state: String): CategoryPackageSupplier.State {
  return when (state) {
    CategoryPackageState.ACTIVE -> CategoryPackageSupplier.State.ACTIVE
    else -> CategoryPackageSupplier.State.REMOVED
  }
}

fun CategoryPackageSupplierRemoteData.toDomain(): CategoryPackageSupplier {
    // isRegulated is true only for the exact string "high"; null or "low" gives false.
    return CategoryPackageSupplier(
        id = this.id,
        friendlyId = this.friendlyId,
        wizardId = this.wizardId,
        customerWizardId = this.customerWizardId,
        supplierWizardId = this.supplierWizardId,
        name = this.name,
        state = getState(this.state),
        isRegulated = this.regulation == CategoryPackageRegulation.HIGH_REGULATION,
        isInsured = this.insurance,
        isLead = this.lead
    )
}
