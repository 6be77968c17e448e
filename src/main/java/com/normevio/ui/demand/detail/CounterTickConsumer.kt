/*
 * Receives each timed tick and asks the banner view to recompute its countdown.
 */
package com.normevio.ui.demand.detail

import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Timed

class CounterTickConsumer<T>(private val view: DispatchCounterBannerView) : Consumer<Timed<T>> {
    override fun accept(t: Timed<T>) {
        view.updateCounter()
    }
}
