/*
 * Maps the supplier payload onto the domain PropositionSupplier, and JvmName fixes the name of the
 * generated class that Java callers use.
 */
@file:JvmName("PropositionSupplierRemoteDataKt")

package com.normevio.data.model.remote.proposition

import com.normevio.data.model.remote.user.toDomain
import com.normevio.domain.model.proposition.PropositionSupplier

/**
 * Each field is copied by name, and only the nested demand stats are converted, through a safe
 * call, so absent stats stay null.
 */
fun PropositionSupplierRemoteData.toDomain() = PropositionSupplier(
    id = id,
    firstName = firstName,
    lastName = lastName,
    shortName = shortName,
    profilePictureUrl = profilePictureUrl,
    ratingAverage = ratingAverage,
    ratingCount = ratingCount,
    isSuperStooter = isSuperStooter,
    hasIdentityVerified = hasIdentityVerified,
    isProfessional = isProfessional,
    demandsStats = demandsStats?.toDomain()
)
