/*
 * Full-width header inflated from view_conversation_header, with no behaviour beyond its layout.
 */
package com.normevio.ui.conversation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

/**
 * Has only a Context constructor, so it is built in code rather than inflated from XML, which
 * needs a constructor taking an AttributeSet.
 */
class ConversationHeaderView(context: Context) : ConstraintLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_conversation_header, this, true)
        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

}
