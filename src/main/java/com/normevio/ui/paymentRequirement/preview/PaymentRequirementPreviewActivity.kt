/*
 * Shows a picked or photographed payment-requirement document in a crop view, lets the user crop
 * it, and hands the result to a presenter. The activity is a passive view. onCreate injects
 * dependencies, attaches the presenter, and either starts it from the intent args or restores its
 * saved state. The presenter then drives the screen through the show, load and submit methods.
 * Images load asynchronously into the crop view, while PDFs have their first page rendered to a
 * bitmap. A finished crop is compressed to a temp file and returned through onImageCompressed, and
 * picker and camera results come back through onActivityResult as URI strings.
 */
package com.normevio.ui.paymentRequirement.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.MenuItem
import android.webkit.MimeTypeMap
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setInvisible
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.ui.paymentRequirement.DocumentPicker
import com.normevio.ui.paymentRequirement.DocumentType
import com.normevio.ui.paymentRequirement.preview.model.StateArgs
import com.normevio.utils.PermissionManager
import com.normevio.utils.picture.CompressImage
import com.normevio.views.base2.BaseActivity
import com.theartofdev.edmodo.cropper.CropImageView
import kotlinx.android.synthetic.main.activity_payment_requirement_preview.*
import java.io.FileNotFoundException
import java.io.IOException

class PaymentRequirementPreviewActivity : BaseActivity(),
    PaymentRequirementPreviewContract.View {
    override lateinit var presenter: PaymentRequirementPreviewContract.Presenter
    override lateinit var permissionManager: PermissionManager
    /**
     * Set by showPickedUri so that a camera result (request 902) can fall back to it when the
     * returned intent carries no data URI.
     */
    override var cameraUri: Uri? = null

    override fun showFrontDocumentRetry() {
        borderlessBtn.setText(R.string.payment_requirement_preview_font_document_retry_cta)
        borderlessBtn.setVisible()
    }

    override fun showBackDocumentRetry() {
        borderlessBtn.setText(R.string.payment_requirement_preview_back_document_retry_cta)
        borderlessBtn.setVisible()
    }

    override fun showPickedUri(uri: Uri) {
        cameraUri = uri
    }

    override fun showUnsupportedFileFormat() {
        showMessage(R.string.unsupported_file_format)
    }

    override fun showOneFaceLayout() {
        primaryBtn.setText(R.string.payment_requirement_preview_primary_one_face_cta)
        secondaryBtn.setGone()
        // Both layouts call setupClickListeners, which re-registers the listeners each time.
        setupClickListeners()
    }

    override fun showTwoFaceLayout() {
        primaryBtn.setText(R.string.payment_requirement_preview_primary_two_face_cta)
        secondaryBtn.setVisible()
        secondaryBtn.setText(R.string.payment_requirement_preview_secondary_two_face_cta)
        setupClickListeners()
    }

    override fun showPictureError() {
        showMessage(R.string.camera_not_available)
    }

    override fun loadDocument(documentUri: String) {
        // The extension comes from the content resolver's MIME type, not from the URI path. An
        // unrecognised type lands in the else branch and is reported as unsupported.
        val extension: String? =
            MimeTypeMap.getSingleton().getExtensionFromMimeType(
                applicationContext.contentResolver.getType(Uri.parse(documentUri))
            )
        when (extension) {
            "jpg", "png", "jpeg" -> documentImgVw.setImageUriAsync(Uri.parse(documentUri))
            "pdf" -> {
                val uri = Uri.parse(documentUri)
                // A missing file becomes null here, so it ends in the unsupported branch below
                // rather than throwing.
                val descriptor: ParcelFileDescriptor? = try {
                    contentResolver.openFileDescriptor(uri, "r")
                } catch (e: FileNotFoundException) {
                    null
                }
                // A corrupt or non-PDF stream (IOException) or a bad descriptor
                // (IllegalArgumentException) also yields null.
                val renderer: PdfRenderer? = descriptor?.let {
                    try {
                        PdfRenderer(it)
                    } catch (e: IOException) {
                        null
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                }
                if (renderer != null) {
                    // Only the first page of the PDF is shown as preview
                    val page = renderer.openPage(0)
                    // The page size is in points, so an A4 page of 595x842 gives a 595x842 bitmap.
                    val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    // The page must be closed before the renderer, because PdfRenderer refuses to
                    // close while a page is open.
                    page.close()
                    renderer.close()
                    documentImgVw.setImageBitmap(bitmap)
                    // For the A4 example, the rect becomes (0,0,842,842), a square on the longer
                    // side, matching what the image path sets after loading.
                    documentImgVw.setCropRect(documentImgVw.wholeImageRect.toSquareRect())
                } else {
                    // The descriptor is closed by hand only on failure, since a successfully built
                    // PdfRenderer owns it and closed it at the earlier renderer.close().
                    descriptor?.close()
                    presenter.onUnsupportedFile()
                }
            }
            else -> presenter.onUnsupportedFile()
        }
    }

    /**
     * Returns a square anchored at the origin whose side is the larger of width and height. A null
     * rect stays null.
     */
    fun Rect?.toSquareRect(): Rect? {
        return this?.run {
            val max = Math.max(width(), height())
            Rect(0, 0, max, max)
        }
    }

    fun setupClickListeners() {
        primaryBtn.setOnSingleClick { presenter.onPrimaryClicked() }
        secondaryBtn.setOnSingleClick { presenter.onSecondaryClicked() }
        borderlessBtn.setOnSingleClick { presenter.onBorderlessClicked() }
    }

    override fun showPermissionDenied() {
        permissionManager.askCameraPermission(this)
    }

    override fun hideBorderlessButton() {
        borderlessBtn.setInvisible()
    }

    override fun showPermissionRationale() {
        showMessage(R.string.camera_activation_manually)
    }

    override fun hideLoading() {
        loadingVw.setLoading(false)
    }

    override fun setToolbarTitle(isId: Boolean) {
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            title = getString(
                if (isId)
                    R.string.activity_title_payment_requirement_id
                else
                    R.string.activity_title_payment_requirement_additional
            )
        }
    }

    override fun showMissingFile() {
        showMessage(R.string.missing_file)
    }

    override fun configureCropView() {
        documentImgVw.setFixedAspectRatio(false)
        documentImgVw.setShowCropOverlay(true)
        documentImgVw.setGuidelines(CropImageView.Guidelines.ON_TOUCH)
        documentImgVw.setCropShape(CropImageView.CropShape.RECTANGLE)
        documentImgVw.setAutoZoomEnabled(false)
        documentImgVw.setShowProgressBar(true)
        // Runs after each asynchronous image load so the initial crop covers the whole image, as
        // in the PDF path.
        documentImgVw.setOnSetImageUriCompleteListener { _, _, _ ->
            documentImgVw.setCropRect(documentImgVw.wholeImageRect.toSquareRect())
        }
        // Results are forwarded on the UI thread. A null bitmap reports onCropFailed. A
        // RuntimeException during compression is swallowed, so in that case neither
        // onImageCompressed nor onCropFailed is called.
        documentImgVw.setOnCropImageCompleteListener { _, result ->
            runOnUiThread {
                val bitmap = result?.bitmap
                bitmap?.run {
                    try {
                        val file = CompressImage(applicationContext).saveToTempFile(this)
                        presenter.onImageCompressed(file)
                    } catch (e: RuntimeException) {
                        // Compression failures are ignored
                    }
                } ?: presenter.onCropFailed()
            }
        }
    }

    override fun submitCrop() {
        // A null wholeImageRect means no image is loaded, so failure is reported at once instead
        // of starting an async crop.
        if (documentImgVw.wholeImageRect != null)
            documentImgVw.getCroppedImageAsync()
        else
            presenter.onCropFailed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the base activity process the result before this screen does.
        super.handleActivityResult(requestCode, resultCode, data)
        // Only successful results are forwarded. Cancelled picks and photos are ignored here.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                900 -> data?.data?.also {
                    presenter.onDocumentResult(it.toString())
                }
                // The intent's data URI is preferred, with cameraUri as the fallback. If both are
                // null, the presenter is not called.
                902 -> {
                    data?.data?.also {
                        presenter.onCameraResult(it.toString())
                    } ?: cameraUri?.also {
                        presenter.onCameraResult(it.toString())
                    }
                }
            }
        }
    }

    /**
     * Back always finishes with RESULT_CANCELED, whatever state the presenter is in.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before the presenter is touched below, because presenter and
        // permissionManager are lateinit.
        activityViewComponent?.inject(this)

        setContentView(R.layout.activity_payment_requirement_preview)

        presenter.onAttach(this)
        // On a fresh start the presenter reads the args packed by createIntent. After recreation,
        // it receives the state written in onSaveInstanceState.
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs())
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter only after the base activity has run its own teardown.
        presenter.onUnSubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results go to the base activity's handler after the framework call.
        super.handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves presenter.state, which onCreate passes back to onRestoreState.
        outState.putSavedInstance(presenter.state)
    }

    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError(error: com.normevio.views.base2.Error) {
        super.handleError(error)
    }

    override fun showLoading() {
        loadingVw.setLoading(true)
    }

    companion object {

        /**
         * Packs the document type and the optional front and back paths into the intent, where
         * onCreate reads them through getActivityArgs.
         */
        fun createIntent(
            context: Context?,
            type: DocumentType,
            frontDocumentPath: String?,
            backDocumentPath: String?
        ): Intent =
            Intent(context, PaymentRequirementPreviewActivity::class.java).apply {
                putIntentArgs(
                    StateArgs.Args(
                        type,
                        frontDocumentPath,
                        backDocumentPath
                    )
                )
            }
    }
}
