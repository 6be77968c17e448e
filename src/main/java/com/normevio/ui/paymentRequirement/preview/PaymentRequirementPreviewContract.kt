/*
 * Defines the view-presenter contract for the document preview screen. The View extends BaseView
 * and DocumentPicker.View with layout, loading and crop commands. The Presenter receives button
 * clicks, file problems and the result of each crop.
 */
package com.normevio.ui.paymentRequirement.preview

import com.normevio.ui.paymentRequirement.DocumentPicker
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView
import java.io.File

interface PaymentRequirementPreviewContract {
    interface View : BaseView,
        DocumentPicker.View {
        fun showFrontDocumentRetry()
        fun showUnsupportedFileFormat()
        fun showOneFaceLayout()
        fun loadDocument(documentUri: String)
        fun hideBorderlessButton()
        fun setToolbarTitle(isId: Boolean)
        fun showMissingFile()
        fun configureCropView()
        /**
         * Implementations answer asynchronously through onImageCompressed or onCropFailed.
         */
        fun submitCrop()
        fun finishWithSuccess()
        fun showTwoFaceLayout()
        fun showBackDocumentRetry()
    }

    interface Presenter : BaseStatefulPresenter<View>,
        DocumentPicker.Presenter {
        fun onPrimaryClicked()
        fun onBorderlessClicked()
        /**
         * Called when a document cannot be opened or its type cannot be previewed.
         */
        fun onUnsupportedFile()
        fun onSecondaryClicked()
        fun onImageCompressed(file: File)
        fun onCropFailed()
    }
}
