/*
 * Serializable package entry listed under a category; friendlyId, supplierWizardId and both job
 * names may be null, while the other fields are required.
 */
package com.normevio.data.model.local.categories

import java.io.Serializable

data class CategoryPackageBrowseLocalData(
	val id: String,
	val friendlyId: String?,
	val wizardId: String,
	val customerWizardId: String,
	val supplierWizardId: String?,
	val name: String,
	val isInsured: Boolean,
	val isRegulated: Boolean,
	val isLead: Boolean,
	val jobNameSingular: String?,
	val jobNamePlural: String?,
): Serializable
