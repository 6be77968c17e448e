package com.normevio.models

import java.text.DecimalFormat

fun Demand.couldBeDispatched(): Boolean {
    // True only while a dispatch exists but has not happened yet.
    return this.dispatch != null && this.dispatch.dispatchedAt == null
}

fun Demand.hasRefused(currentUserID: String?): Boolean {
    // A null user ID never matches, because supplier IDs are non-null.
    val refusedState = this.leadSuppliers?.find { it.id == currentUserID }?.state
    return refusedState == LeadState.REFUSED
}

fun Demand.isDispatched(): Boolean {
    return this.dispatch?.dispatchedAt != null
}

fun Demand.isMine(currentUserID: String?): Boolean {
    return this.user.id == currentUserID
}

fun Demand.isSelected(currentUserID: String?): Boolean {
    return this.leadSuppliers?.any { it.id == currentUserID } ?: false
}

fun Demand.leadCreditsCostFormatted(): String {
    // Keeps at most two decimals and drops trailing zeros, so 3.0 gives "3" and 1.256 gives
    // "1.26".
    return DecimalFormat("#.##").format(this.leadCreditsCost)
}
