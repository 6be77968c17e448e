/*
 * A single picture slot that inflates a small or large layout and shows one of four upload states.
 * setPicture cancels any pending Picasso request for the image view, then chooses a state from the
 * item's status. Each state sets the uploading and uploadRetry flags and the delete button's
 * visibility, and loads either a remote picture or a local file. The flags decide what a tap on
 * the loading view reports to the registered PicturePickerItemListener.
 */
package com.normevio.utils.pickPicture.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import app.listeners.UiActionRunnable
import app.picture.loading.CroppedImageLoader
import ui.animation.PictureRevealRunnable

import com.squareup.picasso.Picasso
import com.normevio.R
import com.normevio.utils.picture.UtilsPicture
import com.normevio.views.custom.PictureLoadingView
import com.normevio.views.custom.`PictureLoadingView$1`

import java.io.File

class PicturePickerItem : ConstraintLayout {

    /**
     * Every state setter leaves at most one of uploading and uploadRetry true.
     */
    var uploading = false
    var uploadRetry = false
    private var pickPictureListener: PicturePickerItemListener? = null
    var isLargePicture = false
    /**
     * Resolved lazily on first access, which comes only after initViews has inflated the layout.
     */
    private val pictureLoadingVw by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<PictureLoadingView>(R.id.pictureLoadingVw)
    }
    private val deletePictureImgVw by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ImageView>(R.id.deletePictureImgVw)
    }
    private val pictureImgVw by lazy(LazyThreadSafetyMode.NONE) {
        if (isLargePicture) {
            findViewById<ImageView>(R.id.pictureImgVw)
        } else {
            findViewById<ImageView>(R.id.pictureImgVw)
        }
    }

    /**
     * Read during initViews, so isLargePicture must be set before that call. The XML constructor
     * never sets it and so inflates the small layout.
     */
    private fun getLayout(): Int {
        return if (isLargePicture) {
            R.layout.view_picture_picker_large_item
        } else {
            R.layout.view_picture_picker_item
        }
    }

    constructor(context: Context, isLargePicture: Boolean) : super(context) {
        this.isLargePicture = isLargePicture
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    /**
     * Used for status NONE and for empty slots: both flags are cleared and delete is hidden. A
     * null url passes a null file to CroppedImageLoader.
     */
    private fun setDefault(urlPicture: String?) {
        uploading = false
        uploadRetry = false
        pictureLoadingVw.post(`PictureLoadingView$1`(pictureLoadingVw))
        deletePictureImgVw.visibility = View.GONE
        if (urlPicture != null) {
            setImage(urlPicture)
        } else {
            setLocalImage(null)
        }
    }

    private fun setImage(url: String) {
        if (isLargePicture) {
            UtilsPicture.postLoadImage(pictureImgVw, url, "picker")
        } else {
            UtilsPicture.postLoadImageCrop(pictureImgVw, url, "picker")
        }
    }

    private fun setLocalImage(localSourcePath: String?) {
        // UPLOADING and RETRY items carry a local file path in url, which is read from disk here.
        val imageFile = if (localSourcePath != null) File(localSourcePath) else null
        if (isLargePicture) {
            pictureImgVw.post(UiActionRunnable(CroppedImageLoader(imageFile, pictureImgVw, "picker", 0)))
        } else {
            pictureImgVw.post(UiActionRunnable(CroppedImageLoader(imageFile, pictureImgVw, "picker", 1)))
        }
    }

    /**
     * While uploading, delete is hidden, and a tap on the loading view reports onUploadingClick.
     */
    private fun setUploadingPicture(localSourcePath: String) {
        uploading = true
        uploadRetry = false
        pictureLoadingVw.post(PictureRevealRunnable(pictureLoadingVw, 0))
        deletePictureImgVw.visibility = View.GONE
        setLocalImage(localSourcePath)
    }

    /**
     * After a failed upload, delete is shown, and a tap on the loading view reports onRetryClick.
     */
    private fun setUploadPictureRetry(localSourcePath: String) {
        uploading = false
        uploadRetry = true
        pictureLoadingVw.post(PictureRevealRunnable(pictureLoadingVw, 1))
        deletePictureImgVw.visibility = View.VISIBLE
        setLocalImage(localSourcePath)
    }

    /**
     * An uploaded picture can be deleted, and taps on the loading view report nothing.
     */
    private fun setPictureUploaded(urlPicture: String) {
        uploading = false
        uploadRetry = false
        pictureLoadingVw.post(`PictureLoadingView$1`(pictureLoadingVw))
        deletePictureImgVw.visibility = View.VISIBLE
        setImage(urlPicture)
    }

    fun setPicture(item: Item) {
        // Cancelling first stops a reused view from showing a picture requested for an earlier
        // position.
        Picasso.get().cancelRequest(pictureImgVw)
        // A blank url shows the empty slot whatever the status; UPLOADING with an empty url looks
        // empty.
        if (item.url.isNotBlank()) {
            when (item.status) {
                Status.UPLOADING -> setUploadingPicture(item.url)
                Status.RETRY -> setUploadPictureRetry(item.url)
                Status.UPLOADED -> setPictureUploaded(item.url)
                Status.NONE -> setDefault(item.url)
            }
        } else {
            setDefault(null)
        }
    }

    /**
     * Save the listener
     *
     * @param listener the listener notified of clicks on this item
     */
    fun setPickPictureListener(listener: PicturePickerItemListener) {
        this.pickPictureListener = listener
    }

    private fun initViews() {
        // Inflation must come first, because the listeners below use lazy views that exist only
        // after it.
        inflate(context, getLayout(), this)


        // A tap anywhere on the item reports onEmptyClick, even when a picture is shown; the
        // adapter drops it for filled slots.
        setOnClickListener {
            pickPictureListener?.onEmptyClick()
        }

        pictureLoadingVw.setOnClickListener {
            if (uploading) {
                pickPictureListener?.onUploadingClick()
            } else if (uploadRetry) {
                pickPictureListener?.onRetryClick()
            }
        }

        deletePictureImgVw.setOnClickListener {
            pickPictureListener?.onDeleteClick()
        }

    }

    fun clearPicture() {
        setDefault(null)
    }

    interface PicturePickerItemListener {
        fun onEmptyClick()
        fun onUploadingClick()
        fun onDeleteClick()
        fun onRetryClick()
    }

    /**
     * url is a local file path for UPLOADING and RETRY, and is passed to UtilsPicture for NONE and
     * UPLOADED.
     */
    data class Item(val status: Status, val url: String)

    enum class Status {
        NONE,
        UPLOADING,
        RETRY,
        UPLOADED
    }
}
