/*
 * Groups the lead suppliers for one draw id into one serializable object.
 */
package com.normevio.domain.model.demand

import java.io.Serializable

data class DemandLeadSuppliers(
    val drawId: String,
    val leadSuppliers: ArrayList<DemandLeadSupplier>
) : Serializable
