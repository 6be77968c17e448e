/*
 * Remote working-zone settings as three integers: min, max and default.
 */
package com.normevio.data.model.remote.supplier.workingZone

import java.io.Serializable

data class WorkingZoneConfigRemoteData(
        val min: Int,
        val max: Int,
        val default: Int
) : Serializable
