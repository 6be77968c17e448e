/*
 * Translates the remote state strings into Proposition.State values, so the rest of the mapping
 * never handles raw state text.
 */
package com.normevio.data.model.remote.proposition

import com.normevio.domain.model.proposition.Proposition

object PropositionRemoteHelper {

  /**
   * These literals must match the incoming state strings exactly, because getState uses
   * case-sensitive string equality.
   */
  private const val STATE_ACCEPTED = "accepted"
  private const val STATE_ACHIEVED = "achieved"
  private const val STATE_CANCELLED = "cancelled"
  private const val STATE_DECLINED = "declined"
  private const val STATE_DECLINED_OTHER_ACCEPTED = "declined_other_accepted"
  private const val STATE_DISPUTED = "disputed"
  private const val STATE_PENDING = "pending"
  private const val STATE_EMPTY = "empty"
  private const val STATE_DECLINED_DEMAND_DELETED = "declined_demand_deleted"

  /**
   * Checks state against each constant in turn; any unlisted string falls back to PENDING, so
   * "Accepted" yields PENDING rather than ACCEPTED.
   */
  fun getState(state: String): Proposition.State {
    return when (state) {
      STATE_PENDING -> Proposition.State.PENDING
      STATE_ACCEPTED -> Proposition.State.ACCEPTED
      STATE_DECLINED -> Proposition.State.DECLINED
      STATE_DECLINED_OTHER_ACCEPTED -> Proposition.State.DECLINED_OTHER_ACCEPTED
      STATE_CANCELLED -> Proposition.State.CANCELLED
      STATE_DISPUTED -> Proposition.State.DISPUTED
      STATE_EMPTY -> Proposition.State.EMPTY
      STATE_ACHIEVED -> Proposition.State.ACHIEVED
      STATE_DECLINED_DEMAND_DELETED -> Proposition.State.DECLINED_DEMAND_DELETED
      else -> Proposition.State.PENDING
    }
  }

}
