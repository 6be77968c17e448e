/*
 * Every item RecyclerView lays out gets the same inset on all four sides, whatever its position or
 * layout manager, so items at the edges keep one space to the list's border.
 */
package com.normevio.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the same space, in pixels, on every side of each grid item, so neighbouring items are two
 * spaces apart.
 */
class GridSpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        outRect.right = space
        outRect.top = space
        outRect.bottom = space
    }
}
