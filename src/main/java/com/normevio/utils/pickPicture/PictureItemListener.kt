/*
 * Callbacks a picture slot raises, each with the slot's adapter position.
 */
package com.normevio.utils.pickPicture

interface PictureItemListener {

    fun onCancelUpload(position: Int)
    fun onRetry(position: Int)
    fun onDelete(position: Int)
    fun onPickPicture(position: Int)
}
