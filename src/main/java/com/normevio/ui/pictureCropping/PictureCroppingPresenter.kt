/*
 * Presenter contract: create a picture reference for a new screen, then upload a cropped bitmap.
 */
package com.normevio.ui.pictureCropping

import android.graphics.Bitmap
import com.normevio.views.base.BasePresenter

interface PictureCroppingPresenter : BasePresenter {
    fun createPictureReference()
    fun uploadPicture(bmp: Bitmap)
}
