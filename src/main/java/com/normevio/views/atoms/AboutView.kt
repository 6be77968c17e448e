package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class AboutView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    init {
        // Inflates about_link directly into this layout.
        View.inflate(context, R.layout.about_link, this)
    }
}
