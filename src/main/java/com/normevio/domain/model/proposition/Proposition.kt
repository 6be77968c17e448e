/*
 * Models a proposition with the ids tying it to a customer, package, demand and room, its state,
 * read status and unread count, its supplier and an optional price.
 */
package com.normevio.domain.model.proposition

import java.io.Serializable

data class Proposition(
    val id: String,
    val customerId: String,
    val packageId: String,
    val demandId: String,
    val roomId: String,
    val state: State,
    val message: String,
    val isSeen: Boolean,
    val unreadMessageCount: Int,
    val supplier: PropositionSupplier,
    val price: Price?
) : Serializable {
    /**
     * Lists the possible states; nothing in this class orders or restricts moves between them.
     */
    enum class State {
        EMPTY,
        PENDING,
        CANCELLED,
        DECLINED,
        DECLINED_DEMAND_DELETED,
        DECLINED_OTHER_ACCEPTED,
        ACCEPTED,
        ACHIEVED,
        DISPUTED
    }
}
