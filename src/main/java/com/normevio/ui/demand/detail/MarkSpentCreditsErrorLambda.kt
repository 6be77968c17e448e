/*
 * Error callback that casts its argument to Throwable and shows its message through the
 * presenter's view, used as a BaseFragment, or an empty string when the message is null.
 */
package com.normevio.ui.demand.detail

import com.normevio.views.base.BaseFragment

class MarkSpentCreditsErrorLambda(
    private val presenter: DemandDetailPresenterImpl
) : Function1<Any?, Unit> {
    /**
     * Invoked with the error of `markSpentCreditsToastAsNotified`.
     */
    override fun invoke(p1: Any?) {
        (presenter.detailView as BaseFragment).onError((p1 as Throwable).message.orEmpty())
    }
}
