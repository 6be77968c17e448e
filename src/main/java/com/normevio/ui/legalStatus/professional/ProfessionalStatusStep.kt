/*
 * Names the steps of the professional status flow; the presenter itself only ever shows COMPANY.
 */
package com.normevio.ui.legalStatus.professional

enum class ProfessionalStatusStep {
    INTRO, SIRET_INPUT, COMPANY
}
