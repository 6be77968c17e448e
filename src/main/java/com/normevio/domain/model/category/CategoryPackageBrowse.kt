/*
 * Immutable, serializable record of a browsed category package: its identifiers, the customer and
 * supplier wizard ids, its name, its flags and its job names.
 */
package com.normevio.domain.model.category

import java.io.Serializable

/**
 * Only friendlyId, supplierWizardId and the two job names may be null.
 */
data class CategoryPackageBrowse(
    val id: String,
    val friendlyId: String?,
    val wizardId: String,
    val customerWizardId: String,
    val supplierWizardId: String?,
    val name: String,
    val isRegulated: Boolean,
    val isInsured: Boolean,
    val isLead: Boolean,
    val jobNameSingular: String?,
    val jobNamePlural: String?,
) : Serializable
