/*
 * Splits a demand-and-ownership pair for the wrapped function, passing the demand, the ownership
 * flag and demand.isOpen as the pending flag.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.models.Demand

class DemandWithIdConsumer(
  private val function: (
    demand: Demand,
    isOwner: Boolean,
    isPending: Boolean
  ) -> Unit
) : (Pair<Demand, Boolean>) -> Unit {
  override fun invoke(pair: Pair<Demand, Boolean>) =
    function(pair.first, pair.second, pair.first.isOpen)
}
