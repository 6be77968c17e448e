/*
 * Binds one SelectableRowView: sets its title and selected state, syncs the check box and makes
 * the whole row clickable. Clicks pass the holder's adapter position to the optional
 * OnRecyclerViewClickListener.
 */
package com.normevio.views.adapters.selectableItem

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.normevio.R
import com.normevio.views.atoms.CheckBox
import com.normevio.views.atoms.SelectableRowCheckedListener
import com.normevio.views.atoms.SelectableRowView
import com.normevio.views.listeners.OnRecyclerViewClickListener

class SelectableRowVH(itemView: View, private val listener: OnRecyclerViewClickListener?) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {
    fun bindItem(title: String, select: Boolean) {
        (itemView as SelectableRowView).apply {
            (findViewById<View>(R.id.titleTxtVw) as TextView).text = title
            // The check box listener is detached while the checked state is copied from
            // isSelected, so binding fires no change event. A SelectableRowCheckedListener for
            // this row is attached afterwards.
            isSelected = select
            isSelected = isSelected
            (findViewById<View>(R.id.checkBox) as CheckBox).setOnCheckedChangeListener(null)
            (findViewById<View>(R.id.checkBox) as CheckBox).setChecked(isSelected)
            (findViewById<View>(R.id.checkBox) as CheckBox).setOnCheckedChangeListener(SelectableRowCheckedListener(this))
        }
        this.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        listener?.onItemClick(adapterPosition)
    }
}
