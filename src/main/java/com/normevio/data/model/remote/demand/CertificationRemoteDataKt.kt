@file:JvmName("CertificationRemoteDataKt")

package com.normevio.data.model.remote.demand

import com.normevio.data.model.remote.category.toDomain
import com.normevio.domain.model.supplier.certification.Certification

private const val IDENTITY_ADDITIONAL_DOCUMENT = "identity_additional_document"
private const val LEGAL_STATUS = "legal_status"
private const val PACKAGE = "package"
private const val CODE_OF_CONDUCT = "code_of_conduct"
private const val BIO = "bio"
private const val IBAN = "iban"
private const val PHONE = "phone"
private const val IDENTITY = "identity_check"
private const val PROFILE_PICTURE = "profile_picture"
private const val LEGAL_RESPONSIBILITIES = "legal_responsibilities"

/**
 * Matches the constants above exactly and case-sensitively. Any other string, for example "Bio" or
 * "email", yields null instead of a fallback type.
 */
private fun getType(type: String): Certification.Type? {
    return when (type) {
        IDENTITY_ADDITIONAL_DOCUMENT -> Certification.Type.IDENTITY_ADDITIONAL_DOCUMENT
        LEGAL_STATUS -> Certification.Type.LEGAL_STATUS
        PACKAGE -> Certification.Type.PACKAGE
        CODE_OF_CONDUCT -> Certification.Type.CODE_OF_CONDUCT
        BIO -> Certification.Type.BIO
        IBAN -> Certification.Type.IBAN
        PHONE -> Certification.Type.PHONE
        IDENTITY -> Certification.Type.IDENTITY
        PROFILE_PICTURE -> Certification.Type.PROFILE_PICTURE
        LEGAL_RESPONSIBILITIES -> Certification.Type.LEGAL_RESPONSIBILITIES
        else -> null
    }
}

/**
 * The type is decoded once, and the Certification is built only inside let, so a null type stops
 * the whole conversion and none of the nested mappers run.
 */
fun CertificationRemoteData.toDomain(): Certification? {
    val type = getType(this.type)
    return type?.let {
        Certification(
            type = type,
            isCertified = isCertified,
            isMandatory = mandatory,
            wordings = wordings?.toDomain(),
            requiredPackage = requiredPackage?.toDomain(),
            tipId = tipId,
            siret = siret
        )
    }
}
