/*
 * A full-width, wrap-content ConstraintLayout that inflates view_auto_reply_confirmation into
 * itself and adds no behaviour of its own.
 */
package com.normevio.ui.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class AutoReplyConfirmationView(context: Context, attrs: AttributeSet)
    : ConstraintLayout(context, attrs) {

    init {

        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        // attachToRoot true makes this view the parent of the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_auto_reply_confirmation, this, true)
    }
}
