/*
 * The presenter picks the document variant from the launch args and closes the screen on confirm.
 * It only holds its view between onAttach and onUnSubscribe.
 */
package com.normevio.ui.paymentRequirement.confirmation

import com.normevio.ui.paymentRequirement.DocumentType
import com.normevio.ui.paymentRequirement.confirmation.model.Args
import com.normevio.views.base2.BaseArgs
import javax.inject.Inject

class PaymentRequirementConfirmationPresenter @Inject constructor() :
    PaymentRequirementConfirmationContract.Presenter {

    private var view: PaymentRequirementConfirmationContract.View? = null

    override fun onConfirmClicked() {
        view?.closeScreen()
    }

    override fun onAttach(view: PaymentRequirementConfirmationContract.View) {
        this.view = view
    }

    override fun onSubscribe(args: BaseArgs?) {
        // Null args give a null type, so the ID variant is shown; args of another BaseArgs type
        // make the cast throw.
        val type = (args as Args?)?.documentType

        if (type == DocumentType.ADDITIONAL_DOCUMENT) {
            view?.showAdditionalDocument()
        } else {
            view?.showIdDocument()
        }

        view?.setupConfirmButton()
    }


    override fun onUnSubscribe() {
        view = null
    }
}
