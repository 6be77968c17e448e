/*
 * Handles the continue-anyway button of the invalid-SIRET dialog by sending the fragment's typed
 * SIRET text to its listener's onCreationDateChanged.
 */
package com.normevio.ui.legalStatus.professional

import android.content.DialogInterface

class InvalidSiretClickListener(private val fragment: ProfessionalStatusInputSiretFragment): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.listener?.onCreationDateChanged(fragment.getSiretInput())
    }
}
