/*
 * Shows a list of tips, each as a TipView filled with the tip's title and description; the
 * activity replaces items and then notifies the adapter.
 */
package com.normevio.ui.wizard.tips

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normevio.models.Tip
import com.normevio.utils.UtilsView
import com.normevio.views.atoms.TipView
import com.normevio.views.base.BaseViewHolder

class TipsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until the activity assigns items.
     */
    var items: List<Tip> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TipView(parent.context)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bound holder is marked non-recyclable, so RecyclerView does not reuse it for
        // another row.
        holder.setIsRecyclable(false)

        val view = holder.itemView as TipView
        val title = items[position].title
        val description = items[position].description
        UtilsView.setTextOrHide(view.titleTxtVw, title)
        UtilsView.setTextOrHide(view.descriptionTxtVw, description)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
