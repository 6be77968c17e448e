/*
 * Shows a DemandView as a row and reports single clicks with the holder's adapterPosition, read at
 * click time.
 */
package com.normevio.ui.apply.customer

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.normevio.extension.setOnSingleClick

class DemandVH(context: Context, onClick: (position: Int) -> Unit) : RecyclerView.ViewHolder(DemandView(context)) {

    init {
        itemView.setOnSingleClick { onClick(adapterPosition) }
    }
}
