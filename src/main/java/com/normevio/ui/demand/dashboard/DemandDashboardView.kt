/*
 * Dashboard view contract; it adds nothing to BaseView.
 */
package com.normevio.ui.demand.dashboard

import com.normevio.views.base.BaseView

interface DemandDashboardView : BaseView
