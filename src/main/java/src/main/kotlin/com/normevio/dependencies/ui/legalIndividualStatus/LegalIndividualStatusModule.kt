/*
 * Holds an IndividualStatusView that is fixed at construction for the presenter factory.
 */
package com.normevio.dependencies.ui.legalIndividualStatus

import com.normevio.ui.legalStatus.individual.IndividualStatusView

class LegalIndividualStatusModule(val view: IndividualStatusView)
