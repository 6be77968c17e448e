/*
 * Contract each step fragment follows: it takes the step listener and switches its own loading
 * state.
 */
package com.normevio.ui.legalStatus.professional

interface ProfessionalStatusStepFragment {
    fun setStepListener(listener: ProfessionalStepListener)
    fun setLoading(loading: Boolean)
}
