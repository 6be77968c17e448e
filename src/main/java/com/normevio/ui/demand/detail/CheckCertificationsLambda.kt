package com.normevio.ui.demand.detail

import com.normevio.datasources.services.localservices.preferences.LocalPreferences
import com.normevio.models.Demand
import com.normevio.models.isDispatched

class CheckCertificationsLambda(
    private val demand: Demand,
    private val presenter: DemandDetailPresenterImpl
) : Function1<Any?, Unit> {
    /**
     * Invoked with the output of `checkCertifications`.
     */
    override fun invoke(p1: Any?) {
        // The value must be a Boolean; null or any other type throws here. False sends the user to
        // hub and spoke with the constructor demand's certifications.
        if (p1 as Boolean) {
            // This branch reads presenter.demand, not the constructor's demand. If it or its
            // packageId is null, nothing is tracked and nothing is navigated.
            presenter.demand?.let { demand ->
                demand.packageId?.let { packageId ->
                    (presenter.detailView as DemandDetailFragment).trackDemandApply(
                        demand.id, demand.visibility, demand.isDispatched()
                    )
                    // The intro is shown only for public or private demands, and only when enabled
                    val showIntro = (presenter.demand?.isPublic() == true || presenter.demand?.isPrivate() == true) &&
                        presenter.preferences.shouldShowPropositionIntro()
                    // The intro is reached only when the preference allows it; otherwise the
                    // wizard opens directly.
                    if (showIntro) {
                        (presenter.detailView as DemandDetailFragment).navigateToPropositionIntro(packageId, demand)
                    } else {
                        (presenter.detailView as DemandDetailFragment).navigateToPropositionWizard(packageId, demand)
                    }
                }
            }
        } else {
            (presenter.detailView as DemandDetailFragment).navigateToHubAndSpoke(demand.packageCertifications)
        }
    }
}

private const val PROPOSITION_INTRO_SHOWN_KEY = "proposition_intro_shown_key"

/**
 * The proposition intro is shown the first time only: this first check records that it was shown.
 */
private fun LocalPreferences.shouldShowPropositionIntro(): Boolean {
    if (sharedPreferences.contains(PROPOSITION_INTRO_SHOWN_KEY)) return false
    putToPreferences(PROPOSITION_INTRO_SHOWN_KEY, true)
    return true
}
