/*
 * View contract for the blocking screen that adds no methods to BaseView.
 */
package com.normevio.ui.blockOffer

import com.normevio.views.base.BaseView

interface BlockOfferView : BaseView
