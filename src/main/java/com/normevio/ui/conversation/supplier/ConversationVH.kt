/*
 * Holds one ConversationView row and hands its current adapter position to the click callback on
 * each single click.
 */
package com.normevio.ui.conversation.supplier

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.normevio.extension.setOnSingleClick

class ConversationVH(
    context: Context,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(
    ConversationView(
        context
    )
) {

    init {
        itemView.setOnSingleClick { onClick(adapterPosition) }
    }

}
