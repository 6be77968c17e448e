/*
 * Called by the activity in order: init once with the extras, onRatingChanged on each bar move,
 * rate on the validate tap.
 */
package com.normevio.ui.rating

import com.normevio.models.Demand
import com.normevio.models.PropositionDetail
import com.normevio.views.base.BasePresenter

interface RatingPresenter : BasePresenter {
    fun init(demand: Demand?, propositionDetail: PropositionDetail?)
    fun onRatingChanged(rating: Int)
    /**
     * Sends the rating (1 to 5) and the comment for the proposition (PATCH /propositions/{id}/rate).
     */
    fun rate(rating: Int, comment: String)
}
