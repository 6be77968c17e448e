/*
 * Text view that, in its only constructor (the one taking XML attributes), applies the light 13
 * text appearance and puts a lightning icon at its start.
 */
package com.normevio.views.atoms.avatarDetail

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import com.normevio.R

class AchievedMissionsView : AppCompatTextView{

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        TextViewCompat.setTextAppearance(this, R.style.AppTheme_TextAppearance13Light)
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lightning, 0, 0, 0)
    }
}
