/*
 * Marker view interface for the demand listing screen, extending BaseView.
 */
package com.normevio.ui.demandListing

import com.normevio.views.base.BaseView

interface DemandListingView : BaseView
{
}
