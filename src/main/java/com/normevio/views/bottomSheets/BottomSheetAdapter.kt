/*
 * Feeds a list of BottomSheetMenu entries to a RecyclerView, showing TITLE entries as
 * BottomMenuTitleView and every other type as BottomMenuItemView. getItemViewType and
 * onCreateViewHolder pass a ViewType ordinal between them, and only item rows get a click handler,
 * which reports the entry's Type to onClickItem.
 */
package com.normevio.views.bottomSheets

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.extension.setOnSingleClick

class BottomSheetAdapter(
    private val items: List<BottomSheetMenu>,
    private val onClickItem: (BottomSheetMenu.Type) -> (Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ViewType {
        TITLE,
        ITEM
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any Type except TITLE maps to ITEM, so new menu types need no change here; e.g.
     * SHARE_PROFILE gives 1.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position].type) {
            BottomSheetMenu.Type.TITLE -> ViewType.TITLE.ordinal
            else -> ViewType.ITEM.ordinal
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                val title = items[position].description
                holder.titleContainer.findViewById<TextView>(R.id.titleTxtVw)
                    .text = title
            }
            is ItemViewHolder -> {
                val icon = items[position].icon
                val title = items[position].description
                holder.itemContainer.findViewById<ImageView>(R.id.imgVw)
                    .apply {
                        // Rows are recycled, so a null icon must clear the image; otherwise the
                        // row would keep the icon of an entry bound earlier.
                        icon?.let {
                            setImageResource(icon)
                        } ?: run { setImageDrawable(null) }
                    }
                holder.itemContainer.findViewById<TextView>(R.id.titleTxtVw)
                    .text = title
                // The position is read when the click happens, not captured at bind time, so the
                // reported Type matches the entry the row holds at that moment.
                holder.itemContainer.setOnSingleClick {
                    onClickItem(items[holder.adapterPosition].type)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (ViewType.values()[viewType]) {
            ViewType.TITLE -> TitleViewHolder(BottomMenuTitleView(parent.context))
            ViewType.ITEM -> ItemViewHolder(BottomMenuItemView(parent.context))
        }


    // region view holders

    class TitleViewHolder(val titleContainer: BottomMenuTitleView)
        : RecyclerView.ViewHolder(titleContainer)

    class ItemViewHolder(val itemContainer: BottomMenuItemView)
        : RecyclerView.ViewHolder(itemContainer)

    // endregion
}
