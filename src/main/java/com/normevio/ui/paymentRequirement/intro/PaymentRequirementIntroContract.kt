/*
 * Defines the MVP contract for the payment requirement intro screen. The View declares setters for
 * two text variants (Id and Additional), toolbar and illustration setup, the button listener and
 * navigation to the address, preview and confirmation screens. The stateful Presenter receives
 * button clicks and the two child-screen results. Both sides also take on the DocumentPicker roles
 * for choosing a document.
 */
package com.normevio.ui.paymentRequirement.intro

import com.normevio.ui.paymentRequirement.DocumentPicker
import com.normevio.ui.paymentRequirement.DocumentType
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface PaymentRequirementIntroContract {
  interface View : BaseView, DocumentPicker.View {

    fun setIdTitle()

    fun setIdIntroBulletIntro()

    fun setIdBulletOne()

    fun setIdBulletTwo()

    fun setIdBulletThree()

    fun showBulletFour()

    fun hideBulletFour()

    fun setAdditionalTitle()

    fun showAdditionalSubtitle()

    fun hideSubtitle()

    fun setAdditionalIntroBulletIntro()

    fun setAdditionalBulletOne()

    fun setAdditionalBulletTwo()

    fun setAdditionalBulletThree()

    /**
     * true selects the Id activity title; false selects the Additional one.
     */
    fun setupToolbar(isIdFlow: Boolean)

    fun setIllustrationOne()

    fun setIllustrationTwo()

    fun setCtaClickListener()

    /**
     * The origin may be null. The activity passes it on as an empty string in that case.
     */
    fun openAddress(hasDocumentOnlyPicker: Boolean, origin: String?)

    fun openPreview(uri: String, documentType: DocumentType, origin: String?)

    fun openConfirmation(documentType: DocumentType, origin: String?)
  }

  interface Presenter : BaseStatefulPresenter<View>, DocumentPicker.Presenter {

    /**
     * The activity calls this only when the preview screen returns RESULT_OK.
     */
    fun onPreviewResult()

    fun onCtaClicked()

    /**
     * Like onPreviewResult, this is called only when the address screen returns RESULT_OK.
     */
    fun onAddressResult()

  }
}
