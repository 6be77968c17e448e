/*
 * Inflates the about_link layout into itself and wires its help, FAQ and legal-notices text links
 * to caller-supplied callbacks through setOnSingleClick. No link reacts to taps until setListeners
 * has been called after construction.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.extension.setOnSingleClick

class AboutView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.about_link, this)
    }

    /**
     * One action per link: help, FAQ, legal notices.
     */
    fun setListeners(onHelp: () -> Unit, onFaq: () -> Unit, onLegalNotices: () -> Unit) {
        findViewById<TextView>(R.id.aboutHelpTxtVw).setOnSingleClick { onHelp() }
        findViewById<TextView>(R.id.aboutFaqTxtVw).setOnSingleClick { onFaq() }
        findViewById<TextView>(R.id.aboutLegalNoticesTxtVw).setOnSingleClick { onLegalNotices() }
    }
}
