/*
 * Mutable, serializable apply filter holding location, radius, package ids, and flags for missing
 * skills or working zone.
 */
package com.normevio.ui.apply.supplier

import java.io.Serializable

data class FilterBuilder(
    var latitude: Double? = 0.0,
    var longitude: Double? = 0.0,
    var radius: Int? = 0,
    var packageIds: List<String>? = null,
    var missingSkills: Boolean = false,
    var missingWorkingZone: Boolean = false
) : Serializable
