/*
 * Inflates a tip row and fills its image, its good or bad marker and its description from XML
 * attributes. All values are read before the typed array is recycled and are then passed to the
 * UtilsView helpers. When the attribute is unset, the marker defaults to good.
 */
package com.normevio.ui.pictureGuide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.utils.UtilsView
import kotlinx.android.synthetic.main.view_tip_picture.view.*

class TipPictureView(
        context: Context,
        attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_tip_picture, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TipPictureView, 0, 0)
        val isGood = ta.getBoolean(2, true)
        val srcResource = ta.getResourceId(0, 2131231104)
        val description = ta.getText(1)?.toString()
        ta.recycle()
        UtilsView.setImageResourceOrHide(imgVw, srcResource)
        UtilsView.setImageResourceOrHide(validityImgVw, if (isGood) R.drawable.ic_good else R.drawable.ic_bad)
        UtilsView.setTextOrHide(descriptionTxtVw, description)
    }
}
