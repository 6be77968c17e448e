/*
 * Pairs a PackageCategory, read from the JSON key package, with a mutable enabled flag.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName
import com.normevio.models.servicepackaged.PackageCategory

import java.io.Serializable

data class PackageExpertise(
    @SerializedName("package")
    val packageCategory: PackageCategory,
    var enabled: Boolean
): Serializable
