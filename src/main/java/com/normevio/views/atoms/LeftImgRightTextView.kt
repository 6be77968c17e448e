/*
 * A static image-and-text row whose init only inflates view_left_img_right_text and requests full
 * parent width and wrapped height; it has no setters.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class LeftImgRightTextView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_left_img_right_text, this, true)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}
