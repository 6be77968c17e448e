/*
 * A no-argument callback that forwards to the presenter's go-to-demand handler.
 */
package com.normevio.ui.conversation

class SupplierBannerDemandAction(
    private val presenter: ConversationPresenter
) : () -> Unit {

    override fun invoke() {
        presenter.onClickGoToDemand()
    }
}
