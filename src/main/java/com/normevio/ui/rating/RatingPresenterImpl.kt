/*
 * Holds the demand and proposition from init, plus a sending flag that allows one request at a
 * time. rate posts through reportSupplier under the instance tag, so dispose can release it. Both
 * callbacks clear the flag before updating the view.
 */
package com.normevio.ui.rating

import com.normevio.models.Demand
import com.normevio.models.PropositionDetail
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.views.base.BasePresenterViewImpl

class RatingPresenterImpl(
    view: RatingView,
    private val stootRepository: StootRepository,
    private val userRepository: UserRepository
) : BasePresenterViewImpl<RatingView>(view), RatingPresenter {

    private var demand: Demand? = null
    private var propositionDetail: PropositionDetail? = null
    private var sending = false

    override fun init(demand: Demand?, propositionDetail: PropositionDetail?) {
        this.demand = demand
        this.propositionDetail = propositionDetail
        propositionDetail?.supplier?.shortname?.let { view.showSupplierName(it) }
        // Validate starts disabled until the bar reports a rating from 1 to 5.
        view.setValidateEnabled(false)
    }

    override fun onRatingChanged(rating: Int) {
        // Example: rating 0 gives false; rating 4 gives true unless a send is in flight.
        view.setValidateEnabled(rating in 1..5 && !sending)
    }

    override fun rate(rating: Int, comment: String) {
        val demandId = demand?.id ?: return
        val propositionId = propositionDetail?.id ?: return
        // Both ids are checked first, then the flag and the range, so a second tap while sending
        // returns here.
        if (sending || rating !in 1..5) return
        sending = true
        view.setValidateEnabled(false)
        view.setLoading(true)
        stootRepository.reportSupplier(getOrCreateInstanceTag(), demandId, propositionId, rating, comment,
            object : RepositoryExceptionCallback<Boolean> {
                override fun onSuccess(data: Boolean) {
                    sending = false
                    view.setLoading(false)
                    view.onRatingSent()
                }

                override fun onError(exception: Exception) {
                    sending = false
                    view.setLoading(false)
                    // Re-enabled so the user can retry after a failure.
                    view.setValidateEnabled(true)
                    // Shows the API's own message when there is one, otherwise the generic toast.
                    val message = (exception as? ApiException)?.apiError?.errorMessage
                    if (message.isNullOrEmpty()) view.showUnknownErrorToast() else view.onError(message)
                }
            })
    }

    override fun dispose() {
        stootRepository.disposeTag(getOrCreateInstanceTag())
    }
}
