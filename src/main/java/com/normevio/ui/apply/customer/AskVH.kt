/*
 * Shows an AskView as a list row and sends its clicks to the callback.
 */
package com.normevio.ui.apply.customer

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

class AskVH(context: Context, onClick: () -> Unit) : RecyclerView.ViewHolder((AskView(context))) {
    init {
        (itemView as AskView).setOnClickListener(onClick)
    }
}
