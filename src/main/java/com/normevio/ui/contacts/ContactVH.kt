/*
 * Wraps a new ContactView in a RecyclerView holder whose single-click reports the holder's current
 * adapter position to the given callback.
 */
package com.normevio.ui.contacts

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.normevio.extension.setOnSingleClick

class ContactVH(context: Context, onClick : (position : Int) -> Unit) :
    RecyclerView.ViewHolder(ContactView(context)) {

    init {
        // Item click behavior
        itemView.setOnSingleClick {
            onClick(adapterPosition) }
    }
}
