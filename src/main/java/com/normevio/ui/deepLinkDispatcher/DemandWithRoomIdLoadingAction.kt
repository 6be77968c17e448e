/*
 * Asks the attached view, if there is one, to show loading; with no view it returns Unit.
 */
package com.normevio.ui.deepLinkDispatcher

class DemandWithRoomIdLoadingAction(
  private val presenter: DeeplinkDispatcherPresenter
) : () -> Unit {
  override fun invoke() = presenter.view?.showLoading() ?: Unit
}
