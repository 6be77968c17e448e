/*
 * Adapts a four-argument callback into one presenter call, adding the switch mode fixed at
 * construction, for when a demand and its proposition have been loaded.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail

class HandleDemandPropositionRatingsCallback(
  private val presenter: DeeplinkDispatcherPresenter,
  private val switchMode: SwitchMode
) : (Demand, PropositionDetail, Boolean, Boolean) -> Unit {
  override fun invoke(
    demand: Demand,
    proposition: PropositionDetail,
    isDemandAnswered: Boolean,
    needFeedback: Boolean
  ) {
    // The order differs from invoke: the proposition is passed last.
    presenter.onDemandPropositionWithSupplierLoaded(
      switchMode,
      demand,
      isDemandAnswered,
      needFeedback,
      proposition
    )
  }
}
