/*
 * Maps a certification to the old model, passing the type's string and converting the wording and
 * package only when present. Arguments are positional, with siret before tipId.
 */
@file:JvmName("CertificationKt")

package com.normevio.domain.model.supplier.certification

import com.normevio.domain.model.category.toOldModel

fun Certification.toOldModel() = com.normevio.models.Certification(
    type.type,
    isCertified,
    isMandatory,
    wordings?.toOldModel(),
    requiredPackage?.toOldModel(),
    siret,
    tipId
)
