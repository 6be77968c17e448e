/*
 * Links one PicturePickerItem to the adapter. It registers itself as the view's listener on
 * creation and turns each click into a PictureItemListener call with adapterPosition. That value
 * is RecyclerView.NO_POSITION (-1) when the holder has no current position.
 */
package com.normevio.utils.pickPicture.adapter

import androidx.recyclerview.widget.RecyclerView

import com.normevio.utils.pickPicture.PictureItemListener

class PickPictureItemVH(val pickerItem: PicturePickerItem, val listener: PictureItemListener) :
        RecyclerView.ViewHolder(pickerItem), PicturePickerItem.PicturePickerItemListener {

    init {
        pickerItem.setPickPictureListener(this)
    }

    override fun onUploadingClick() {
        listener.onCancelUpload(adapterPosition)
    }

    override fun onEmptyClick() {
        listener.onPickPicture(adapterPosition)
    }

    override fun onRetryClick() {
        listener.onRetry(adapterPosition)
    }

    override fun onDeleteClick() {
        listener.onDelete(adapterPosition)
    }
}
