/*
 * Cell that, on click, launches image capture for a result with request code 117. It does so only
 * when resolveActivity finds an activity for the intent, otherwise the click does nothing. The
 * context must be an AppCompatActivity.
 */
package com.normevio.ui.picturePicker

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R

class VhCamera(var context: Context, itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    init {
        val imageView = itemView.findViewById<ImageView>(R.id.picture_img_vw)
        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePictureIntent.resolveActivity(context.packageManager)?.also {
            (context as AppCompatActivity).startActivityForResult(takePictureIntent, 117)
        }
    }
}
