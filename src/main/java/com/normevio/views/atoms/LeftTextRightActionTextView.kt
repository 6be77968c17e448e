/*
 * A row that pairs a label with a tappable action text; bind sets both texts from string resources
 * and routes single clicks on the right text to a callback.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.views.listeners.OnSingleClickListener
import kotlinx.android.synthetic.main.view_left_text_right_action_text.view.*

class LeftTextRightActionTextView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    init {
        // No layoutParams are set here, unlike the sibling views, so sizing comes from the
        // parent's XML.
        inflate(context, R.layout.view_left_text_right_action_text, this)
    }

    fun bind(
        @StringRes leftText: Int,
        @StringRes rightText: Int,
        onClick: () -> Unit
    ) {
        leftTextVw.setText(leftText)
        rightTextVw.setText(rightText)
        // setOnClickListener replaces any earlier listener, so each bind call leaves only the
        // newest callback active.
        rightTextVw.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                onClick()
            }
        })
    }

}
