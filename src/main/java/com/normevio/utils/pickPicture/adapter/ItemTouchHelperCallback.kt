/*
 * Sets up drag and drop for the picture slots: a long press starts a drag. onMove decides which
 * holders may swap and passes accepted moves to the ItemTouchHelperAdapter. onSelectedChanged and
 * clearView call the holder's ItemTouchHelperViewHolder hooks at the start and end of the gesture.
 */
package com.normevio.utils.pickPicture.adapter

import android.graphics.Canvas
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.normevio.views.base.BaseViewHolder

class ItemTouchHelperCallback(val mAdapter: ItemTouchHelperAdapter) :
        ItemTouchHelper.Callback() {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    /**
     * In a grid, items drag in all four directions and have no swipe. Elsewhere they drag
     * start/end and swipe up/down, though isItemViewSwipeEnabled returning false keeps a touch
     * from starting a swipe.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return when (recyclerView.layoutManager) {
            is GridLayoutManager ->
                makeMovementFlags(
                        (ItemTouchHelper.UP or ItemTouchHelper.DOWN
                                or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT), 0
                )
            else ->
                makeMovementFlags(
                        ItemTouchHelper.START or ItemTouchHelper.END,
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN
                )
        }
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning false refuses the swap, so items only trade places with items of the same view
        // type.
        if (source.itemViewType != target.itemViewType)
            return false
        if (source is BaseViewHolder || target is BaseViewHolder) {
            // Items shown by a BaseViewHolder stay in place
            return false
        }

        // Returning true tells ItemTouchHelper the swap was accepted; the data reorder happens
        // behind onItemMove.
        mAdapter.onItemMove(source.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Any non-idle state marks the holder as selected. The return to idle is handled in
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder is ItemTouchHelperViewHolder) {
                viewHolder.onItemSelected()
            }
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Restores the alpha that the swipe branch of onChildDraw fades, so a reused view is not
        // left translucent.
        viewHolder.itemView.alpha = 1.0f
        if (viewHolder is ItemTouchHelperViewHolder) {
            viewHolder.onItemClear()
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades with distance: with width 300 and dX 150 the alpha is 0.5, and it reaches 0 at
            // a full-width swipe.
            val alpha = 1 - Math.abs(dX) / viewHolder.itemView.width.toFloat()
            viewHolder.itemView.alpha = alpha
            viewHolder.itemView.translationX = dX
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }
}
