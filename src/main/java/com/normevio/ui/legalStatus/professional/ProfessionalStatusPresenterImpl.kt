/*
 * Holds the SIRET and company details for the professional legal status screen and moves them
 * between the view and the repository. getCompany() looks up a SIRET and, on success, copies the
 * returned company into the fields and shows the COMPANY step. validateCompany() builds a Company
 * from those fields and saves it, then finishes the activity with the SIRET on success. Both share
 * the isLoading flag, so either call made while a request is pending does nothing. Repository
 * requests carry this presenter's instance tag, which dispose() passes back to the repository.
 */
package com.normevio.ui.legalStatus.professional

import com.normevio.R
import com.normevio.models.Company
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.repositories.errors.ErrorRef
import com.normevio.views.base.BaseActivity
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.base2.Error

class ProfessionalStatusPresenterImpl(view: ProfessionalStatusView, private val repository: UserRepository) : BasePresenterViewImpl<ProfessionalStatusView>(view), ProfessionalStatusPresenter {

    /**
     * Kept apart from siret: only setTemporarySiret() and restoreState() write it, and neither a
     * lookup nor a save touches it.
     */
    private var temporarySiret: String? = null
    private var siret: String? = null
    private var legalForm: String? = null
    private var name: String? = null
    private var creationDate: String? = null
    private var nafCode: String? = null
    private var siren: String? = null
    private var address: String? = null
    /**
     * Raised before each repository request and lowered at the end of every callback branch; while
     * it is raised, getCompany() and validateCompany() return at once.
     */
    private var isLoading: Boolean = false

    /**
     * Each getter turns a null field into an empty string, so the view never receives null;
     * validateCompany() checks the raw fields instead.
     */
    override fun getSiret(): String {
        return siret ?: ""
    }

    override fun getTemporarySiret(): String {
        return temporarySiret ?: ""
    }

    override fun setTemporarySiret(temporarySiret: String?) {
        this.temporarySiret = temporarySiret
    }

    override fun initFromSiret(siret: String, name: String?) {
        this.siret = siret
        // Every company detail takes the given value
        this.name = name
        this.creationDate = name
        this.nafCode = name
        this.siren = name
        this.address = name
        (view as ProfessionalStatusActivity).showStep(ProfessionalStatusStep.COMPANY)
    }

    override fun getLegalForm(): String {
        return legalForm ?: ""
    }

    override fun setLegalForm(legalForm: String?) {
        this.legalForm = legalForm
    }

    override fun getName(): String {
        return name ?: ""
    }

    override fun getCreationDate(): String {
        return creationDate ?: ""
    }

    override fun getNaf(): String {
        return nafCode ?: ""
    }

    override fun getSiren(): String {
        return siren ?: ""
    }

    override fun getAddress(): String {
        return address ?: ""
    }

    /**
     * Overwrites every field, nulls included. A null in any field other than the temporary SIRET
     * makes validateCompany() show the invalid SIRET error instead of sending anything.
     */
    override fun restoreState(temporarySiret: String?, siret: String?, name: String?, creationDate: String?, nafCode: String?, siren: String?, address: String?) {
        this.temporarySiret = temporarySiret
        this.siret = siret
        this.name = name
        this.creationDate = creationDate
        this.nafCode = nafCode
        this.siren = siren
        this.address = address
    }

    override fun validateCompany(notificationEnabled: Boolean) {
        if (!isLoading) {
            // The mutable fields are copied to locals so the null checks below can smart-cast them
            // for the Company constructor.
            val siret = this.siret
            val name = this.name
            val creationDate = this.creationDate
            val nafCode = this.nafCode
            val siren = this.siren
            val address = this.address
            // Only null fails this check: an empty string passes, so a blank detail is still sent
            // to the repository.
            if (siret != null && name != null && creationDate != null && nafCode != null && siren != null && address != null) {
                val company = Company(siret, name, siren, address, creationDate, nafCode)
                (view as ProfessionalStatusActivity).setLoading(true)
                // The flag is raised only after the view shows loading, and it stays raised until
                // a callback lowers it.
                isLoading = true
                repository.saveCompany(getOrCreateInstanceTag(), company, notificationEnabled, object : RepositoryCallback<Boolean> {
                    override fun onFailure(error: Error) {
                        (view as ProfessionalStatusActivity).setLoading(false)
                        when (error.type) {
                            // A form error that names the SIRET field shows the input error
                            // message. Any other form error, and every other error type, goes to
                            // handleError().
                            Error.Type.FORM -> if (ErrorRef.getErrorFieldSiret(error.fields) != null) {
                                (view as ProfessionalStatusActivity).showMessage(R.string.legal_status_professional_input_error_message)
                            } else {
                                handleError(error)
                            }
                            else -> handleError(error)
                        }
                        // Lowered last, after the view has been updated, so a new attempt can
                        // start.
                        isLoading = false
                    }

                    // The Boolean result is not read: any success finishes the activity with the
                    // stored SIRET, or an empty string if it is null.
                    override fun onSuccess(data: Boolean) {
                        (view as ProfessionalStatusActivity).setLoading(false)

                        (view as ProfessionalStatusActivity).finishWithResult(getSiret())

                        isLoading = false
                    }
                })
            } else {
                (view as ProfessionalStatusActivity).showInvalidSiretError()
            }
        }
    }

    override fun getCompany(siret: String) {
        if (!isLoading) {
            (view as ProfessionalStatusActivity).setLoading(true)
            isLoading = true
            repository.getCompany(getOrCreateInstanceTag(), siret, object : RepositoryCallback<Company> {
                override fun onSuccess(data: Company) {
                    val company = data
                    // Qualified because the method parameter siret shadows the field; the other
                    // fields need no prefix.
                    this@ProfessionalStatusPresenterImpl.siret = company.siret
                    name = company.name
                    creationDate = company.creationDate
                    nafCode = company.nafCode
                    siren = company.siren
                    address = company.address
                    (view as ProfessionalStatusActivity).showStep(ProfessionalStatusStep.COMPANY)
                    (view as ProfessionalStatusActivity).setLoading(false)
                    isLoading = false
                }

                override fun onFailure(error: Error) {
                    (view as ProfessionalStatusActivity).setLoading(false)
                    when (error.type) {
                        // Network and server failures offer a retry that reruns the lookup with
                        // the same SIRET. The retry passes the isLoading check because the flag is
                        // lowered at the end of this callback, before the user can act.
                        Error.Type.NETWORK -> (view as BaseActivity).showNetworkErrorDialog { this@ProfessionalStatusPresenterImpl.getCompany(siret) }
                        Error.Type.SERVER -> (view as BaseActivity).showServerUnavailableDialog { this@ProfessionalStatusPresenterImpl.getCompany(siret) }
                        Error.Type.API_DEPRECATED -> (view as BaseActivity).showApiDeprecatedError()
                        // Unlike validateCompany(), a form error without a SIRET field, and every
                        // unlisted error type, show the invalid SIRET error rather than going to a
                        // generic handler.
                        Error.Type.FORM -> if (ErrorRef.getErrorFieldSiret(error.fields) != null) {
                            (view as ProfessionalStatusActivity).showMessage(R.string.legal_status_professional_input_error_message)
                        } else {
                            (view as ProfessionalStatusActivity).showInvalidSiretError()
                        }
                        else -> (view as ProfessionalStatusActivity).showInvalidSiretError()
                    }

                    isLoading = false
                }
            })
        }
    }

    override fun dispose() {
        // Uses the same instance tag that saveCompany() and getCompany() received, so it refers to
        // the requests this presenter started.
        repository.disposeTag(getOrCreateInstanceTag())
    }
}
