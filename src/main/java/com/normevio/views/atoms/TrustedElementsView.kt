package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class TrustedElementsView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        // Only inflates the layout. Size and background are not set here.
        View.inflate(context, R.layout.view_trusted_elements, this)
    }

    /**
     * Shows the verified phone and verified email rows, each only when its flag is set.
     */
    fun setData(phone: Boolean, email: Boolean) {
        findViewById<TextView>(R.id.trustedPhoneTxtVw).visibility = if (phone) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.trustedEmailTxtVw).visibility = if (email) View.VISIBLE else View.GONE
    }

}
