/*
 * Three document kinds: ID front, ID back, and an additional document.
 */
package com.normevio.ui.paymentRequirement

enum class DocumentType {
    ID_FRONT_DOCUMENT,
    ID_BACK_DOCUMENT,
    ADDITIONAL_DOCUMENT
}
