package com.normevio.ui.proposition

import com.normevio.utils.UtilsCall

import io.reactivex.observers.DisposableSingleObserver

/**
 * Observer that starts a call to the phone number returned by the repository.
 */
class PhoneCallObserver(@JvmField val presenter: PropositionPresenterImpl) : DisposableSingleObserver<String>() {

  /**
   * The returned string goes straight to UtilsCall.dial as the number to dial.
   */
  override fun onSuccess(response: String) {
    val activity = presenter.propositionView as PropositionActivity
    UtilsCall.dial(activity, response)
  }

  /**
   * Errors reach the user only as the message from Error.invoke.
   */
  override fun onError(e: Throwable) {
    val view = presenter.propositionView
    (view as PropositionActivity).onError(com.normevio.views.base2.Error.invoke(e).message.orEmpty())
  }
}
