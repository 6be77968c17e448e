/*
 * Serializable stored form of one certification entry: its type, whether it is certified and
 * mandatory, and its optional wordings, required package, tip id and SIRET.
 */
package com.normevio.data.model.local.supplier.certification

import com.normevio.data.model.local.categories.CategoryPackageDemandLocalData

import java.io.Serializable

data class CertificationLocalData(
    val type: Type,
    val isCertified: Boolean,
    val isMandatory: Boolean,
    val wordings: CertificationWordingLocalData?,
    val requiredPackage: CategoryPackageDemandLocalData?,
    val tipId: String?,
    val siret: String?,
) : Serializable {
    /**
     * Each constant needs a matching branch in the exhaustive getType mappers, or compilation
     * fails.
     */
    enum class Type {
        CODE_OF_CONDUCT,
        BIO,
        LEGAL_RESPONSIBILITIES,
        IBAN,
        PHONE,
        PACKAGE,
        LEGAL_STATUS,
        PROFILE_PICTURE,
        IDENTITY,
        IDENTITY_ADDITIONAL_DOCUMENT,
    }
}
