/*
 * Chooses how the picture flow opens. When editing, it goes straight to the picture dialog.
 * Otherwise it reads the stored profile picture name, asks MediaRepository for the matching local
 * file and sends a loaded URI to cropping, falling back to the dialog when the load fails. Each
 * view call casts to PictureGuideActivity, so the view passed in must be that activity or the cast
 * throws.
 */
package com.normevio.ui.pictureGuide

import com.normevio.repositories.MediaRepository
import com.normevio.repositories.MediaRepositoryImpl
import com.normevio.repositories.UserRepository
import com.normevio.utils.DisposableManager
import com.normevio.views.base.BasePresenterViewImpl
import android.net.Uri

class PictureGuidePresenterImpl(view: PictureGuideView, private val userRepository: UserRepository, private val mediaRepository: MediaRepository,
                                private val disposableManager: DisposableManager) : BasePresenterViewImpl<PictureGuideView>(view), PictureGuidePresenter {

    override fun startPictureFlow(isEditing: Boolean) {
        if (isEditing) {
            (view as PictureGuideActivity).showPictureDialog()
        } else {
            val fileName = userRepository.getProfilePictureUrl()
            // A null or blank picture skips the file lookup and falls back to the picture
            // dialog.
            fileName?.let {
                if (fileName.isBlank()) {
                    (view as PictureGuideActivity).showPictureDialog()
                } else {
                    // The request is keyed by this presenter's instance tag, the same tag that
                    // dispose passes to userRepository.disposeTag.
                    mediaRepository.loadLocalPictureFile(getOrCreateInstanceTag(), fileName, object : MediaRepositoryImpl.LocalPictureFileListener {
                        override fun onFileLoaded(uri: Uri) {
                            (view as PictureGuideActivity).startCropping(uri)
                        }

                        override fun onFailed() {
                            (view as PictureGuideActivity).showPictureDialog()
                        }
                    })
                }
            } ?: run {
                (view as PictureGuideActivity).showPictureDialog()
            }
        }

    }





    override fun dispose() {
        userRepository.disposeTag(this@PictureGuidePresenterImpl.getOrCreateInstanceTag())
        disposableManager.clear()
    }
}
