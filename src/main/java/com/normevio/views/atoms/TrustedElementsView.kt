package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class TrustedElementsView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        // Only inflates the layout. Size and background are not set here.
        View.inflate(context, R.layout.view_trusted_elements, this)
    }

}
