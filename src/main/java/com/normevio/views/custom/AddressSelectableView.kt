/*
 * A full-width address row that shows location text with a tinted icon and a clear button, and
 * reports taps to an AddressEditListener. Tapping the row asks the listener to start editing.
 * Tapping the clear button empties the text, hides the button, tints the icon with the invalid
 * color and then notifies the listener. setAddress sets the text, icon tint, text color and clear
 * button from one validity flag. setColor and setInvalidColor only change the stored colors, so
 * they affect the next tint and not the current one.
 */
package com.normevio.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import kotlinx.android.synthetic.main.layout_view_address.view.*

class AddressSelectableView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    // Icon tint for a valid address. It starts from the theme attribute and is replaced by
    // setColor.
    private var validColor : Int = 0
    private var invalidColor : Int = 0

    var addressEditListener: AddressEditListener? = null

    interface AddressEditListener {
        fun onEditRequested()
        fun onAddressCleared()
    }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.layout_view_address, this, true)
        minHeight = context.resources.getDimension(R.dimen.cell_large_height).toInt()
        background = ContextCompat.getDrawable(context, R.drawable.ripple_20_background_color)
        isFocusable = false
        clearImgBtn.isFocusable = false
        setDefaultColor(attrs)
        clearImgBtn.visibility = View.GONE
        setOnSingleClick {
            addressEditListener?.onEditRequested()
        }
        clearImgBtn.setOnSingleClick {
            locationTxtVw.text = ""
            clearImgBtn.visibility = View.GONE
            setViewValid(false)
            addressEditListener?.onAddressCleared()
        }
    }

    private fun setDefaultColor(attr : AttributeSet) {
        // The valid color comes from index 0 of the ItineraryInputView styleable and falls back to
        // colorFocusDark. The invalid color is always set from colorIcon here, not from
        // attributes.
        val typeArray = context.theme.obtainStyledAttributes(attr, R.styleable.ItineraryInputView, 0, 0)
        try {
            //Default color
            validColor = typeArray.getColor(0, ContextCompat.getColor(context, R.color.colorFocusDark))
            invalidColor = ContextCompat.getColor(context, R.color.colorIcon)
        } finally {
            // Recycling in finally releases the TypedArray even if reading a color throws.
            typeArray.recycle()
        }
    }

    private fun setViewValid(valid : Boolean) {
        locationImgVw.setColorFilter(if (valid) validColor else invalidColor)
    }

    fun setColor(color:Int) {
        validColor = color
    }

    fun setInvalidColor(color:Int) {
        invalidColor = color
    }

    fun setAddress(address:String?, valid: Boolean) {
        setViewValid(valid)
        // The clear button shows only for a valid, non-empty address. For example, ("", true) and
        // ("Main St", false) both keep it hidden.
        clearImgBtn.visibility = if (address == null || address.isEmpty() || !valid) View.GONE else View.VISIBLE
        locationTxtVw.text = address
        // Valid text uses the primary text color, while invalid text reuses the same color as the
        // invalid icon tint.
        locationTxtVw.setTextColor(if (valid) ContextCompat.getColor(context, R.color.colorTextPrimary) else invalidColor)
    }
}
