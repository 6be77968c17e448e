/*
 * Stateless success callback that writes one debug line through Timber and does nothing else.
 */
package com.normevio.ui.demand.detail

import timber.log.Timber

/** Logs the success of `markSpentCreditsToastAsNotified`. */
object MarkSpentCreditsSuccessLogger : Function0<Unit> {
  override fun invoke() {
    Timber.d("mark Spent Credits Toast As Notified with Success")
  }
}
