/*
 * Sends the view to the landing screen on any error and ignores the throwable; it does nothing
 * when no view is attached.
 */
package com.normevio.ui.deepLinkDispatcher

class DemandWithIdErrorHandler(
  private val presenter: DeeplinkDispatcherPresenter
) : (Throwable) -> Unit {
  override fun invoke(it: Throwable) =
    presenter.view?.openLanding() ?: Unit
}
