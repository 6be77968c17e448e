/*
 * Serializable wrapper for an optional PackageJob, which must stay Serializable too.
 */
package com.normevio.models.servicepackaged

import java.io.Serializable

data class PackagePresentation (
        val job: PackageJob?
) : Serializable
