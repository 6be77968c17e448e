package com.normevio.ui.wizard.questionFragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.models.Picture
import com.normevio.models.wizard.answer.AnswerPhotos
import com.normevio.models.wizard.question.QuestionPhotos
import com.normevio.utils.PermissionManager
import com.normevio.utils.pickPicture.PickPicture
import com.normevio.utils.pickPicture.adapter.PicturePickerItem

/**
 * Wizard question that collects up to a maximum number of photos; picker actions are forwarded to
 * the presenter, which owns the picture list.
 */
class PhotoFragment : WizardFragment<AnswerPhotos, QuestionPhotos>(),
        PhotoPickerView, PickPicture.WithActions {

    /**
     * Default limit, replaced through setMaxPictures.
     */
    private var maxPictures =3
    companion object

    override fun getFragmentLayout(): Int = R.layout.fragment_wizard_photo

    private lateinit var presenter: PhotoPresenter

    private var cameraUri: Uri? = null

    private lateinit var permissionManager: PermissionManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inject first: presenter and permissionManager are lateinit and are read below and by
        // later callbacks.
        Injector.inject(this)
        super.onViewCreated(view, savedInstanceState)

        // The presenter restores its state only on recreation, and only here, because it exists
        // only after injection.
        savedInstanceState?.let { presenter.onCreate(it) }

    }

    override fun onResume() {
        super.onResume()
        // Prepare the PickPicturePresenter
        presenter.setReference(question.reference)
        // Runs on every resume, after the reference is set, because addMedia works against that
        // reference; answers without media are skipped.
        if (question.hasAnswer()) {
            question.answer.photos?.forEach { answer ->
                answer.media?.let { presenter.addMedia(it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve that URI for shooting pictures later
        if (savedInstanceState != null) {
            // Key must match the one written in onSaveInstanceState, or a camera shot taken across
            // recreation loses its target URI.
            cameraUri = savedInstanceState.getParcelable("camera_uri_saved_instance")
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Also keep that URI
        outState.putParcelable("camera_uri_saved_instance", cameraUri)
        // Lets the presenter save its own state, such as the reference, alongside the camera URI.
        presenter.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Keep on handling camera/gallery actions
        handleActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Keep on handling permissions
        handlePermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed with the fragment rather than its view, so the repository state outlives a view
        // rebuild.
        presenter.dispose()
    }

    /**
     * Throws if the view is gone; presenter callbacks call this on the UI thread.
     */
    override fun getRecyclerView(): RecyclerView = requireView().findViewById(R.id.recyclerVw)

    override fun getPicturePaths(): ArrayList<String> {
        return presenter.getPicturePaths()
    }

    override fun movePicture(fromPosition: Int, toPosition: Int) {
        presenter.movePicture(fromPosition, toPosition)
    }

    override fun retryPictureAt(index: Int) = presenter.uploadPicture(index)

    override fun uploadBitmap(bitmap: Bitmap) = presenter.uploadBitmap(bitmap)

    override fun onCameraAction() = super.onCameraAction()

    override fun openGallery() = super.openGallery()

    override fun addPictureFromUri(uri: Uri) = presenter.uploadUri(uri)

    override fun setPictureUri(uri: Uri, path: String) = presenter.setPictureUri(uri, path)


    override fun getHostActivity(): Activity = super.getHostActivity()

    override fun retryUpload(index: Int) = presenter.retryUpload(index)

    override fun setCameraUri(uri: Uri?) {
        this.cameraUri = uri
    }

    override fun dismissPicker() = super.dismissPicker()

    override fun getTitle(): String = "add_picture"

    override fun getPickerContext(): Context? = super.getPickerContext()

    /**
     * Maps repository states to picker statuses; any other state shows NONE. Returns null for a
     * missing picture or one without a path.
     */
    override fun getPictureItem(index: Int): PicturePickerItem.Item? {
        presenter.getPicture(index)?.let { picture ->
            val status = when (picture.state) {
                Picture.State.PENDING -> PicturePickerItem.Status.UPLOADING
                Picture.State.UPLOADED -> PicturePickerItem.Status.UPLOADED
                Picture.State.UPLOAD_ERROR -> PicturePickerItem.Status.RETRY
                else -> PicturePickerItem.Status.NONE
            }
            return picture.path?.let { PicturePickerItem.Item(status, it)}
        }
        return null
    }

    /**
     * Skippable exactly when the repository reports media for this reference.
     */
    override fun isSkippable(): Boolean = presenter.canAddPictures()

    override fun getPermissionManager(): PermissionManager  = permissionManager

    override fun getCameraUri(): Uri? = cameraUri

    public override fun getMaxPictures(): Int  = maxPictures

    /**
     * Only warns when an upload failed; otherwise reset is silent.
     */
    override fun onReset() {
        if(presenter.hasUploadError()) {
            Toast.makeText(context, R.string.picture_upload_error, Toast.LENGTH_LONG).show()
        }
    }

    override fun setMaxPictures(value: Int): Unit  {
        this.maxPictures = value

    }
    override fun removePictureAt(index: Int) = presenter.removePictureAt(index)

    /**
     * Pending uploads start only once the answer is submitted.
     */
    override fun onAfterSubmit() = presenter.uploadPending()

    override fun setupInput() {
        // A zero or negative limit falls back to 3, e.g. maxPicture 0 gives 3, maxPicture 5 gives
        // 5.
        val max = if (question.maxPicture>0) question.maxPicture else 3
        showPicker(max)
    }
}
