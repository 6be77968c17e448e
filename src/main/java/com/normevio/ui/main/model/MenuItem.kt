/*
 * Wraps a single menu entry kind, whose Type values split into customer, supplier and guest
 * entries plus a supplier dashboard.
 */
package com.normevio.ui.main.model

data class MenuItem(
    val type: Type,
) {
    enum class Type {
        CUSTOMER_ACCOUNT,
        CUSTOMER_ACTIVITY,
        CUSTOMER_ASK,
        SUPPLIER_ACCOUNT,
        SUPPLIER_ACTIVITY,
        SUPPLIER_APPLY,
        SUPPLIER_CONVERSATION,
        GUEST_ASK,
        GUEST_ACTIVITY,
        GUEST_AROUND_ME,
        GUEST_ACCOUNT,
        SUPPLIER_DASHBOARD
    }
}
