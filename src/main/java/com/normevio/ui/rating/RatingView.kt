/*
 * The presenter drives it with the supplier name, the validate state, and onRatingSent after a
 * successful send.
 */
package com.normevio.ui.rating

import com.normevio.views.base.BaseView

/**
 * Screen where a customer rates the supplier of a proposition.
 */
interface RatingView : BaseView {
    fun showSupplierName(name: String)
    fun setValidateEnabled(enabled: Boolean)
    fun onRatingSent()
}
