/*
 * Pairs a working-zone config with its zone; Gson reads the zone from the JSON key zone into
 * workingZone.
 */
package com.normevio.data.model.remote.supplier.workingZone

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WorkingZoneSupplierCategoryRemoteData(
        val config: WorkingZoneConfigRemoteData,
        @SerializedName("zone")
        val workingZone: WorkingZoneRemoteData
) : Serializable
