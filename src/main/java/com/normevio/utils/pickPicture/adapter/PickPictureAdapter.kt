/*
 * Shows a fixed set of maxPicturesCount picture slots and keeps no data of its own. Each bind asks
 * Actions.getItem for the slot's item. Clicks and drags from a PickPictureItemVH come back through
 * PictureItemListener or ItemTouchHelperAdapter and are passed on to the matching Actions method.
 */
package com.normevio.utils.pickPicture.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.normevio.utils.pickPicture.PictureItemListener

class PickPictureAdapter(
    val maxPicturesCount: Int,
    val isLargePicture: Boolean,
    var listener: Actions
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter, PictureItemListener {

    override fun getItemCount(): Int {
        // The slot count is fixed, so empty slots are bound as well; getItem returns null for
        // them.
        return maxPicturesCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PickPictureItemVH(PicturePickerItem(parent.context, isLargePicture), this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds PickPictureItemVH.
        val itemVH = holder as PickPictureItemVH
        val picture = listener.getItem(position)
        if (picture != null) {
            itemVH.pickerItem.setPicture(
                    PicturePickerItem.Item(
                            picture.status,
                            picture.url
                    )
            )
        } else {
            itemVH.pickerItem.clearPicture()
        }
    }

    interface Actions {
        fun movePicture(fromPosition: Int, toPosition: Int)
        fun pickPicture(position: Int)
        fun retryUpload(position: Int)
        fun cancelUpload(position: Int)
        fun deletePicture(position: Int)
        fun getItem(position: Int): PicturePickerItem.Item?
    }

    override fun onPickPicture(position: Int) {
        // A tap on a filled slot is dropped, so only empty slots open the picker.
        if (listener.getItem(position) == null)
            listener.pickPicture(position)
    }

    override fun onRetry(position: Int) {
        listener.retryUpload(position)
    }

    override fun onCancelUpload(position: Int) {
        listener.cancelUpload(position)
    }

    override fun onDelete(position: Int) {
        listener.deletePicture(position)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        listener.movePicture(fromPosition, toPosition)
    }
}
