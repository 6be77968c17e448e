package com.normevio.ui.demand.detail

import com.normevio.views.base.BaseView

/**
 * Adds nothing to BaseView, so callers needing fragment methods cast to DemandDetailFragment
 * instead.
 */
interface DemandDetailView : BaseView {

}
