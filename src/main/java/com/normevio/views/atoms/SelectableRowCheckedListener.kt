/*
 * Passes each checked change, whether checked or unchecked, to the row's click listener through
 * callOnClick.
 */
package com.normevio.views.atoms

import android.widget.CompoundButton

class SelectableRowCheckedListener(val row: SelectableRowView): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        row.callOnClick()
    }
}
