/*
 * Shows selectable items as plain rows with a title and a check box, without the extra card. Items
 * are stored and replaced the same way as in the card adapter. Binding is handed to
 * SelectableRowVH.bindItem, and a row click reports the item's id to the
 * OnClickItemWithIdListener.
 */
package com.normevio.views.adapters.selectableItem

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.normevio.modelsView.SelectableItem
import com.normevio.views.atoms.SelectableRowView
import com.normevio.views.listeners.OnClickItemWithIdListener
import com.normevio.views.listeners.OnRecyclerViewClickListener

class SelectableRowAdapter(private val listener: OnClickItemWithIdListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), SelectableItemAdapter , OnRecyclerViewClickListener{
    private var items:ArrayList<SelectableItem> = ArrayList()
    /**
     * An id with no match in items makes list[0] throw.
     */
    override fun replaceItem(item: SelectableItem) {
        val list = ArrayList(items.filter{ it.id == item.id })
        val position = items.indexOf(list[0])
        items[position] = item
        notifyItemChanged(position)
    }

    override fun setItems(items: ArrayList<SelectableItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectableRowVH).apply {
            if(position < items.size) {
                val expertise = items[this.adapterPosition]
                bindItem(expertise.title, expertise.isSelected)
            }
        }
    }

    /**
     * There is no extra row here, so the count equals the number of items.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onItemClick(position: Int) {
        if (position < items.size) {
            listener.onClick(items[position].id)
        }
    }

    /**
     * Each holder gets this adapter as its click target, so row clicks come back through
     * onItemClick.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rowView = SelectableRowView(parent.context)
        return SelectableRowVH(rowView, this)

    }
}
