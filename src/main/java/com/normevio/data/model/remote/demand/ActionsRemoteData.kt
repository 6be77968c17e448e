/*
 * Serializable remote model holding a demand's optional apply data and its package certifications.
 */
package com.normevio.data.model.remote.demand

import java.io.Serializable

data class ActionsRemoteData(
    val apply: ApplyRemoteData? = null,
    val packageCertifications: List<CertificationRemoteData>?
) : Serializable
