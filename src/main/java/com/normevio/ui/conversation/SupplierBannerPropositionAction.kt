/*
 * A no-argument callback that forwards to the presenter's go-to-proposition handler.
 */
package com.normevio.ui.conversation

class SupplierBannerPropositionAction(
    private val presenter: ConversationPresenter
) : () -> Unit {

    override fun invoke() {
        presenter.onClickGoToProposition()
    }

}
