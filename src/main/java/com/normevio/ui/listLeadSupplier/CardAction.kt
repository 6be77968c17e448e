/*
 * Callbacks that a supplier card reports its clicks through, one for each click target.
 */
package com.normevio.ui.listLeadSupplier

interface CardAction {
    fun onSupplierSelected(supplierId: String, position: Int)
    fun onPositionClicked(position: Int)
}
