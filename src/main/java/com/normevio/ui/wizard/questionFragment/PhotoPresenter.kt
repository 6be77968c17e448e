package com.normevio.ui.wizard.questionFragment

import com.normevio.utils.pickPicture.PickPicturePresenter
import com.normevio.views.base.BasePresenter

/**
 * Photo question presenter: adds pending upload, upload error and skip queries to the picture
 * picker presenter.
 */
interface PhotoPresenter : BasePresenter, PickPicturePresenter {

    // Methods to manage the list of pending uploads
    fun uploadPending()

    // Methods to share to UI
    fun hasUploadError() : Boolean

    // Is the picture field skippable? If there are pictures
    fun canAddPictures() : Boolean
    // Listen to upload state change
    fun setReference(reference: String)
}
