/*
 * Serializable value record of a category package on the demand side, with no wizard ids.
 */
package com.normevio.domain.model.category

import java.io.Serializable

/**
 * Unlike the browse model, friendlyId is never null here.
 */
data class CategoryPackageDemand(
    val id: String,
    val friendlyId: String,
    val name: String,
    val isRegulated: Boolean,
    val isInsured: Boolean,
    val isLead: Boolean,
    val jobNameSingular: String?,
    val jobNamePlural: String?,
) : Serializable
