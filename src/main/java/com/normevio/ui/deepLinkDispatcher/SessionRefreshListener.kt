/*
 * Asks the presenter's user repository to refresh the profile only when the session refresh flag
 * is true, and ignores a false flag.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.extension.executeCompletable

class SessionRefreshListener(
  private val presenter: DeeplinkDispatcherPresenter
) {
  fun onSessionRefresh(refreshed: Boolean) {
    if (refreshed) presenter.userRepository.refreshProfile().executeCompletable()
  }
}
