/*
 * A ConstraintLayout that inflates view_proposition_declined into itself and sets full-width,
 * wrap-content layout params. Only the Context constructor is declared, so instances are created
 * in code.
 */
package com.normevio.ui.demand.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.normevio.R

class PropositionDeclinedView : ConstraintLayout {

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.view_proposition_declined, this, true)
    }

    constructor(context: Context) : super(context)

}
