package com.normevio.ui.legalStatus.professional

import com.normevio.views.base.BasePresenter

/**
 * Holds the company fields between the steps. Getters return "" for a field that is not set;
 * restoreState takes the fields in the order the activity saves them.
 */
interface ProfessionalStatusPresenter: BasePresenter {

    fun getTemporarySiret(): String
    fun setTemporarySiret(temporarySiret: String?)
    fun getSiret(): String
    fun getName(): String
    fun getCreationDate(): String
    fun getNaf(): String
    fun getSiren(): String
    fun getAddress(): String
    fun getLegalForm(): String
    fun setLegalForm(legalForm: String?)

    fun restoreState(temporarySiret: String?,
                     siret: String?,
                     name: String?,
                     creationDate: String?,
                     nafCode: String?,
                     siren: String?,
                     address: String?)
    fun initFromSiret(siret: String, name: String?)
    fun getCompany(siret: String)
    fun validateCompany(notificationEnabled: Boolean)
}
