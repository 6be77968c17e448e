/*
 * Holds one draw's parsed supplier list, read from draw_id and lead_suppliers, plus a highlighted
 * string.
 */
package com.normevio.data.model.remote.demand

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DemandLeadSuppliersRemoteData(
    @SerializedName("draw_id")
    val drawId: String,
    @SerializedName("lead_suppliers")
    val leadSuppliers: List<DemandLeadSupplierRemoteData>,
    val highlighted: String
): Serializable
