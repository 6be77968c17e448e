@file:JvmName("ActionsRemoteDataKt")

package com.normevio.data.model.remote.demand

import com.normevio.domain.model.demand.Actions
import com.normevio.domain.model.supplier.certification.Certification

private fun getCertifications(packageCertifications: List<CertificationRemoteData>?): ArrayList<Certification>? {
    // Entries with an unrecognised type map to null and are dropped. A null list stays null, and
    // an empty list stays empty.
    return packageCertifications?.mapNotNull { it.toDomain() }?.let {
        ArrayList(it)
    }
}

fun ActionsRemoteData.toDomain(): Actions {
    return Actions(
        apply = apply?.toDomain(),
        packageCertifications = getCertifications(packageCertifications)
    )
}
