/*
 * Full-width card, built from code, that inflates item_selectable_card into itself;
 * SelectableCardCheckedListener turns checked changes into clicks on it through callOnClick.
 */
package com.normevio.views.atoms

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class SelectableCardView(context: Context) : ConstraintLayout(context) {

    companion object {
        const val initialValue = 0
    }

    init {
        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.item_selectable_card, this, true)
    }
}
