/*
 * Lets a holder react when a drag starts and when it ends.
 */
package com.normevio.utils.pickPicture.adapter

interface ItemTouchHelperViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
