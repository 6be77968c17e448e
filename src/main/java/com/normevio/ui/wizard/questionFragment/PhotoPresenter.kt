package com.normevio.ui.wizard.questionFragment

import com.normevio.utils.pickPicture.PickPicturePresenter
import com.normevio.views.base.BasePresenter

/**
 * Photo question presenter: adds pending upload, upload error and skip queries to the picture
 * picker presenter.
 */
interface PhotoPresenter : BasePresenter, PickPicturePresenter {

    // Deletes every picture of the question, on the server too
    fun deleteAllPictures()

    // Methods to share to UI
    fun hasUploadError() : Boolean

    // Is the picture field skippable? While an upload is pending
    fun hasPendingUpload() : Boolean
    // Listen to upload state change
    fun setReference(reference: String)
}
