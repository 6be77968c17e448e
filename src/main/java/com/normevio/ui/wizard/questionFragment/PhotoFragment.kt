/*
 * A wizard step that lets the user attach photos to a question. It hosts the picture grid and the
 * camera and gallery actions from PickPicture.WithActions, and passes every picture event to the
 * injected PhotoPresenter. The presenter keeps the pictures under the question's reference. On
 * resume the reference is set and the pictures already in the answer are replayed into the
 * presenter. The camera URI and the presenter's state survive recreation through the saved bundle.
 */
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

class PhotoFragment : WizardFragment<AnswerPhotos, QuestionPhotos>(),
        PhotoPickerView, PickPicture.WithActions {

    /**
     * The step and spanCount properties share this value, and setting spanCount overwrites it. It
     * stays 3 until something sets it.
     */
    private var maxPictures =3
    companion object {}

    override val fragmentLayout: Int get() = R.layout.fragment_wizard_photo

    /**
     * Assigned by Injector.inject in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: PhotoPresenter

    override var cameraUri: Uri? = null

    override lateinit var permissionManager: PermissionManager

    override val pendingPermissions: ArrayList<String> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection runs first so that presenter is assigned before the bundle restore below uses
        // it.
        Injector.inject(this)
        super.onViewCreated(view, savedInstanceState)

        // Runs only on recreation, because a fresh fragment gets a null bundle.
        savedInstanceState?.let { presenter.onCreate(it) }

    }

    override fun onResume() {
        super.onResume()
        // Prepare the PickPicturePresenter
        presenter.setReference(question.reference)
        // setReference must come before this replay, because the presenter dereferences the
        // reference with !! on each call. Answers whose media is null are skipped.
        if (question.hasAnswer()) {
            question.answer.photos?.forEach { answer ->
                answer.media?.let { presenter.onMediaPicked(it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve that URI for shooting pictures later
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState. If the key is absent,
            // cameraUri stays null.
            cameraUri = savedInstanceState.getParcelable("camera_uri_saved_instance")
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Also keep that URI
        outState.putParcelable("camera_uri_saved_instance", cameraUri)
        presenter.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both supertypes declare this callback, so Kotlin needs the qualified super calls. The
        // wizard's handling runs first and the picker's second.
        super<WizardFragment>.onActivityResult(requestCode, resultCode, data)
        // Keep on handling camera/gallery actions
        super<PickPicture.WithActions>.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super<WizardFragment>.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Keep on handling permissions
        super<PickPicture.WithActions>.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.dispose()
    }

    /**
     * The view is looked up on every access. requireView throws IllegalStateException when no view
     * exists, for example after onDestroyView.
     */
    override val recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerVw)

    fun getPicturePaths(): ArrayList<String> {
        return presenter.selectedPaths
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        presenter.onItemMove(fromPosition, toPosition)
    }

    override fun onItemSelected(index: Int) = presenter.onItemClick(index)

    override fun onBitmapSelected(bitmap: Bitmap) = presenter.onBitmapPicked(bitmap)

    override fun onCameraAction() = requestCameraPermission()

    override fun openPictureSource() = ensureStoragePermission()

    override fun onUriReceived(uri: Uri) = presenter.onCameraUri(uri)

    /**
     * A null path is passed on as an empty string.
     */
    override fun onPictureSelected(uri: Uri, path: String?) = presenter.onPictureSelected(uri, path ?: "")


    override val hostActivity: Activity? get() = resolveActivity()

    override fun onItemRemoved(index: Int) = presenter.onItemDelete(index)

    override fun onSelectionChanged() = showPictureDialog()

    override fun getTitle(): String = "add_picture"

    override val activityContext: Context? get() = getContextOf()

    /**
     * Maps the picture's state to a grid status: PENDING shows as UPLOADING, UPLOADED stays
     * UPLOADED, UPLOAD_ERROR shows as RETRY, and any other state shows as NONE. Returns null when
     * the index has no picture or the picture has no path.
     */
    override fun getItem(index: Int): PicturePickerItem.Item? {
        presenter.getItem(index)?.let { picture ->
            val status = when (picture.state) {
                Picture.State.PENDING -> PicturePickerItem.Status.UPLOADING
                Picture.State.UPLOADED -> PicturePickerItem.Status.UPLOADED
                Picture.State.UPLOAD_ERROR -> PicturePickerItem.Status.RETRY
                else -> PicturePickerItem.Status.NONE
            }
            return picture.getPath()?.let { PicturePickerItem.Item(status, it)}
        }
        return null
    }

    /**
     * Skippable exactly while an upload of this reference is pending.
     */
    override fun isSkippable(): Boolean = presenter.hasPendingUpload()

    override val step: Int get() = maxPictures

    /**
     * Only shows a long toast when an upload failed; nothing is reset here.
     */
    override fun onReset() {
        if(presenter.hasUploadError()) {
            Toast.makeText(context, R.string.picture_upload_error, Toast.LENGTH_LONG).show()
        }
    }

    override var spanCount: Int
        get() = maxPictures
        set(value) {
            this.maxPictures = value
        }
    override fun onItemClicked(index: Int) = presenter.onItemSwipe(index)

    /**
     * The wizard's cancel calls it: the question's pictures are deleted, on the server too.
     */
    override fun onAfterSubmit() = presenter.deleteAllPictures()

    override fun setupInput() {
        // A limit of zero or less falls back to 3. For example, maxPicture 5 gives setupGrid(5),
        // while 0 or -1 gives setupGrid(3).
        val max = if (question.maxPicture>0) question.maxPicture else 3
        setupGrid(max)
    }
}
