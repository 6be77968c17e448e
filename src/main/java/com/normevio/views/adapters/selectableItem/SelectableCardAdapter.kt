/*
 * Shows selectable items as cards with an icon, a title and a check box, followed by one extra
 * "more" card whenever the list is non-empty. setItems replaces the whole list and replaceItem
 * swaps one item by id; both notify the RecyclerView. Each card's holder sends clicks to
 * onItemClick, which reports either the item's id or a more-click to the SelectableItemListener.
 */
package com.normevio.views.adapters.selectableItem

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.normevio.R
import com.normevio.modelsView.SelectableItem
import com.normevio.utils.picture.UtilsPicture
import com.normevio.views.atoms.SelectableCardCheckedListener
import com.normevio.views.atoms.CheckBox
import com.normevio.views.atoms.SelectableCardView
import com.normevio.views.listeners.OnRecyclerViewClickListener

class SelectableCardAdapter(private val listener: SelectableItemListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), SelectableItemAdapter, OnRecyclerViewClickListener {
    private var items: ArrayList<SelectableItem> = ArrayList()
    override fun replaceItem(expertise: SelectableItem) {
        // Finds the first stored item with the same id and overwrites it at its index, so the list
        // keeps its order. An id with no match makes list[0] throw IndexOutOfBoundsException.
        val list = ArrayList(items.filter{ it.id == expertise.id })
        val position = items.indexOf(list[0])
        items[position] = expertise
        notifyItemChanged(position)
    }

    override fun setItems(items: ArrayList<SelectableItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectableCardVH).apply {
            if(position < items.size) {
                val expertise = items[this.adapterPosition]
                val image = expertise.iconUrl ?: ""
                val term = expertise.title
                val select = expertise.isSelected
                (itemView as SelectableCardView).apply {
                    UtilsPicture.postLoadImage(findViewById<View>(R.id.iconImgVw) as ImageView, UtilsPicture.resolveDensityPath(context, image), "picture")
                    (findViewById<View>(R.id.titleTxtVw) as TextView).text = term
                    // The check box listener is detached while isChecked is copied from the card's
                    // selection, so a rebind fires no change event. A new
                    // SelectableCardCheckedListener for this card is attached afterwards.
                    isSelected = select
                    (findViewById<View>(R.id.checkBox) as CheckBox).setOnCheckedChangeListener(null)
                    (findViewById<View>(R.id.checkBox) as CheckBox).visibility = View.VISIBLE
                    (findViewById<View>(R.id.checkBox) as CheckBox).isChecked = isSelected
                    (findViewById<View>(R.id.checkBox) as CheckBox).setOnCheckedChangeListener(SelectableCardCheckedListener(this))
                }

                this.itemView.setOnClickListener(holder)
            }
            else if(position == items.size ) {//more item case
                (itemView as SelectableCardView).apply {
                    (findViewById<View>(R.id.iconImgVw) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.ic_more_icon, null))
                    (findViewById<View>(R.id.titleTxtVw) as TextView).text = context.getText(R.string.field_of_expertise_more_title)
                    (findViewById<View>(R.id.checkBox) as CheckBox).visibility = View.GONE
                }
                // The more card goes through the same holder click path, and onItemClick
                // recognises it by position == items.size.
                this.itemView.setOnClickListener(holder)
            }


        }

    }

    /**
     * One extra slot for the more card, so 3 items give 4 rows. An empty list gives 0, so no lone
     * more card appears.
     */
    override fun getItemCount(): Int {
        return if (items.size > 0) {
            items.size + 1
        }else{
            0
        }
    }

    /**
     * Positions 0 to size-1 report that item's id; position size, the more card, calls
     * onMoreClicked.
     */
    override fun onItemClick(position: Int) {
        if (position < items.size) {
            listener.onItemClicked(items[position].id)
        }else if (position == items.size) {
            listener.onMoreClicked()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cardView = SelectableCardView(parent.context)
        return SelectableCardVH(cardView, this)
    }
}
