/*
 * Holder for the list's footer row; it binds no data and has no click handling.
 */
package com.normevio.ui.listLeadSupplier

import android.view.View

class LeadSupplierFooterViewHolder(val containerView: View) : LeadSupplierBaseViewHolder(containerView)
