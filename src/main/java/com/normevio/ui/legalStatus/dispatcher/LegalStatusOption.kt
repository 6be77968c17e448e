/*
 * The two screens the dispatcher list can send a chosen row to.
 */
package com.normevio.ui.legalStatus.dispatcher

enum class LegalStatusOption {
    INDIVIDUAL,
    PROFESSIONAL
}
