/*
 * Enumerates the modes a user can switch between, including pending supplier.
 */
package com.normevio.domain.model.switchMode

enum class SwitchMode {
    CUSTOMER,
    SUPPLIER,
    PENDING_SUPPLIER
}
