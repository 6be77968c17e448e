/*
 * Button whose selected state sets both its background shape and its label, so changing isSelected
 * also swaps its text.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.utils.UtilsDeprecation

class SelectableButtonView(context: Context, attributeSet: AttributeSet): AppCompatButton(context, attributeSet) {


    /**
     * Any text set from the layout or by callers is overwritten whenever the selection is set.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        if (selected) {
            setBackgroundResource(R.drawable.supplier_item_selected_shape)
            text = context.getString(R.string.list_lead_supplier_item_selected)
        }
        else {
            setBackgroundResource(R.drawable.supplier_item_select_shape)
            text = context.getString(R.string.list_lead_supplier_item_select)
        }
    }

    init {
        // This goes through the override above, so the unselected shape and label are applied when
        // the button is created.
        isSelected = false
        UtilsDeprecation.setTextAppearanceCompat(this, R.style.AppTheme_TextAppearance17Bold)
        setTextColor(ContextCompat.getColor(context, R.color.colorFocusDark))
    }

}
