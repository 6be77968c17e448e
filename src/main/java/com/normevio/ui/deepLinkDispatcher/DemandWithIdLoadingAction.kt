/*
 * Shows the view's loading state, and the elvis yields Unit when no view is attached.
 */
package com.normevio.ui.deepLinkDispatcher

class DemandWithIdLoadingAction(
  private val presenter: DeeplinkDispatcherPresenter
) : () -> Unit {
  override fun invoke() =
    presenter.view?.showLoading() ?: Unit
}
