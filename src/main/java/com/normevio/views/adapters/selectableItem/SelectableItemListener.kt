/*
 * Callbacks from the card adapter: an item click by id, or the more card.
 */
package com.normevio.views.adapters.selectableItem

interface SelectableItemListener {
    fun onItemClicked(id: String)
    fun onMoreClicked()
}
