/*
 * Full-width header row, created from code, that inflates item_selectable_row_header and shows a
 * title given by the caller in its titleTxtVw.
 */
package com.normevio.views.atoms

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class SelectableRowHeaderView(context: Context) : ConstraintLayout(context) {

    init {
        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.item_selectable_row_header, this, true)
    }

    fun setTitle(char: String) {
        // The text view is looked up on each call rather than held in a field.
        findViewById<TextView>(R.id.titleTxtVw).text = char
    }
}
