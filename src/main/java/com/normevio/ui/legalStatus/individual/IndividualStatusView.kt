/*
 * Individual status view contract; it declares nothing beyond BaseView.
 */
package com.normevio.ui.legalStatus.individual

import com.normevio.views.base.BaseView

interface IndividualStatusView : BaseView
