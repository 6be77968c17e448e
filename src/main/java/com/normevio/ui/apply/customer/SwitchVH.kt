/*
 * Uses a SwitchBannerView as a list row and calls the given callback on a single click anywhere on
 * it.
 */
package com.normevio.ui.apply.customer

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.normevio.extension.setOnSingleClick
import com.normevio.views.atoms.SwitchBannerView

class SwitchVH(context: Context, onClick: () -> Unit) : RecyclerView.ViewHolder(SwitchBannerView(context)) {
    init {
        itemView.setOnSingleClick { onClick() }
    }
}
