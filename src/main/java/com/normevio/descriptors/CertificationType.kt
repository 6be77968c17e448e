/*
 * Pairs each certification kind with a string key and a position number.
 */
package com.normevio.descriptors

/**
 * Positions repeat (0 three times, 2 twice), while the type strings are all distinct.
 */
enum class CertificationType(val type: String, val position: Int) {
    CODE_OF_CONDUCT("code_of_conduct", 0),
    LEGAL_RESPONSIBILITIES("legal_responsibilities", 0),
    IBAN("iban", 3),
    PHONE("phone", 0),
    PACKAGE("package", 1),
    LEGAL_STATUS("legal_status", 2),
    PROFILE_PICTURE("profile_picture", 2),
    IDENTITY("identity_check", 4),
    IDENTITY_ADDITIONAL_DOCUMENT("identity_additional_document", 5),
    BIO("bio", 6)
}
