/*
 * Describes one supplier certification as a Serializable value: its kind, whether it is certified
 * and mandatory, optional wording, a required package, a tip id and a siret.
 */
package com.normevio.domain.model.supplier.certification

import com.normevio.domain.model.category.CategoryPackageDemand
import java.io.Serializable

data class Certification(
    val type: Type,
    val isCertified: Boolean,
    val isMandatory: Boolean,
    val wordings: CertificationWording?,
    val requiredPackage: CategoryPackageDemand?,
    val tipId: String?,
    val siret: String?
) : Serializable {

    /**
     * Each constant holds its string form and a position. Positions repeat (three share 0 and two
     * share 2), so a position does not identify a single type.
     */
    enum class Type(val type: String, val position: Int) {
        CODE_OF_CONDUCT(type = "code_of_conduct", position = 0),
        LEGAL_RESPONSIBILITIES(type = "legal_responsibilities", position = 0),
        IBAN(type = "iban", position = 3),
        PHONE(type = "phone", position = 0),
        PACKAGE(type = "package", position = 1),
        LEGAL_STATUS(type = "legal_status", position = 2),
        PROFILE_PICTURE(type = "profile_picture", position = 2),
        IDENTITY(type = "identity_check", position = 4),
        IDENTITY_ADDITIONAL_DOCUMENT(type = "identity_additional_document", position = 5),
        BIO(type = "bio", position = 6)
    }
}
