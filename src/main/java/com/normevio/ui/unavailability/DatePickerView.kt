package com.normevio.ui.unavailability

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import kotlinx.android.synthetic.main.view_date_picker.view.*

class DatePickerView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_date_picker, this)
        minHeight = context.resources.getDimension(R.dimen.date_picker_height).toInt()
        background = context.getDrawable(R.drawable.ripple_40_rounded_corners_gray_stroke)
    }

    // When showIcon is true, the add icon replaces the date text; exactly one of the two is visible
    // after each bind.
    fun bind(tag: String, value: String?, showIcon: Boolean, actionLabel: String, listener: () -> Unit) {
        titleTxtVw.text = tag
        dateTxtVw.text = value
        actionTxtVw.text = actionLabel
        if (showIcon) {
            dateTxtVw.setGone()
            addImgVw.setVisible()
        } else {
            addImgVw.setGone()
            dateTxtVw.setVisible()
        }
        // The callback captures this bind's listener, so rebinding a recycled view must pass the
        // current action.
        setOnSingleClick {
            listener()
        }
    }

}
