/*
 * Presenter bound to a DemandListingView. Its dispose override does nothing, so there is nothing
 * to release.
 */
package com.normevio.ui.demandListing

import com.normevio.views.base.BasePresenterViewImpl

class DemandListingPresenterImpl(view: DemandListingView) : DemandListingPresenter, BasePresenterViewImpl<DemandListingView>(view)
{
    override fun dispose()
    {
    }
}
