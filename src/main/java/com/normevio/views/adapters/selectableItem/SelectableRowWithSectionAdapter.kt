/*
 * Turns a flat list of selectable items into a sectioned RecyclerView list by inserting a header
 * cell before the first item of each new first letter. setItems rebuilds two indexes of the same
 * cells, one by id and one by position. Binding, clicks and the sticky-header callbacks for
 * HeaderItemDecoration read cells by position, while replaceItem finds a row by id and redraws it
 * in place. Nothing is shown until setItems runs.
 */
package com.normevio.views.adapters.selectableItem

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normevio.exceptions.view.UnsupportedAdapterViewType
import com.normevio.modelsView.SelectableItem
import com.normevio.views.adapters.HeaderItemDecoration
import com.normevio.views.atoms.SelectableRowHeaderView
import com.normevio.views.atoms.SelectableRowView
import com.normevio.views.listeners.OnRecyclerViewClickListener
import java.text.Normalizer
import java.util.regex.Pattern

class SelectableRowWithSectionAdapter(
    private val listener: SelectableItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SelectableItemAdapter,
    OnRecyclerViewClickListener,
    HeaderItemDecoration.StickyHeaderInterface {

    enum class CellType(val reference: Int) {
        ROW_HEADER(1),
        ROW(2)
    }

    private class Cell(
        val type: CellType,
        var item: SelectableItem,
        val position: Int
    )

    /**
     * cellsById also stores header cells, keyed by their letter.
     */
    private val cellsById: MutableMap<String, Cell> = LinkedHashMap()
    private val cellsByPosition: MutableMap<Int, Cell> = LinkedHashMap()

    /**
     * Keeps the given order, so Émile, Eva, Zoé gives 0 header E, 1 Émile, 2 Eva, 3 header Z, 4
     * Zoé. A letter seen again after another letter gets no second header, and e and E get
     * separate headers. Each title must be non-empty, because first() is called on it.
     */
    override fun setItems(items: ArrayList<SelectableItem>) {
        cellsById.clear()
        cellsByPosition.clear()
        var position = 0
        val letters: MutableList<Char> = ArrayList()
        for (item in items) {
            // retrieve first letter, without its accent
            val firstLetter = with(Normalizer.normalize(item.title.first().toString(), Normalizer.Form.NFD)) {
                // NFD splits É into E plus a combining accent, which this replace removes; if
                // nothing is left, the raw first character is used.
                with(Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(this).replaceAll("")) {
                        return@with if (isNotEmpty()) first() else item.title.first()
                    }
            }
            if (letters.contains(firstLetter).not()) {
                letters.add(firstLetter)
                Cell(CellType.ROW_HEADER, SelectableItem(firstLetter.toString(), firstLetter.toString(), false, null), position).let {
                    cellsById[firstLetter.toString()] = it
                    cellsByPosition[position] = it
                }
                position += 1
            }
            Cell(CellType.ROW, item, position).let {
                cellsById[item.id] = it
                cellsByPosition[position] = it
            }
            position += 1
        }
        notifyDataSetChanged()
    }

    /**
     * Unknown ids are ignored; the cell keeps its position, so only that one row is redrawn.
     */
    override fun replaceItem(item: SelectableItem) {
        cellsById[item.id]?.let { cell ->
            cell.item = item
            cellsByPosition[cell.position] = cell
            notifyItemChanged(cell.position)
        }
    }

    override fun getItemCount(): Int = cellsByPosition.size

    override fun getItemViewType(position: Int): Int = (cellsByPosition[position]?.type ?: CellType.ROW).reference

    override fun isHeaderPosition(position: Int): Boolean = cellsByPosition[position]?.type == CellType.ROW_HEADER

    /**
     * Walks back to the nearest header at or before itemPosition, so item 4 in the example above
     * gives 3; it returns 0 when no header is found.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var headerPosition = 0
        var currentPosition = itemPosition
        do {
            if (isHeaderPosition(currentPosition)) {
                headerPosition = currentPosition
                break
            }
            currentPosition -= 1
        } while (currentPosition >= 0)
        return headerPosition
    }

    override fun createHeaderView(headerPosition: Int, parent: ViewGroup): View = SelectableRowHeaderView(parent.context)

    override fun bindHeaderData(header: View, headerPosition: Int) {
        cellsByPosition[headerPosition]?.let { cell ->
            (header as SelectableRowHeaderView).setTitle(cell.item.title)
        }
    }

    override fun onItemClick(position: Int) {
        cellsByPosition[position]?.let {
            // Clicks on cells whose item has a null id are ignored.
            it.item.id?.run {
                listener.onItemClicked(this)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SelectableRowVH
        cellsByPosition[position]?.let { cell ->
            when (cell.type) {
                CellType.ROW_HEADER ->
                    (holder.itemView as SelectableRowHeaderView).setTitle(cell.item.title)
                CellType.ROW ->
                    holder.bindItem(title = cell.item.title, select = cell.item.isSelected)
            }
        }
    }

    /**
     * Header holders get no click listener, and rows get this adapter as their
     * OnRecyclerViewClickListener; any other view type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            CellType.ROW_HEADER.reference -> SelectableRowVH(
                SelectableRowHeaderView(parent.context),
                null
            )
            CellType.ROW.reference -> SelectableRowVH(
                SelectableRowView(parent.context),
                this
            )
            else -> throw UnsupportedAdapterViewType(SelectableRowWithSectionAdapter::class.simpleName.toString())
        }
}
