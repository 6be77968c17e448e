/*
 * Turns every checked change of a compound button, whether on or off, into a click on the given
 * card through callOnClick.
 */
package com.normevio.views.atoms

import android.widget.CompoundButton

class SelectableCardCheckedListener(val card: SelectableCardView): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        card.callOnClick()
    }
}
