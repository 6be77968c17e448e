package com.normevio.ui.legalStatus.professional

import com.normevio.views.base.BasePresenter

/**
 * Holds the company fields as read-only strings. saveCompany takes each field separately, in the
 * same order as the properties.
 */
interface ProfessionalStatusPresenter: BasePresenter {

    val siret: String
    val name: String
    val creationDate: String
    val naf: String
    val legalForm: String
    val address: String
    val city: String

    fun onSiretTextChanged(siret: String)
    fun validateCompany(siret: String, creationDate: String)
    fun setLoading(isLoading: Boolean)
    fun getCompany(siret: String)
    fun saveCompany(siret: String,
                    name: String,
                    creationDate: String,
                    naf: String,
                    legalForm: String,
                    address: String,
                    city: String)
}
