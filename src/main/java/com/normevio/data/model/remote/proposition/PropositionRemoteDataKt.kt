/*
 * Maps a remote proposition to the domain Proposition, field by field.
 */
package com.normevio.data.model.remote.proposition

import com.normevio.domain.model.proposition.Proposition

/**
 * The raw state goes through PropositionRemoteHelper.getState, so unknown values become PENDING;
 * price converts only when present, and seen becomes isSeen.
 */
fun PropositionRemoteData.toDomain(): Proposition =
  Proposition(
    id = this.id,
    customerId = this.customerId,
    packageId = this.packageId,
    demandId = this.demandId,
    roomId = this.roomId,
    state = PropositionRemoteHelper.getState(this.state),
    price = this.price?.toDomain(),
    supplier = this.supplier.toDomain(),
    message = this.message,
    unreadMessageCount = this.unreadMessageCount,
    isSeen = this.seen
  )
