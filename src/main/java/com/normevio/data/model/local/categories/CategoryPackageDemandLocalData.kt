package com.normevio.data.model.local.categories

import java.io.Serializable

/**
 * Java serialization needs every field type to stay serializable. Both job names may be null.
 */
data class CategoryPackageDemandLocalData(
    /**  Package Id. */
    val id: String,
    /**  Package Friendly Id. */
    val friendlyId: String,
    /**  Package Name. */
    val name: String,
    /**  Package Regulated. */
    val isRegulated: Boolean,
    /**  Package Insured. */
    val isInsured: Boolean,
    /**  Package Lead. */
    val isLead: Boolean,
    val jobNameSingular: String?,
    val jobNamePlural: String?
) : Serializable
