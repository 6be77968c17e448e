/*
 * Previews a document picture and uploads it as a payment requirement file, either as an identity
 * document (front, then optionally back) or as an additional document. Then it confirms the upload
 * and finishes the screen. Clicks either ask the view to submit its crop or confirm right away.
 * The compressed crop comes back through onImageCompressed, which uploads it and stores the
 * returned id in the front or back slot. Confirmation sends the stored ids, reloads apply info,
 * tracks an analytics event, posts ApplyInfoEvent and finishes. The busy flag blocks repeated
 * clicks while work is in flight, and it is cleared on every error path.
 */
package com.normevio.ui.paymentRequirement.preview

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.domain.model.payment.params.PaymentRequirementFilePurpose
import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.ApplyInfoEvent
import com.normevio.repositories.PaymentRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.paymentRequirement.DocumentType
import com.normevio.ui.paymentRequirement.preview.model.StateArgs
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import java.io.File

/**
 * Holds all screen state in mutable fields, which getState and onRestoreState copy out and back
 * in.
 */
class PaymentRequirementPreviewPresenter(
    private val userRepository: UserRepository,
    private val paymentRepository: PaymentRepository,
    private val disposables: DisposableManager,
    private val busManager: BusManager,
    private val analyticsManager: AnalyticsManager
) : PaymentRequirementPreviewContract.Presenter {

    /**
     * Every view call uses a safe call, so callbacks arriving after onUnSubscribe only update
     * fields.
     */
    override var view: PaymentRequirementPreviewContract.View? = null
    /**
     * Read only for its origin in the analytics events and to be carried through saved state.
     */
    private var args: StateArgs.Args? = null
    /**
     * Passed to showPickerSheet; within this class it becomes true only in onPictureUnavailable.
     */
    private var continueEnabled = false
    private var fileName: String? = null
    /**
     * Starts from the args and switches from front to back in updateDocumentValue once a front id
     * exists.
     */
    private var documentType: DocumentType? = null
    private var frontInput: String? = null
    private var backInput: String? = null
    /**
     * The additional-document upload id is also stored here, so confirmDocument reads this field
     * for both flows.
     */
    private var frontDocumentId: String? = null
    private var backDocumentId: String? = null
    /**
     * Set by a primary click on the front side; after a front upload it sends the flow to the
     * picker sheet instead of confirming. It is not part of getState.
     */
    private var frontRequested = false
    /**
     * True from a click until an error, a crop problem, a sheet or a confirmation ends the step.
     */
    private var busy = false

    /**
     * Args of another type leave the fields unchanged, but the view is still redrawn.
     */
    override fun onSubscribe(args: BaseArgs) {
        if (args is StateArgs.Args) {
            this.args = args
            frontInput = args.documentPath
            documentType = args.documentType
        }

        refreshView()
    }

    override fun onAttach(view: PaymentRequirementPreviewContract.View) {
        this.view = view
    }

    /**
     * Front side: if it is already uploaded, open the picker for the back side (busy stays false),
     * else crop and upload. Back side: confirm if the back is uploaded, else crop and upload it.
     */
    override fun onPrimaryClicked() {
        if (busy) {
            return
        }

        when (documentType) {
            DocumentType.ID_FRONT_DOCUMENT -> {
                frontRequested = true
                if (frontDocumentId != null) {
                    view?.showPickerSheet(continueEnabled)
                } else {
                    busy = true
                    showNextStep()
                }
            }
            DocumentType.ID_BACK_DOCUMENT -> {
                busy = true
                if (backDocumentId != null) {
                    confirmDocument()
                } else {
                    showNextStep()
                }
            }
            DocumentType.ADDITIONAL_DOCUMENT -> {
                busy = true
                showNextStep()
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Confirms with the front id and whatever back id exists (possibly none), or uploads the
     * current crop first when nothing is uploaded yet.
     */
    override fun onSecondaryClicked() {
        if (busy) {
            return
        }

        busy = true
        if (frontDocumentId != null) {
            confirmDocument()
        } else {
            showNextStep()
        }
    }

    override fun onDocumentResult(picturePath: String) {
        updateDocumentValue(picturePath)
    }

    override fun onCameraResult(picturePath: String) {
        updateDocumentValue(picturePath)
    }

    /**
     * Example: the front is uploaded with id F and a new picture arrives, so the type becomes back
     * and the path lands in backInput. For additional documents the type never changes.
     */
    fun updateDocumentValue(picturePath: String) {
        // Once the front side is uploaded, the next picture is the back side
        if (frontDocumentId != null && documentType != DocumentType.ADDITIONAL_DOCUMENT) {
            documentType = DocumentType.ID_BACK_DOCUMENT
            view?.showOneFaceLayout()
            view?.showBackDocumentRetry()
        }

        when (documentType) {
            DocumentType.ID_FRONT_DOCUMENT -> frontInput = picturePath
            DocumentType.ID_BACK_DOCUMENT -> {
                backInput = picturePath
                // Clearing the old back id makes the next primary click upload this picture
                // instead of confirming a stale one.
                backDocumentId = null
            }
            DocumentType.ADDITIONAL_DOCUMENT -> frontInput = picturePath
            else -> {
                // no-op
            }
        }

        view?.loadDocument(picturePath)
    }

    override fun onDocumentPickRequested() {
        view?.openDocumentPicker()
    }

    /**
     * Stores and shows the picked picture before the view asks for camera permission.
     */
    override fun onPictureSelected(uri: String) {
        saveAndShowDocument(uri)
        view?.requestCameraPermission()
    }

    /**
     * The next picker sheet opens with continueEnabled true.
     */
    override fun onPictureUnavailable() {
        setContinueEnabled(true)
        notifyPictureError()
    }

    /**
     * Each of these view callbacks releases busy so the buttons respond again.
     */
    override fun onBorderlessClicked() {
        busy = false
        view?.showPickerSheet(continueEnabled)
    }

    override fun onUnsupportedFile() {
        busy = false
        view?.showUnsupportedFileFormat()
    }

    override fun onCropFailed() {
        busy = false
        view?.showMissingFile()
    }

    /**
     * A null document type maps to no purpose and returns before any upload.
     */
    override fun onImageCompressed(compressedFile: File) {
        val purpose = when (documentType) {
            DocumentType.ID_FRONT_DOCUMENT, DocumentType.ID_BACK_DOCUMENT -> PaymentRequirementFilePurpose.IDENTITY_DOCUMENT
            DocumentType.ADDITIONAL_DOCUMENT -> PaymentRequirementFilePurpose.ADDITIONAL_DOCUMENT
            else -> null
        } ?: return

        paymentRepository.uploadPaymentRequirementFile(compressedFile, purpose)
            .doOnSuccess { id ->
                when (documentType) {
                    // Runs before onSuccess, so the branching below already sees the new id.
                    DocumentType.ID_FRONT_DOCUMENT, DocumentType.ADDITIONAL_DOCUMENT -> frontDocumentId = id
                    DocumentType.ID_BACK_DOCUMENT -> backDocumentId = id
                    else -> {
                        // no-op
                    }
                }
            }
            .executeSingle(
                onSubscribe = {
                    view?.showLoading()
                },
                onError = {
                    busy = false
                    view?.hideLoading()
                    view?.showError(com.normevio.views.base2.Error(it))
                },
                onSuccess = {
                    if (documentType == DocumentType.ID_FRONT_DOCUMENT) {
                        // Once the front side is uploaded, the borderless button is hidden.
                        view?.hideBorderlessButton()
                    }

                    if (frontRequested && backDocumentId == null) {
                        // Example: a front upload after a primary click has no back id, so the
                        // sheet opens for the back side. A back upload, or a front upload from a
                        // secondary click, goes on to confirmDocument.
                        busy = false
                        view?.hideLoading()
                        view?.showPickerSheet(continueEnabled)
                    } else {
                        confirmDocument()
                    }
                }
            )
    }

    /**
     * Redraws everything from the fields; called on subscribe and after restore.
     */
    fun refreshView() {
        fileName?.let {
            view?.showDocument(it)
        }

        // True for both identity sides; false for additional documents and for a null type.
        val idDocument = documentType in listOf(DocumentType.ID_FRONT_DOCUMENT, DocumentType.ID_BACK_DOCUMENT)
        view?.setToolbarTitle(idDocument)
        view?.configureCropView()

        // The when yields the input path for the current side, and a null path or type skips
        // loadDocument.
        when (documentType) {
            DocumentType.ID_FRONT_DOCUMENT -> {
                view?.showTwoFaceLayout()
                view?.showFrontDocumentRetry()
                frontInput
            }
            DocumentType.ID_BACK_DOCUMENT -> {
                view?.showOneFaceLayout()
                backInput
            }
            DocumentType.ADDITIONAL_DOCUMENT -> {
                view?.showOneFaceLayout()
                view?.showFrontDocumentRetry()
                frontInput
            }
            else -> null
        }?.let { input ->
            view?.loadDocument(input)
        }
    }

    /**
     * busy and frontRequested are left out of the snapshot.
     */
    override fun getState() = StateArgs.State(
        continueEnabled = continueEnabled,
        fileName = fileName,
        documentType = documentType,
        frontInput = frontInput,
        backInput = backInput,
        frontDocumentId = frontDocumentId,
        backDocumentId = backDocumentId,
        args = args
    )

    /**
     * Only a StateArgs.State replaces the fields; other states just redraw the current ones.
     */
    override fun onRestoreState(state: BaseState) {
        if (state is StateArgs.State) {
            args = state.args
            continueEnabled = state.continueEnabled
            fileName = state.fileName
            documentType = state.documentType
            frontInput = state.frontInput
            backInput = state.backInput
            frontDocumentId = state.frontDocumentId
            backDocumentId = state.backDocumentId
        }

        // Cleared so clicks are accepted after a restore.
        busy = false
        refreshView()
    }

    /**
     * Drops the view so later callbacks no longer touch the screen.
     */
    override fun onUnSubscribe() {
        disposables.clear()
        view = null
    }

    /**
     * This value is shown by refreshView through showDocument.
     */
    override fun saveDocumentUri(uri: String) {
        fileName = uri
    }

    /**
     * The flag is read when the picker sheet is shown.
     */
    fun setContinueEnabled(isEnabled: Boolean) {
        continueEnabled = isEnabled
    }

    /**
     * No upload happens here; it starts when the compressed file arrives in onImageCompressed.
     */
    fun showNextStep() {
        view?.submitCrop()
    }

    /**
     * Chooses the confirm request by document type; a null type does nothing.
     */
    fun confirmDocument() {
        when (documentType) {
            DocumentType.ID_FRONT_DOCUMENT, DocumentType.ID_BACK_DOCUMENT -> confirmIdDocuments()
            // Without a front id, nothing is sent and busy stays set.
            DocumentType.ADDITIONAL_DOCUMENT -> frontDocumentId?.let { documentId ->
                paymentRepository.confirmPaymentRequirementAdditionalFile(documentId)
                    .andThen(userRepository.getApplyInfo(true))
                    .executeSingle(
                        onSubscribe = {
                            view?.showLoading()
                        },
                        onError = {
                            busy = false
                            view?.hideLoading()
                            view?.showError(com.normevio.views.base2.Error(it))
                        },
                        onSuccess = {
                            busy = false
                            val origin = args?.origin
                            analyticsManager.application.let { application ->
                                Analytics.with(application)
                                    .track(
                                        "residence_proof_verification_completed_front",
                                        Properties().apply {
                                            // The origin property is added only when it is present
                                            // and non-empty.
                                            origin?.takeIf { it.isNotEmpty() }?.let { put("origin", it) }
                                        }
                                    )
                            }

                            busManager.post(ApplyInfoEvent())
                            view?.hideLoading()
                            view?.finishWithSuccess()
                        }
                    )
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Requires a front id; the back id may be null when the user confirmed with the front side
     * only. Success fetches apply info with true, tracks, posts ApplyInfoEvent and finishes.
     */
    fun confirmIdDocuments() {
        frontDocumentId?.let { frontId ->
            paymentRepository.confirmPaymentRequirementIdFiles(frontId, backDocumentId)
                .andThen(userRepository.getApplyInfo(true))
                .executeSingle(
                    onSubscribe = {
                        view?.showLoading()
                    },
                    onError = {
                        busy = false
                        view?.hideLoading()
                        view?.showError(com.normevio.views.base2.Error(it))
                    },
                    onSuccess = {
                        busy = false
                        val origin = args?.origin
                        analyticsManager.application.let { application ->
                            Analytics.with(application)
                                .track(
                                    "stripe_identity_verification_completed_front",
                                    Properties().apply {
                                        // Same rule as the additional flow: the origin is sent
                                        // only when non-empty.
                                        origin?.takeIf { it.isNotEmpty() }?.let { put("origin", it) }
                                    }
                                )
                        }

                        busManager.post(ApplyInfoEvent())
                        view?.hideLoading()
                        view?.finishWithSuccess()
                    }
                )
        }
    }
}
