/*
 * Presenter for an address form with three required fields (address line, postal code, city) and
 * one optional second line. It loads any stored address when subscribed, keeps the fields valid as
 * the user types, saves the address on the call-to-action, and then hands off to a document
 * picker, preview and finish flow. All form data lives in nullable fields that getState and
 * onRestoreState copy to and from StateArgs.State. Every view call uses a safe call, so onAttach
 * must come before onSubscribe or the loading and field updates are silently dropped.
 */
package com.normevio.ui.paymentRequirement.address

import com.normevio.domain.model.payment.params.LegalEntityAddressParams
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.PaymentRepository
import com.normevio.ui.paymentRequirement.DocumentType
import com.normevio.ui.paymentRequirement.address.model.StateArgs
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error

class PaymentRequirementAddressPresenter constructor(
    private val paymentRepository: PaymentRepository,
    private val disposables: DisposableManager,
    analyticsManager: AnalyticsManager
) : PaymentRequirementAddressContract.Presenter {

    /**
     * Nulled in onUnSubscribe, so callbacks from requests that finish after detach reach no view.
     */
    override var view: PaymentRequirementAddressContract.View? = null
    private var args: StateArgs.Args? = null
    private var addressLine1: String? = null
    private var addressLine2: String? = null
    private var postalCode: String? = null
    private var city: String? = null
    /**
     * Written only by updateValidity and carried through saved state, so a restored screen knows
     * whether to redisplay errors.
     */
    private var addressInvalid: Boolean = false
    /**
     * Filled only by saveDocumentUri and persisted under the state key cameraUri.
     */
    private var referenceNumber: String? = null
    private var documentRequired: Boolean = false

    override fun onAttach(view: PaymentRequirementAddressContract.View) {
        this.view = view
    }

    override fun onUnSubscribe() {
        view = null
        // Drops the load and save subscriptions that onSubscribe and onCtaClicked added to this
        // manager.
        disposables.clear()
    }

    override fun onRestoreState(state: BaseState) {
        view?.disableCtaButton()
        view?.bindInputListeners()
        if (state is StateArgs.State) {
            with(state) {
                this@PaymentRequirementAddressPresenter.args = this.args
                this@PaymentRequirementAddressPresenter.addressLine1 = this.addressLine
                this@PaymentRequirementAddressPresenter.addressLine2 = this.addressLine2
                this@PaymentRequirementAddressPresenter.postalCode = this.postalCode
                this@PaymentRequirementAddressPresenter.city = this.city
                // The state field cameraUri carries the value held in referenceNumber.
                this@PaymentRequirementAddressPresenter.referenceNumber = this.cameraUri
                this@PaymentRequirementAddressPresenter.documentRequired = this.hasDocumentOnlyPicker
                this@PaymentRequirementAddressPresenter.addressInvalid = this.invalidForm
                showAddressFields()
                // Errors come back only if the form was marked invalid before saving, so an
                // untouched form restores without errors.
                if (this@PaymentRequirementAddressPresenter.addressInvalid) {
                    showValidationErrors()
                }
            }
        }
    }

    override fun getState(): BaseState = StateArgs.State(
        args = args,
        addressLine = addressLine1,
        addressLine2 = addressLine2,
        postalCode = postalCode,
        city = city,
        invalidForm = addressInvalid,
        cameraUri = referenceNumber,
        hasDocumentOnlyPicker = documentRequired
    )

    override fun onSubscribe(args: BaseArgs) {
        with(args) {
            if (this is StateArgs.Args) {
                this@PaymentRequirementAddressPresenter.args = this
                // This flag is passed to showPickerSheet after a successful save.
                // onPictureUnavailable can force it to true later.
                documentRequired = hasDocumentOnlyPicker
            }
        }
        view?.disableCtaButton()
        view?.bindInputListeners()
        // On success, all four fields are overwritten with the stored address and pushed to the
        // view, whatever was typed while loading.
        disposables.addDisposable(
            paymentRepository.getPaymentAddress().executeSingle(
                onSubscribe = { view?.showLoading() },
                onSuccess = {
                    view?.hideLoading()
                    with(it) {
                        this@PaymentRequirementAddressPresenter.addressLine1 = this.addressLine1
                        this@PaymentRequirementAddressPresenter.addressLine2 = this.addressLine2
                        this@PaymentRequirementAddressPresenter.postalCode = this.postalCode
                        this@PaymentRequirementAddressPresenter.city = this.city
                        showAddressFields()
                    }

                },
                onError = {
                    view?.hideLoading()
                    view?.showError(Error(it))
                }
            )
        )
    }

    override fun onAddressLineChanged(addressLine1: String) {
        this.addressLine1 = addressLine1
        // Typing only hides an error once the field is non-blank. Errors are shown only by the
        // call-to-action or by restore.
        if (addressLine1.isNotBlank()) view?.hideAddressLineError()
        updateValidity()
    }

    override fun onAddressLine2Changed(addressLine2: String) {
        // The second line is optional, so it never affects validity or the call-to-action.
        this.addressLine2 = addressLine2
    }

    override fun onPostalCodeChanged(postalCode: String) {
        this.postalCode = postalCode
        if (postalCode.isNotBlank()) view?.hidePostalCodeError()
        updateValidity()
    }

    override fun onCityChanged(city: String) {
        this.city = city
        if (city.isNotBlank()) view?.hideCityError()
        updateValidity()
    }

    /**
     * Camera and document results take the same route, opening the preview screen with the origin
     * from args.
     */
    override fun onCameraResult(uri: String) {
        uploadDocument(uri)
    }

    override fun onDocumentResult(uri: String) {
        uploadDocument(uri)
    }

    override fun onDocumentPreviewed() {
        // Finishes as an additional document. The origin falls back to an empty string when no
        // args were received.
        view?.finishWithResult(DocumentType.ADDITIONAL_DOCUMENT, args?.origin.orEmpty())
    }

    override fun onDocumentPickRequested() {
        view?.openDocumentPicker()
    }

    override fun saveDocumentUri(referenceNumber: String) {
        this.referenceNumber = referenceNumber
    }

    override fun onPictureSelected(uri: String) {
        saveAndShowDocument(uri)
        view?.requestCameraPermission()
    }

    override fun onPictureUnavailable() {
        setDocumentRequired(true)
        notifyPictureError()
    }

    /**
     * isAddressComplete has already ruled out null and blank values, so the nested lets always run
     * here. They only give non-null values for the params. The country code is fixed at "FR", and
     * addressLine2 may be sent as null. After a successful save, the picker sheet opens with the
     * current documentRequired flag.
     */
    override fun onCtaClicked() {
        if (isAddressComplete()) {
            city?.let { city ->
                addressLine1?.let { addressLine1 ->
                    postalCode?.let { postalCode ->
                        disposables.addDisposable(paymentRepository.setPaymentAddress(
                            LegalEntityAddressParams(
                                city = city,
                                addressLine1 = addressLine1,
                                addressLine2 = addressLine2,
                                postalCode = postalCode,
                                countryCode = "FR"
                            )
                        ).executeCompletable(onSubscribe = {
                            view?.showLoading()
                        }, onError = {
                            view?.hideLoading()
                            view?.showError(Error(it))
                        }, onComplete = {
                            view?.hideLoading()
                            view?.showPickerSheet(documentRequired)
                        })
                        )
                    }
                }
            }
        } else showValidationErrors()
    }

    /**
     * Null fields are shown as empty text so the view never receives null.
     */
    private fun showAddressFields() {
        view?.appendAddressLine(addressLine1.orEmpty())
        view?.appendAddressLine2(addressLine2.orEmpty())
        view?.appendPostalCode(postalCode.orEmpty())
        view?.appendCity(city.orEmpty())
    }

    /**
     * Each required field is checked on its own: a blank field shows its error and a filled one
     * hides it. addressLine2 is never checked.
     */
    private fun showValidationErrors() {
        with(addressLine1) {
            if (this.isNullOrBlank()) view?.showAddressLineError()
            else view?.hideAddressLineError()
        }
        with(postalCode) {
            if (this.isNullOrBlank()) view?.showPostalCodeError()
            else view?.hidePostalCodeError()
        }
        with(city) {
            if (this.isNullOrBlank()) view?.showCityError()
            else view?.hideCityError()
        }

    }

    /**
     * Whitespace-only input such as "  " counts as blank, so the form stays incomplete.
     */
    private fun isAddressComplete(): Boolean =
        !addressLine1.isNullOrBlank() && !postalCode.isNullOrBlank() && !city.isNullOrBlank()

    private fun uploadDocument(uri: String) {
        view?.openPreviewScreen(uri, args?.origin.orEmpty())
    }

    /**
     * Runs after every change to a required field, keeping addressInvalid and the button state in
     * step. For example, with city "Lyon", address line "1 rue A" and postal code "", the result
     * is false, so addressInvalid becomes true and the button is disabled.
     */
    private fun updateValidity() {
        with(isAddressComplete()) {
            if (this) {
                addressInvalid = false
                view?.enableCtaButton()
            } else {
                addressInvalid = true
                view?.disableCtaButton()
            }
        }
    }

    private fun setDocumentRequired(documentRequired: Boolean) {
        // Only onPictureUnavailable calls this, always with true. After that, only onSubscribe or
        // onRestoreState can change the flag again.
        this.documentRequired = documentRequired
    }

}
