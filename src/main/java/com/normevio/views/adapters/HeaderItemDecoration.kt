/*
 * Draws a sticky section header over a RecyclerView. On every onDrawOver it takes the adapter
 * position of the first visible child, asks StickyHeaderInterface for that item's header position,
 * and builds and binds a new header view. It measures that view, lays it out at the top, and draws
 * it in place, or pushes it upward when the next header reaches its bottom edge.
 * stickyHeaderHeight, written while drawing, is read by the touch listener registered in init, so
 * touches inside the drawn header band are taken away from the list's children.
 */
package com.normevio.views.adapters

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HeaderItemDecoration(
    recyclerView: RecyclerView,
    val listener: StickyHeaderInterface,
    val headerPosition: Int
) : RecyclerView.ItemDecoration() {
    /**
     * This is 0 whenever no header was drawn in the last frame; otherwise it holds the header's
     * measured height in pixels.
     */
    var stickyHeaderHeight = 0

    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(
                view: RecyclerView,
                event: MotionEvent
            ): Boolean {
                // Returning true intercepts the gesture, and because onTouchEvent does nothing,
                // touches inside the header band are simply consumed.
                return event.y <= stickyHeaderHeight
            }

            override fun onTouchEvent(
                view: RecyclerView,
                motionEvent: MotionEvent
            ) { }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) { }
        })
    }

    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(canvas, parent, state)
        // Reset first so that a frame which returns early leaves no touch area from an earlier
        // header.
        stickyHeaderHeight = 0

        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }
        // A new header view is created and bound on every frame; nothing is cached between draws.
        val headerView = getHeaderViewForItem(topChildPosition, parent) ?: return

        // The width is fixed to the list's width and the height is unspecified, so the header can
        // take its own height. The header view must have layoutParams, because their width and
        // height are read below.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        val childWidthSpec =
            ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.paddingLeft + parent.paddingRight,
                headerView.layoutParams.width
            )
        val childHeightSpec =
            ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.paddingTop + parent.paddingBottom,
                headerView.layoutParams.height
            )

        headerView.measure(childWidthSpec, childHeightSpec)

        stickyHeaderHeight = headerView.measuredHeight

        // Laid out at the origin, so headerView.bottom equals its measured height and serves as
        // the contact line below.
        headerView.layout(
            0,
            0,
            headerView.measuredWidth,
            headerView.measuredHeight
        )

        // If no child spans the header's bottom edge, nothing is drawn this frame and touches pass
        // through.
        val childInContact: View? = getChildInContact(parent, headerView.bottom)
        if (childInContact == null) stickyHeaderHeight = 0

        if (childInContact != null) {
            // When the child under the header's bottom edge is itself a header, the sticky header
            // is drawn shifted up so the incoming one pushes it off.
            if (listener.isHeaderPosition(parent.getChildAdapterPosition(childInContact))) {
                moveHeader(canvas, headerView, childInContact)
                return
            }

            canvas.run {
                save()
                translate(0F, 0F)
                headerView.draw(this)
                restore()
            }
        }
    }

    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View? {
        val headerPosition = listener.getHeaderPositionForItem(itemPosition)
        // Positions below the threshold mean no header. For example, with a threshold of 0, a
        // listener returning -1 for an item draws nothing.
        return if (headerPosition >= this.headerPosition) {
            listener.createHeaderView(headerPosition, parent).apply {
                listener.bindHeaderData(this, headerPosition)
            }
        } else null
    }

    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        var childInContact: View? = null
        // Children are scanned in layout order, and the first whose span satisfies top <=
        // contactPoint < bottom wins.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.bottom > contactPoint) {
                if (child.top <= contactPoint) {
                    childInContact = child
                    break
                }
            }
        }
        return childInContact
    }

    private fun moveHeader(canvas: Canvas, headerView: View, childInContact: View) {
        canvas.run {
            save()
            // Worked example: the next header's top at 30 and a header height of 50 give an offset
            // of -20, so the sticky header spans -20 to 30 and ends exactly where the next one
            // begins.
            translate(0F, (childInContact.top - headerView.height).toFloat())
            headerView.draw(this)
            restore()
        }
    }

    interface StickyHeaderInterface {

        fun getHeaderPositionForItem(itemPosition: Int): Int

        fun createHeaderView(headerPosition: Int, parent: ViewGroup): View

        fun bindHeaderData(header: View, headerPosition: Int)

        fun isHeaderPosition(headerPosition: Int): Boolean
    }
}
