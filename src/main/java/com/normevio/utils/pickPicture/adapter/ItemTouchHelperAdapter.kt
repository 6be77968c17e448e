/*
 * Receives the old and new adapter positions of a dragged item.
 */
package com.normevio.utils.pickPicture.adapter

interface ItemTouchHelperAdapter {

    fun onItemMove(fromPosition: Int, toPosition: Int)
}
