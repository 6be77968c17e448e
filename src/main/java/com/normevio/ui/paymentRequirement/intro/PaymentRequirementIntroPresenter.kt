/*
 * Runs an intro screen that asks first for the front of an identity document and then for an
 * additional document, each only when the subscribed args require it. onSubscribe or
 * onRestoreState loads the args and upload flags, then calls updateViews, which picks the intro to
 * show and records it in currentDocumentType. onCtaClicked uses that choice to open either the
 * address flow or the picker sheet. Camera and document results go through openPreview.
 * onPreviewResult marks the front as uploaded and then either switches to the additional intro or
 * opens confirmation.
 */
package com.normevio.ui.paymentRequirement.intro

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.ui.paymentRequirement.DocumentPicker
import com.normevio.ui.paymentRequirement.DocumentType
import com.normevio.ui.paymentRequirement.intro.model.StateArgs
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView

class PaymentRequirementIntroPresenter(
	private val disposableManager : DisposableManager,
	private val analyticsManager : AnalyticsManager
) : PaymentRequirementIntroContract.Presenter {

	/**
	 * Set by onAttach and cleared by onUnSubscribe; every view call uses ?., so calls made while
	 * it is null do nothing.
	 */
	private var contractView: PaymentRequirementIntroContract.View? = null

	/**
	 * Set only by onPictureUnavailable and never reset here; it is passed to the picker sheet and
	 * address screen, and saved as hasDocumentOnlyPicker.
	 */
	private var pictureUnavailable: Boolean = false
	private var cameraUri: String? = null
	private var idFrontUploaded = false
	private var additionalUploaded = false

	/**
	 * Drives the branch in onCtaClicked; while it is still null, the picker-sheet branch runs.
	 */
	private var currentDocumentType: DocumentType? = null

	private var args: StateArgs.Args? = null


	override val view: DocumentPicker.View?
		get() = contractView

	override fun onCameraResult(uri: String) {
		openPreview(uri)
	}

	override fun onAddressResult() {
		additionalUploaded = true
		contractView?.openConfirmation(DocumentType.ADDITIONAL_DOCUMENT, args?.origin ?: "")
	}

	override fun onDocumentResult(uri: String) {
		openPreview(uri)
	}

	override fun onCtaClicked() {
		if (currentDocumentType == DocumentType.ADDITIONAL_DOCUMENT) {
			contractView?.openAddress(pictureUnavailable, args?.origin ?: "")
		} else {
			contractView?.showPickerSheet(pictureUnavailable)
		}
	}

	override fun onPictureSelected(uri: String) {
		cameraUri = uri
		contractView?.showDocument(uri)
		contractView?.requestCameraPermission()
	}

	override fun onPictureUnavailable() {
		pictureUnavailable = true
		notifyPictureError()
	}

	override fun onPreviewResult() {
		idFrontUploaded = true
		// For example, with both documents required and no additional document uploaded yet, the
		// screen stays open and switches to the additional intro instead of confirming.
		if (args?.additionalDocumentRequired == true && !additionalUploaded) {
			analyticsManager.trackResidenceProofStarted(args?.origin ?: "")
			showAdditionalDocumentIntro()
		} else {
			contractView?.openConfirmation(DocumentType.ID_FRONT_DOCUMENT, args?.origin ?: "")
		}
	}

	override fun onDocumentPickRequested() {
		contractView?.openDocumentPicker()
	}

	fun updateViews() {
		// Shows the previously picked image again after a restore.
		cameraUri?.let { contractView?.showDocument(it) }
		if(args != null) {
			// The front-ID intro takes priority, so the additional intro shows only once the front
			// is uploaded or not required; if neither case applies, no intro content is set, but
			// the CTA listener still is.
			if(args!!.idDocumentRequired && !idFrontUploaded){
				val origin = args!!.origin
				val properties = Properties()
				// An empty origin is left out of the analytics properties instead of being sent
				// blank.
				if (origin.isNotEmpty()) {
					properties.put("origin", origin)
				}
				Analytics.with(analyticsManager.application).track("stripe_identity_verification_started_front", properties)
				currentDocumentType = DocumentType.ID_FRONT_DOCUMENT
				contractView?.setupToolbar(true)
				contractView?.setIllustrationTwo()
				contractView?.setIdTitle()
				contractView?.setIdIntroBulletIntro()
				contractView?.hideSubtitle()
				contractView?.setIdBulletOne()
				contractView?.setIdBulletTwo()
				contractView?.setIdBulletThree()
				contractView?.showBulletFour()
			} else if (args!!.additionalDocumentRequired && !additionalUploaded) {
				analyticsManager.trackResidenceProofStarted(args!!.origin)
				showAdditionalDocumentIntro()
			}

			contractView?.setCtaClickListener()

		}
	}

	private fun showAdditionalDocumentIntro() {
		currentDocumentType = DocumentType.ADDITIONAL_DOCUMENT
		contractView?.setupToolbar(false)
		contractView?.setIllustrationOne()
		contractView?.setAdditionalTitle()
		contractView?.setAdditionalIntroBulletIntro()
		contractView?.showAdditionalSubtitle()
		contractView?.setAdditionalBulletOne()
		contractView?.setAdditionalBulletTwo()
		contractView?.setAdditionalBulletThree()
		contractView?.hideBulletFour()
	}

	override fun onAttach(view: PaymentRequirementIntroContract.View) {
		contractView = view
	}

	override fun getState(): BaseState {
		return StateArgs.State(pictureUnavailable, cameraUri, idFrontUploaded, additionalUploaded, args)
	}

	/**
	 * Flags are restored only when the state has the expected type, but updateViews runs either
	 * way.
	 */
	override fun onRestoreState(state: BaseState?) {
		if (state is StateArgs.State) {
			args = state.args
			pictureUnavailable = state.hasDocumentOnlyPicker
			cameraUri = state.cameraUri
			idFrontUploaded =  state.idDocumentUploaded
			additionalUploaded = state.additionalDocumentUploaded
		}
		updateViews()
	}

	override fun onSubscribe(args: BaseArgs?) {
		if(args is StateArgs.Args){
			this.args = args
		}
		updateViews()
	}

	override fun onUnSubscribe() {
		disposableManager.clear()
		contractView = null
	}

	override fun saveDocumentUri(uri: String) {
		cameraUri = uri
	}

	private fun openPreview(uri: String){
		if (args != null) {
			// Uses the same rule as updateViews: with idDocumentRequired true and idFrontUploaded
			// false this gives ID_FRONT_DOCUMENT, and once onPreviewResult sets the flag it gives
			// ADDITIONAL_DOCUMENT; nothing opens while args is null.
			contractView?.openPreview(uri, if (args!!.idDocumentRequired && !idFrontUploaded) DocumentType.ID_FRONT_DOCUMENT else DocumentType.ADDITIONAL_DOCUMENT, args?.origin ?: "")
		}
	}

}
