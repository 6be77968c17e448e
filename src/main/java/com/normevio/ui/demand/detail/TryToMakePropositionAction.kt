/*
 * Completion callback that identifies the supplier through the analytics manager of the
 * presenter's view, cast to DemandDetailFragment.
 */
package com.normevio.ui.demand.detail

class TryToMakePropositionAction(
    private val presenter: DemandDetailPresenterImpl
) : Function0<Unit> {
    /**
     * Callback of `tryToMakeProposition`.
     */
    override fun invoke() {
        (presenter.detailView as DemandDetailFragment).analyticsManager.identifySupplier()
    }
}
