/*
 * Callbacks a step fragment sends as the user edits the SIRET, the name, the creation date or the
 * legal form, or moves between steps, with a flag for whether going on to the next step is
 * enabled.
 */
package com.normevio.ui.legalStatus.professional

interface ProfessionalStepListener {
    fun onSiretTextChanged(siret: String)
    fun onSiretChanged(siret: String)
    fun onNameChanged(name: String)
    fun onCreationDateChanged(creationDate: String)
    fun onStepChanged(step: ProfessionalStatusStep, isNextEnabled: Boolean)
    fun setLegalForm(legalForm: String?)
}
