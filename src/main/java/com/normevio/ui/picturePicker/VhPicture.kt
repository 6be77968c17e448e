/*
 * Binds one gallery cell's image and checkbox and toggles that picture's selection on tap, keeping
 * the host activity's picked and unpicked path lists in step with the checkbox. The constructor's
 * context must be the PicturePickerActivity, since the click handler casts it to reach those
 * lists. Selection is capped at the activity's maxPictureCount; a tap past the cap shows a toast
 * instead of checking the box.
 */
package com.normevio.ui.picturePicker

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.normevio.R

class VhPicture(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    lateinit var imageView:ImageView
    lateinit var checkBox:AppCompatCheckBox

    init {
        itemView.setOnClickListener(this)
        imageView = itemView.findViewById(R.id.picture_img_vw)
        checkBox = itemView.findViewById(R.id.chk_box)
        // With no checked-change listener, setting isChecked here fires no callback, so the path
        // lists change only in onClick.
        checkBox.run {
            setOnCheckedChangeListener(null)
        }

    }

    /**
     * A tap anywhere on the cell flips the checkbox; adapterPosition indexes galleryPaths, so the
     * holder must currently be bound to a row.
     */
    override fun onClick(view: View) {
        checkBox.run {
            if (isChecked) {
                val activity = (this@VhPicture.context as PicturePickerActivity)

                val tmpPath = activity.galleryPaths[adapterPosition]
                activity.pickedPaths.remove(tmpPath)
                // A path that appears in pickedHistory is also recorded in unpickedPaths when
                // deselected; other paths are only removed from pickedPaths.
                if (activity.pickedHistory.contains(tmpPath)) activity.unpickedPaths.add(tmpPath)

                isChecked = false
            } else {
                val activity = (this@VhPicture.context as PicturePickerActivity)
                // Example: with maxPictureCount 5 and five paths picked, the box stays unchecked
                // and the toast shows; with four picked, the path is added unless already present,
                // and the box is checked.
                isChecked = if (activity.pickedPaths.size < activity.maxPictureCount) {
                    if (!activity.pickedPaths.contains(activity.galleryPaths[adapterPosition])) {
                        activity.pickedPaths.add(activity.galleryPaths[adapterPosition])
                    }
                    true
                } else {
                    // Cancelling the previous toast keeps repeated refused taps from queuing
                    // several messages.
                    activity.toast?.cancel()
                    val count = activity.maxPictureCount
                    activity.toast = Toast.makeText(activity, activity.resources.getQuantityString(R.plurals.picture_max, count,
                            count), Toast.LENGTH_SHORT)
                    activity.toast?.apply { show() }
                    false
                }
            }
        }
    }
}
