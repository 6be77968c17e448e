/*
 * Describes a category with its packages and optional working zone, and answers whether it has
 * active packages or a zone set.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName
import com.normevio.models.servicepackaged.PackageCategory
import com.normevio.models.workingzone.WorkingZoneConfig
import com.normevio.models.workingzone.WorkingZoneRadiusConfig
import java.io.Serializable

class SupplierCategory : Serializable {
    var name: String? = null
    var color: String? = null
    @SerializedName("working_zone")
    var workingZoneConfig: WorkingZoneConfig? = null
        /**
         * Outside code can only read this, since the setter is private.
         */
        private set
    var packages: List<PackageCategory>? = ArrayList()

    /**
     * Rebuilt on every read, keeping packages whose state equals "active" exactly; a null packages
     * list gives an empty result.
     */
    val activePackages: List<PackageCategory>
        get() {
            val activePackages = mutableListOf<PackageCategory>()
            packages?.forEach { packageCategory ->
                if ("active" == packageCategory.state) activePackages.add(packageCategory)
            }
            return activePackages
        }

    fun hasActivePackages(): Boolean {
        return activePackages.isNotEmpty()
    }

    fun hasWorkingZoneSet(): Boolean {
        // True only when both the config and its zone are non-null.
        return workingZoneConfig?.workingZone != null
    }

    fun getWorkingZoneRadiusConfig(): WorkingZoneRadiusConfig? = workingZoneConfig?.workingZoneRadiusConfig
}
