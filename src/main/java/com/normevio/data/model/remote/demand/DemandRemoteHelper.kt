/*
 * Translates the status strings of a demand into the domain enums State, Visibility and
 * WorkflowState. Each function compares its input against private constants using exact,
 * case-sensitive string equality. When nothing matches, it falls back to a fixed default, so an
 * unknown value never makes the conversion fail.
 */
package com.normevio.data.model.remote.demand

import com.normevio.domain.model.demand.State
import com.normevio.domain.model.demand.Visibility
import com.normevio.domain.model.demand.WorkflowState

object DemandRemoteHelper {
    /**
     * These are the JSON values accepted for visibility, and each maps to the Visibility constant
     * of the same name.
     */
    private const val VISIBILITY_PUBLIC = "public"
    private const val VISIBILITY_PRIVATE = "private"
    private const val VISIBILITY_RESTRICTED = "restricted"
    private const val VISIBILITY_LEAD = "lead"

    /**
     * These are the JSON values for the demand's state, one for each State branch below.
     */
    private const val STATE_OPEN = "open"
    private const val STATE_DELETED = "deleted"
    private const val STATE_CANCELLED = "cancelled"
    private const val STATE_ACHIEVED = "achieved"
    private const val STATE_BOOKED = "booked"

    /**
     * These are the workflow values, and all fourteen have their own branch in getWorkflowState.
     * Longer values such as proposition_declined_demand_accepted are separate keys, not variants
     * of proposition_declined.
     */
    private const val WORKFLOW_STATE_DEMAND_CANCELLED = "demand_cancelled"
    private const val WORKFLOW_STATE_DEMAND_PUBLISHED = "demand_published"
    private const val WORKFLOW_STATE_DEMAND_MODERATED = "demand_moderated"
    private const val WORKFLOW_STATE_PROPOSITION_ACCEPTED = "proposition_accepted"
    private const val WORKFLOW_STATE_PROPOSITION_CANCELLED = "proposition_cancelled"
    private const val WORKFLOW_STATE_PROPOSITION_ACHIEVED = "proposition_achieved"
    private const val WORKFLOW_STATE_PROPOSITION_DISPUTED = "proposition_disputed"
    private const val WORKFLOW_STATE_PROPOSITION_EVALUATED = "proposition_evaluated"
    private const val WORKFLOW_STATE_PROPOSITION_DECLINED = "proposition_declined"
    private const val WORKFLOW_STATE_PROPOSITION_PENDING = "proposition_pending"
    private const val WORKFLOW_STATE_PROPOSITION_EMPTY = "proposition_empty"
    private const val WORKFLOW_STATE_PROPOSITION_DECLINED_DEMAND_ACCEPTED = "proposition_declined_demand_accepted"
    private const val WORKFLOW_STATE_PROPOSITION_DECLINED_DEMAND_CANCELLED = "proposition_declined_demand_cancelled"
    private const val WORKFLOW_STATE_PROPOSITION_DECLINED_DEMAND_MODERATED = "proposition_declined_demand_moderated"

    /**
     * Anything outside the five known values becomes OPEN, including an empty string or a
     * different case. For example, "Booked" yields OPEN rather than BOOKED, because matching is
     * exact.
     */
    fun getState(state: String): State = when (state) {
        STATE_OPEN -> State.OPEN
        STATE_DELETED -> State.DELETED
        STATE_CANCELLED -> State.CANCELLED
        STATE_ACHIEVED -> State.ACHIEVED
        STATE_BOOKED -> State.BOOKED
        else -> State.OPEN
    }

    /**
     * Any value other than the four known ones falls back to PUBLIC, so an unrecognised visibility
     * is handled as public.
     */
    fun getVisibility(visibility: String): Visibility = when (visibility) {
        VISIBILITY_PUBLIC -> Visibility.PUBLIC
        VISIBILITY_PRIVATE -> Visibility.PRIVATE
        VISIBILITY_RESTRICTED -> Visibility.RESTRICTED
        VISIBILITY_LEAD -> Visibility.LEAD
        else -> Visibility.PUBLIC
    }

    /**
     * Matching uses whole-string equality, so branch order does not matter. For example,
     * "proposition_declined_demand_cancelled" reaches only its own branch and never the shorter
     * proposition_declined one. Any unlisted value becomes DEMAND_PUBLISHED.
     */
    fun getWorkflowState(workflowState: String): WorkflowState = when (workflowState) {
        WORKFLOW_STATE_DEMAND_CANCELLED -> WorkflowState.DEMAND_CANCELLED
        WORKFLOW_STATE_DEMAND_PUBLISHED -> WorkflowState.DEMAND_PUBLISHED
        WORKFLOW_STATE_DEMAND_MODERATED -> WorkflowState.DEMAND_MODERATED
        WORKFLOW_STATE_PROPOSITION_ACCEPTED -> WorkflowState.PROPOSITION_ACCEPTED
        WORKFLOW_STATE_PROPOSITION_CANCELLED -> WorkflowState.PROPOSITION_CANCELLED
        WORKFLOW_STATE_PROPOSITION_ACHIEVED -> WorkflowState.PROPOSITION_ACHIEVED
        WORKFLOW_STATE_PROPOSITION_DISPUTED -> WorkflowState.PROPOSITION_DISPUTED
        WORKFLOW_STATE_PROPOSITION_EVALUATED -> WorkflowState.PROPOSITION_EVALUATED
        WORKFLOW_STATE_PROPOSITION_DECLINED -> WorkflowState.PROPOSITION_DECLINED
        WORKFLOW_STATE_PROPOSITION_EMPTY -> WorkflowState.PROPOSITION_EMPTY
        WORKFLOW_STATE_PROPOSITION_PENDING -> WorkflowState.PROPOSITION_PENDING
        WORKFLOW_STATE_PROPOSITION_DECLINED_DEMAND_ACCEPTED -> WorkflowState.PROPOSITION_DECLINED_DEMAND_ACCEPTED
        WORKFLOW_STATE_PROPOSITION_DECLINED_DEMAND_CANCELLED -> WorkflowState.PROPOSITION_DECLINED_DEMAND_CANCELLED
        WORKFLOW_STATE_PROPOSITION_DECLINED_DEMAND_MODERATED -> WorkflowState.PROPOSITION_DECLINED_DEMAND_MODERATED
        else -> WorkflowState.DEMAND_PUBLISHED
    }
}
