/*
 * Converts certifications between the stored and domain forms in both directions. Each direction
 * copies the two flags, tip id and SIRET as they are. It maps the type through one of two private
 * getType overloads, and converts wordings and required package only when they are non-null, so a
 * null stays null. The overloads mirror each other with one branch per constant, so a round trip
 * from local to domain and back gives the same type.
 */
package com.normevio.data.model.local.supplier.certification

import com.normevio.data.model.local.categories.toDomain
import com.normevio.data.model.local.categories.toLocal
import com.normevio.domain.model.supplier.certification.Certification

fun CertificationLocalData.toDomain(): Certification {
    return Certification(
        type = getType(type),
        isCertified = isCertified,
        isMandatory = isMandatory,
        wordings = wordings?.toDomain(),
        requiredPackage = requiredPackage?.toDomain(),
        tipId = tipId,
        siret = siret
    )
}

/**
 * Named arguments make the different order of siret and tipId here harmless.
 */
fun Certification.toLocal(): CertificationLocalData {
    return CertificationLocalData(
        type = getType(type),
        isCertified = isCertified,
        isMandatory = isMandatory,
        wordings = wordings?.toLocal(),
        requiredPackage = requiredPackage?.toLocal(),
        siret = siret,
        tipId = tipId,
    )
}

/**
 * This is an exhaustive when used as the return value, so a new local constant without a branch
 * fails to compile instead of being mapped silently. For example, IBAN becomes
 * Certification.Type.IBAN.
 */
private fun getType(type: CertificationLocalData.Type): Certification.Type {
    return when(type) {
        CertificationLocalData.Type.CODE_OF_CONDUCT -> Certification.Type.CODE_OF_CONDUCT
        CertificationLocalData.Type.LEGAL_RESPONSIBILITIES -> Certification.Type.LEGAL_RESPONSIBILITIES
        CertificationLocalData.Type.IBAN -> Certification.Type.IBAN
        CertificationLocalData.Type.PHONE -> Certification.Type.PHONE
        CertificationLocalData.Type.PACKAGE -> Certification.Type.PACKAGE
        CertificationLocalData.Type.LEGAL_STATUS -> Certification.Type.LEGAL_STATUS
        CertificationLocalData.Type.PROFILE_PICTURE -> Certification.Type.PROFILE_PICTURE
        CertificationLocalData.Type.IDENTITY -> Certification.Type.IDENTITY
        CertificationLocalData.Type.IDENTITY_ADDITIONAL_DOCUMENT -> Certification.Type.IDENTITY_ADDITIONAL_DOCUMENT
        CertificationLocalData.Type.BIO -> Certification.Type.BIO
    }
}

/**
 * Reverse of the overload above; Kotlin picks it from the argument's enum type.
 */
private fun getType(type: Certification.Type): CertificationLocalData.Type {
    return when(type) {
        Certification.Type.CODE_OF_CONDUCT -> CertificationLocalData.Type.CODE_OF_CONDUCT
        Certification.Type.LEGAL_RESPONSIBILITIES -> CertificationLocalData.Type.LEGAL_RESPONSIBILITIES
        Certification.Type.IBAN -> CertificationLocalData.Type.IBAN
        Certification.Type.PHONE -> CertificationLocalData.Type.PHONE
        Certification.Type.PACKAGE -> CertificationLocalData.Type.PACKAGE
        Certification.Type.LEGAL_STATUS -> CertificationLocalData.Type.LEGAL_STATUS
        Certification.Type.PROFILE_PICTURE -> CertificationLocalData.Type.PROFILE_PICTURE
        Certification.Type.IDENTITY -> CertificationLocalData.Type.IDENTITY
        Certification.Type.IDENTITY_ADDITIONAL_DOCUMENT -> CertificationLocalData.Type.IDENTITY_ADDITIONAL_DOCUMENT
        Certification.Type.BIO -> CertificationLocalData.Type.BIO
    }
}
