@file:JvmName("CertificationKt")

package com.normevio.models

import com.normevio.data.model.local.categories.CategoryPackageDemandLocalData
import com.normevio.data.model.local.supplier.certification.CertificationLocalData
import com.normevio.domain.model.category.CategoryPackageDemand
import com.normevio.models.servicepackaged.PackageCategory
import com.normevio.domain.model.supplier.certification.Certification as DomainCertification

/**
 * The tipId argument is passed before siret here, the reverse of their order in the source
 * constructor.
 */
fun Certification.toDomain(): DomainCertification? {
    val domainType = getDomainType(type)
    return if (domainType != null) {
        DomainCertification(
            domainType,
            isCertified,
            isMandatory,
            supplierCertificationWording?.toDomain(),
            getDomainCategoryPackageDemand(requiredPackage),
            tipId,
            siret
        )
    } else {
       null
    }
}

/**
 * Matches against this file's private constants rather than CertificationType, so a type is only
 * converted when it equals one of the ten strings below.
 */
private fun getDomainType(type: String): DomainCertification.Type? {
    return when (type) {
        PROFILE_PICTURE -> DomainCertification.Type.PROFILE_PICTURE
        BIO -> DomainCertification.Type.BIO
        IDENTITY_ADDITIONAL_DOCUMENT -> DomainCertification.Type.IDENTITY_ADDITIONAL_DOCUMENT
        IDENTITY -> DomainCertification.Type.IDENTITY
        PHONE -> DomainCertification.Type.PHONE
        IBAN -> DomainCertification.Type.IBAN
        LEGAL_RESPONSIBILITIES -> DomainCertification.Type.LEGAL_RESPONSIBILITIES
        LEGAL_STATUS -> DomainCertification.Type.LEGAL_STATUS
        PACKAGE -> DomainCertification.Type.PACKAGE
        CODE_OF_CONDUCT -> DomainCertification.Type.CODE_OF_CONDUCT
        else -> {
            null
        }
    }
}

private fun getDomainCategoryPackageDemand(packageCategory: PackageCategory?): CategoryPackageDemand? {
    // A missing package gives null rather than an empty demand; all eight fields are copied
    // unchanged.
    if (packageCategory == null) return null
    return CategoryPackageDemand(
        packageCategory.id,
        packageCategory.friendlyId,
        packageCategory.name,
        packageCategory.isRegulated,
        packageCategory.isInsuredPackage,
        packageCategory.isLead,
        packageCategory.singularJobName,
        packageCategory.pluralJobName
    )
}

fun Certification.toLocal(): CertificationLocalData? {
    val localType = getLocalType(type)
    return if (localType != null) {
        CertificationLocalData(
            localType,
            isCertified,
            isMandatory,
            supplierCertificationWording?.toLocal(),
            getLocalCategoryPackageDemand(requiredPackage),
            tipId,
            siret
        )
    } else {
        null
    }
}

/**
 * Uses the same ten strings as getDomainType, so a new type needs a branch in both tables to
 * survive both conversions.
 */
private fun getLocalType(type: String): CertificationLocalData.Type? {
    return when (type) {
        PROFILE_PICTURE -> CertificationLocalData.Type.PROFILE_PICTURE
        BIO -> CertificationLocalData.Type.BIO
        IDENTITY_ADDITIONAL_DOCUMENT -> CertificationLocalData.Type.IDENTITY_ADDITIONAL_DOCUMENT
        IDENTITY -> CertificationLocalData.Type.IDENTITY
        PHONE -> CertificationLocalData.Type.PHONE
        IBAN -> CertificationLocalData.Type.IBAN
        LEGAL_RESPONSIBILITIES -> CertificationLocalData.Type.LEGAL_RESPONSIBILITIES
        LEGAL_STATUS -> CertificationLocalData.Type.LEGAL_STATUS
        PACKAGE -> CertificationLocalData.Type.PACKAGE
        CODE_OF_CONDUCT -> CertificationLocalData.Type.CODE_OF_CONDUCT
        else -> {
            null
        }
    }
}

private fun getLocalCategoryPackageDemand(packageCategory: PackageCategory?): CategoryPackageDemandLocalData? {
    if (packageCategory == null) return null
    return CategoryPackageDemandLocalData(
        packageCategory.id,
        packageCategory.friendlyId,
        packageCategory.name,
        packageCategory.isRegulated,
        packageCategory.isInsuredPackage,
        packageCategory.isLead,
        packageCategory.singularJobName,
        packageCategory.pluralJobName
    )
}

/**
 * Wire values shared by both type tables; the IDENTITY constant holds "identity_check", not
 * "identity".
 */
private const val PROFILE_PICTURE = "profile_picture"

private const val BIO = "bio"

private const val IDENTITY = "identity_check"

private const val PHONE = "phone"

private const val IBAN = "iban"

private const val LEGAL_RESPONSIBILITIES = "legal_responsibilities"

private const val LEGAL_STATUS = "legal_status"

private const val IDENTITY_ADDITIONAL_DOCUMENT = "identity_additional_document"

private const val PACKAGE = "package"

private const val CODE_OF_CONDUCT = "code_of_conduct"
