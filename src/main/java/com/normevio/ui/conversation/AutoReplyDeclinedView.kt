/*
 * A full-width panel inflated from view_auto_reply_declined that shows a description and a primary
 * button; after construction, bind fills both texts and sets what the button does.
 */
package com.normevio.ui.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import kotlinx.android.synthetic.main.view_auto_reply_declined.view.*

class AutoReplyDeclinedView(context: Context, attrs: AttributeSet)
    : ConstraintLayout(context, attrs) {

    init {

        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        LayoutInflater.from(context).inflate(R.layout.view_auto_reply_declined, this, true)
    }

    // Each call sets the button label, its single-click action and the description text;
    // decription is shown as given.
    fun bind(decription: String, buttonText: String, onClick: () -> Unit) {

        primaryButton.text = buttonText
        primaryButton.setOnSingleClick {
            onClick.invoke()
        }

        descriptionTextView.text = decription
    }
}
