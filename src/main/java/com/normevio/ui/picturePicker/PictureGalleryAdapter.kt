/*
 * Binds gallery file paths into grid cells. Each cell's height comes from the screen width and the
 * column count, a cropped thumbnail is loaded for it, and its checkbox is ticked when the path is
 * in the host activity's pickedPaths. Binding casts the context to both AppCompatActivity and
 * PicturePickerActivity, so the adapter must be created by that activity.
 */
package com.normevio.ui.picturePicker

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.listeners.UiActionRunnable
import app.picture.loading.CroppedImageLoader
import com.normevio.R
import com.normevio.utils.UtilsView
import java.io.File

class PictureGalleryAdapter(
    private val context: Context,
    private val galleryPaths: ArrayList<String>,
    private val columnsCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = galleryPaths.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val displayMetrics = DisplayMetrics()
        (context as AppCompatActivity).windowManager.defaultDisplay.getMetrics(displayMetrics)

        holder as VhPicture
        // The screen width minus four 4dp gaps is divided by columnsCount on the next line. For
        // example, a 1080px width where 4dp is 12px gives (1080 - 48) / 2 = 516px in portrait.
        val height = displayMetrics.widthPixels - UtilsView.dpToPx(context, 4) * 4
        holder.imageView.layoutParams.height = height / columnsCount
        val path = File(galleryPaths[position])
        val loader = CroppedImageLoader(path, holder.imageView, "picture", 0)
        holder.imageView.post(UiActionRunnable(loader))
        // The checkbox is recomputed on every bind because a recycled holder still shows the
        // previous item's state.
        holder.checkBox.isChecked = (context as PicturePickerActivity).pickedPaths.contains(galleryPaths[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 inflates the camera cell, and any other value inflates a picture cell.
        return when (viewType) {
            0 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_picture_picker_camera, parent, false)
                VhCamera(context, itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_picture_picker, parent, false)
                VhPicture(context, itemView)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 1
    }
}
