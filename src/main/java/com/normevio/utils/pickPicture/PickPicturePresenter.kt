package com.normevio.utils.pickPicture

import android.graphics.Bitmap
import android.net.Uri
import com.normevio.domain.model.media.Media
import com.normevio.models.Picture

/**
 * Declares the presenter side of picture picking: a callback for each form a picture arrives in
 * (Uri with path, camera Uri, Media, Bitmap), position-based list operations, and the list of
 * selected paths.
 */
interface PickPicturePresenter {
    fun onPictureSelected(uri: Uri, path: String)
    fun onCameraUri(uri: Uri)
    fun onMediaPicked(media: Media)
    fun onBitmapPicked(bitmap: Bitmap)
    fun getItem(position: Int) : Picture?
    fun onItemClick(position: Int)
    fun onItemSwipe(position: Int)
    fun onItemMove(from: Int, to: Int)
    fun onItemDelete(position: Int)

    val selectedPaths: ArrayList<String>
}
