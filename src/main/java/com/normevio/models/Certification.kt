/*
 * Holds one supplier certification as read from JSON, with static helpers that turn type strings
 * or integer request codes into CertificationType values and build the ordered list of
 * certifications still to complete. The public getRemainingCertifications runs the supplier list
 * and then the package list through one private filter, may append a profile-picture entry, and
 * sorts the result by each type's position. The String lookup throws
 * UnsupportedCertificationException for unknown types, so the filter removes those before sorting.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName
import com.normevio.descriptors.CertificationType
import com.normevio.exceptions.UnsupportedCertificationException
import com.normevio.models.servicepackaged.PackageCategory
import java.io.Serializable

/**
 * isCertified is the only mutable field; isMandatory defaults to true when a Kotlin caller omits
 * it.
 */
data class Certification(
    val type: String,
    @SerializedName("is_certified")
    var isCertified: Boolean,
    @SerializedName(value = "mandatory")
    val isMandatory: Boolean = true,
    @SerializedName("wordings")
    val supplierCertificationWording: SupplierCertificationWording?,
    @SerializedName("required_package")
    val requiredPackage: PackageCategory?,
    @SerializedName("siret")
    val siret: String?,
    @SerializedName("tip_id")
    val tipId: String?
) : Serializable {

    companion object {

        /**
         * Compares the string with the type of ten listed CertificationType constants; any other
         * string throws UnsupportedCertificationException instead of returning null.
         */
        @Throws(UnsupportedCertificationException::class)
        public fun getCertificationType(type: String): CertificationType {
            return when(type) {
                CertificationType.PROFILE_PICTURE.type -> CertificationType.PROFILE_PICTURE
                CertificationType.BIO.type -> CertificationType.BIO
                CertificationType.PACKAGE.type -> CertificationType.PACKAGE
                CertificationType.CODE_OF_CONDUCT.type -> CertificationType.CODE_OF_CONDUCT
                CertificationType.PHONE.type -> CertificationType.PHONE
                CertificationType.IDENTITY.type -> CertificationType.IDENTITY
                CertificationType.IDENTITY_ADDITIONAL_DOCUMENT.type -> CertificationType.IDENTITY_ADDITIONAL_DOCUMENT
                CertificationType.IBAN.type -> CertificationType.IBAN
                CertificationType.LEGAL_RESPONSIBILITIES.type -> CertificationType.LEGAL_RESPONSIBILITIES
                CertificationType.LEGAL_STATUS.type -> CertificationType.LEGAL_STATUS
                else -> {
                    throw UnsupportedCertificationException(type)
                }
            }
        }

        /**
         * Returns the corresponding [CertificationType] for the given [requestCode], if supported.
         */
        fun getCertificationType(requestCode: Int): CertificationType? {
            // Codes 120, 121 and 122 all give LEGAL_STATUS, so the map cannot be reversed to one
            // code, and any unlisted code gives null instead of throwing.
            return when (requestCode) {
                132 -> CertificationType.PROFILE_PICTURE
                116 -> CertificationType.BIO
                126 -> CertificationType.PACKAGE
                128 -> CertificationType.PHONE
                104 -> CertificationType.CODE_OF_CONDUCT
                114 -> CertificationType.IDENTITY
                115 -> CertificationType.IDENTITY_ADDITIONAL_DOCUMENT
                113 -> CertificationType.IBAN
                119 -> CertificationType.LEGAL_RESPONSIBILITIES
                120 -> CertificationType.LEGAL_STATUS
                121 -> CertificationType.LEGAL_STATUS
                122 -> CertificationType.LEGAL_STATUS
                else -> null
            }
        }

        /**
         * Returns the sorted list of remaining certifications from the supplier list, the package list and the fact they've been skipped.
         */
        fun getRemainingCertifications(
            supplierCertifications: List<Certification>,
            packageCertifications: List<Certification>?,
            isIbanSkipped: Boolean,
            shouldUpdateProfilePicture: Boolean,
            hasIdentityCheckRequired: Boolean
        ): List<Certification> {
            // retrieve certifications
            val remainingCertifications : MutableList<Certification> = getRemainingCertifications(
                supplierCertifications,
                isIbanSkipped,
                hasIdentityCheckRequired
            )
            // Package certifications go after the supplier ones through the same filter; a null
            // package list adds nothing, and entries found in both lists stay duplicated.
            remainingCertifications.addAll(
                getRemainingCertifications(
                    packageCertifications,
                    isIbanSkipped,
                    hasIdentityCheckRequired
                )
            )
            // add profile picture if needed
            if (shouldUpdateProfilePicture) {
                // The added entry is uncertified and mandatory, with no wording, package, siret or
                // tip. It is added even if a profile-picture certification already passed the
                // filter.
                remainingCertifications.add(Certification(
                    CertificationType.PROFILE_PICTURE.type,
                    false,
                    true,
                    null,
                    null,
                    null,
                    null
                ))
            }
            // sortedBy is stable and returns a new list, so entries with equal positions keep
            // their supplier, package, profile-picture order.
            return remainingCertifications.sortedBy { getCertificationType(it.type).position }
        }

        private fun getRemainingCertifications(
            certifications: List<Certification>?,
            isIbanSkipped: Boolean,
            hasIdentityCheckRequired: Boolean
        ): ArrayList<Certification> {
            // A null list becomes an empty ArrayList, so the public overload can always call
            // addAll on the result.
            return ArrayList(certifications?.filter {
                val type = it.type
                val packageCategory = it.requiredPackage
                // Keeps uncertified certifications of a known type, then drops three cases: an
                // optional IBAN the user skipped, a PACKAGE entry with no required package, and an
                // optional identity check when none is required. For example, an uncertified
                // non-mandatory IBAN with isIbanSkipped true is removed, but a mandatory one
                // stays.
                isSupportedCertification(type) && !it.isCertified
                        && !(type == CertificationType.IBAN.type && !it.isMandatory && isIbanSkipped)
                        && !(type == CertificationType.PACKAGE.type && packageCategory == null)
                        && !(type == CertificationType.IDENTITY.type && !it.isMandatory && !hasIdentityCheckRequired)
            } ?: listOf())
        }

        /**
         * Reads requiredPackage from the first PACKAGE certification, so the result can still be
         * null when that entry has no package.
         */
        fun getPackageCategory(list: List<Certification>): PackageCategory? {
            return getCertification(list, CertificationType.PACKAGE.type).requiredPackage
        }

        private fun getCertification(certifications: List<Certification>, type: String): Certification {
            // first throws NoSuchElementException when no entry has this type, so
            // getPackageCategory expects the list to hold a PACKAGE certification.
            return certifications.first { it.type == type }
        }

        private fun isSupportedCertification(type: String): Boolean {
            // Scans every CertificationType constant on each call, so any string equal to a
            // constant's type counts as supported.
            return CertificationType.values().any { it.type == type }
        }
    }
}
