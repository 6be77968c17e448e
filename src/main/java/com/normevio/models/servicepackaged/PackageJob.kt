/*
 * Serializable holder of two optional strings, a singular and a plural form.
 */
package com.normevio.models.servicepackaged

import java.io.Serializable

data class PackageJob (
        val singular: String?,
        val plural: String?
) : Serializable
