/*
 * Uploads a cropped bitmap through the media repository, then stores the returned media id via the
 * user repository and finishes the activity with RESULT_OK. A random UUID picture reference keys
 * both listener registrations on the media repository. It is created for a new screen and restored
 * through Icepick on recreation, so callbacks keep reaching this presenter. A failed upload or a
 * failed update hides the loading view, shows an error message and re-enables the buttons. Every
 * UI step casts the view to PictureCroppingActivity, so this presenter works only with that
 * activity.
 */
package com.normevio.ui.pictureCropping

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.normevio.R
import com.normevio.repositories.MediaRepository
import com.normevio.repositories.MediaRepositoryImpl
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.views.base.BasePresenterViewImpl
import icepick.Icepick
import icepick.State
import kotlinx.android.synthetic.main.activity_picture_cropping.*
import java.util.UUID

class PictureCroppingPresenterImpl(view: PictureCroppingView,
                                   private val mediaRepository: MediaRepository,
                                   private val userRepository: UserRepository) : BasePresenterViewImpl<PictureCroppingView>(view), PictureCroppingPresenter, MediaRepositoryImpl.MediaStateChangeListener, MediaRepositoryImpl.MediaEventListener {

    override fun onPictureMoved(fromPosition: Int, toPosition: Int) {}

    override fun onPictureRemoved(pictureId: Int, mediaId: String) {}

    /**
     * Runs once the media repository reports the upload done. mediaId goes in as the fifth
     * argument of updateCompanyInfo, with the three arguments before it null.
     */
    override fun onPictureUploaded(pictureId: Int, mediaId: String) {
        userRepository.updateCompanyInfo(getOrCreateInstanceTag(), null, null, null, mediaId, object : RepositoryExceptionCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                val uploaded = (result ?: false) as Boolean
                // This cast throws ClassCastException if the view is not a
                // PictureCroppingActivity.
                val activity = view as PictureCroppingActivity
                // Nothing here guarantees which thread the callback arrives on, so setting the
                // result and finishing are posted to the main thread.
                activity.runOnUiThread {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            // The UI reset mirrors the one for a failed upload, so the user can retry confirming.
            override fun onError(exception: Exception) {
                val activity = view as PictureCroppingActivity
                activity.runOnUiThread {
                    activity.loadingVw.visibility = View.GONE
                    activity.loadingVw.setLoading(false)
                    activity.showMessage(R.string.picture_cropping_profile_edit_error)
                    activity.confirmBtn.isEnabled = true
                    activity.cancelBtn.isEnabled = true
                }
            }

        })
    }

    override fun onUploadStateChanged(pictureId: Int, failed: Boolean) {
        // Only failures act here; any other state change is ignored.
        if (failed) {
            val activity = view as PictureCroppingActivity
            activity.runOnUiThread {
                activity.loadingVw.visibility = View.GONE
                activity.loadingVw.setLoading(false)
                activity.showMessage(R.string.picture_cropping_profile_edit_error)
                activity.confirmBtn.isEnabled = true
                activity.cancelBtn.isEnabled = true
            }
        }
    }

    override fun onPictureStateChanged(pictureId: Int) {}

    /**
     * State saved between configuration changes.
     */
    @State
    @JvmField
    var pictureReference: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restoring has to come first so that the reference exists before the listeners are
        // registered under it.
        Icepick.restoreInstanceState(this, savedInstanceState)

        val ref = pictureReference
        if (ref != null) {
            mediaRepository.addMediaStateListener(ref, this)
            mediaRepository.addMediaEventListener(ref, this)
        }
    }

    override fun createPictureReference() {
        // A fresh random UUID gives each new screen its own key for the repository listeners.
        pictureReference = UUID.randomUUID().toString()
        val ref = pictureReference
        if (ref != null) {
            mediaRepository.addMediaStateListener(ref, this)
            mediaRepository.addMediaEventListener(ref, this)
        }
    }

    override fun dispose() {
        // Clears the media repository, then disposes work under this presenter's instance tag in
        // both repositories.
        mediaRepository.clear()
        mediaRepository.disposeTag(getOrCreateInstanceTag())
        userRepository.disposeTag(getOrCreateInstanceTag())
    }

    override fun uploadPicture(bmp: Bitmap) {
        val activity = view as PictureCroppingActivity
        // The loading view is posted to the main thread, while saveBitmap is called straight away
        // on the current thread.
        activity.runOnUiThread {
            activity.loadingVw.visibility = View.VISIBLE
            activity.loadingVw.setLoading(true)
        }
        // Passes the same reference that the listeners were registered under, so this save's
        // callbacks come back to this presenter.
        mediaRepository.saveBitmap(getOrCreateInstanceTag(), pictureReference, bmp)
    }
}
