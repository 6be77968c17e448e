/*
 * Opens the landing screen on any error, whatever the throwable, and does nothing when the view is
 * missing.
 */
package com.normevio.ui.deepLinkDispatcher

class DemandWithRoomIdErrorHandler(
  private val presenter: DeeplinkDispatcherPresenter
) : (Throwable) -> Unit {
  override fun invoke(it: Throwable) =
    presenter.view?.openLanding() ?: Unit
}
