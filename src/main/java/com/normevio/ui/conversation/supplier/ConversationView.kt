/*
 * Builds a conversation row by inflating view_conversation into itself, filling the parent's width
 * and wrapping its content height, over a ripple background.
 */
package com.normevio.ui.conversation.supplier

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class ConversationView (context: Context) :
    ConstraintLayout(context) {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_conversation, this)
        setBackgroundResource(R.drawable.ripple_20_background_color)
    }
}
