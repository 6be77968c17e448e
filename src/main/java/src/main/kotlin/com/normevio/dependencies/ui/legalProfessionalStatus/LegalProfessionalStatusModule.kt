/*
 * Holds a ProfessionalStatusView that is fixed at construction for the presenter factory.
 */
package com.normevio.dependencies.ui.legalProfessionalStatus

import com.normevio.ui.legalStatus.professional.ProfessionalStatusView

class LegalProfessionalStatusModule(val view: ProfessionalStatusView)
