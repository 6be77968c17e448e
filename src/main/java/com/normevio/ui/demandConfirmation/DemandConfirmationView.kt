/*
 * Marker view type for the confirmation screen, adding nothing to BaseView.
 */
package com.normevio.ui.demandConfirmation

import com.normevio.views.base.BaseView

interface DemandConfirmationView : BaseView
