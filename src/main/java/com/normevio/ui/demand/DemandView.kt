/*
 * The demand screen's view contract, with no members beyond BaseView.
 */
package com.normevio.ui.demand

import com.normevio.views.base.BaseView

interface DemandView : BaseView
