/*
 * Contract for both selectable adapters: replace one item, or replace the whole list.
 */
package com.normevio.views.adapters.selectableItem

import com.normevio.modelsView.SelectableItem

import java.util.ArrayList

interface SelectableItemAdapter {
    fun replaceItem(item: SelectableItem)
    fun setItems(items: ArrayList<SelectableItem>)
}
