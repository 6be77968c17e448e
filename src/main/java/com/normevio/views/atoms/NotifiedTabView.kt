/*
 * A tab label built in code with a notification badge; the title can come from a string resource
 * or a plain string, and setNotified shows or removes the badge.
 */
package com.normevio.views.atoms

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import kotlinx.android.synthetic.main.view_notified_tab.view.*

class NotifiedTabView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_notified_tab, this)
    }

    fun setNotified(isNotified: Boolean) {
        // GONE rather than INVISIBLE, so a hidden badge takes up no space in the layout.
        badgeVw.visibility = if (isNotified) View.VISIBLE else View.GONE
    }

    fun setText(@StringRes text: Int) {
        titleTxtVw.text = context.getString(text)
    }

    fun setText(text: String) {
        titleTxtVw.text = text
    }

}
