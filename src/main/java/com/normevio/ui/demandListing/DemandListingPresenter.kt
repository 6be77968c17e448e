/*
 * Marker interface for the demand listing presenter, adding nothing to BasePresenter.
 */
package com.normevio.ui.demandListing

import com.normevio.views.base.BasePresenter

interface DemandListingPresenter : BasePresenter
{
}
