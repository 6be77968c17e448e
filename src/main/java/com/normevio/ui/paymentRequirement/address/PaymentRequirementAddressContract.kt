/*
 * Defines the contract between the address screen and its presenter. The presenter receives each
 * field's text, the CTA click and the preview result, and drives the view through errors, CTA
 * state, field appends and navigation. Both sides also extend DocumentPicker's view and presenter,
 * so document picking belongs to the same pair.
 */
package com.normevio.ui.paymentRequirement.address

import com.normevio.ui.paymentRequirement.DocumentPicker
import com.normevio.ui.paymentRequirement.DocumentType
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface PaymentRequirementAddressContract {

    interface View : BaseView, DocumentPicker.View {

        fun showAddressLineError()
        fun hideAddressLineError()
        fun showCityError()
        fun hideCityError()
        fun showPostalCodeError()
        fun hidePostalCodeError()
        fun enableCtaButton()
        fun disableCtaButton()
        fun finishWithResult(documentType: DocumentType, documentUri: String)
        fun openPreviewScreen(
            documentType: String,
            documentUri: String
        )

        /**
         * The activity never calls this on its own, so watchers exist only after it is invoked
         * through the contract.
         */
        fun bindInputListeners()
        fun appendAddressLine(addressline: String)
        fun appendAddressLine2(addressline: String)
        fun appendCity(city: String)
        fun appendPostalCode(postalCode: String)
    }

    interface Presenter : BaseStatefulPresenter<View>, DocumentPicker.Presenter {

        fun onAddressLineChanged(addressLine: String)
        fun onAddressLine2Changed(addressLine2: String)
        fun onCityChanged(city: String)
        fun onPostalCodeChanged(postalCode: String)
        fun onCtaClicked()
        /**
         * Called only when the preview screen returns RESULT_OK for request code 111.
         */
        fun onDocumentPreviewed()

    }
}
