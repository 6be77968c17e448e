/*
 * Cell that shows a location status message: one fixed string for each STATE, and a
 * caller-supplied address for FOUND. The state property returns the stored state and sends every
 * write through updateState with no address.
 */
package com.normevio.views.atoms.cells

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class LocationCell(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    enum class STATE {
        DISABLED, DECLINED, FETCHING, ERROR, FOUND
    }

    private var currentState = STATE.DISABLED
    var state: STATE
        get() = currentState
        set(state) = updateState(state, null)

    init {
        inflate(context, R.layout.view_location_cell, this)
    }

    /**
     * Stores the state before updating descriptionTxtVw. The address is used only for FOUND, so
     * assigning state = FOUND through the property sets the text to null.
     */
    fun updateState(newState: STATE, address: String?) {
        currentState = newState
        when (newState) {
            STATE.DISABLED -> findViewById<TextView>(R.id.descriptionTxtVw).text =
                context.getString(R.string.location_disabled)
            STATE.DECLINED -> findViewById<TextView>(R.id.descriptionTxtVw).text =
                context.getString(R.string.location_declined)
            STATE.FETCHING -> findViewById<TextView>(R.id.descriptionTxtVw).text =
                context.getString(R.string.location_fetching)
            STATE.ERROR -> findViewById<TextView>(R.id.descriptionTxtVw).text =
                context.getString(R.string.location_error)
            STATE.FOUND -> findViewById<TextView>(R.id.descriptionTxtVw).text = address
        }
    }
}
