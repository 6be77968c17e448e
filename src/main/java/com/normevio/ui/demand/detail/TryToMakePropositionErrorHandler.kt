/*
 * Error callback that ignores the Throwable and, like the success path, identifies the supplier
 * through the fragment's analytics manager.
 */
package com.normevio.ui.demand.detail

class TryToMakePropositionErrorHandler(
    private val presenter: DemandDetailPresenterImpl
) : Function1<Throwable, Unit> {
    /**
     * Error callback of `tryToMakeProposition`.
     */
    override fun invoke(p1: Throwable) {
        (presenter.detailView as DemandDetailFragment).analyticsManager.identifySupplier()
    }
}
