/*
 * Lists the actions the main screen can be opened with, each flagged by whether it concerns the
 * customer side, the supplier side or both.
 */
package com.normevio.ui.main.model

enum class MainAction(val isCustomerTarget: Boolean, val isSupplierTarget: Boolean) {
    /**
     * DEFAULT is the only entry with both flags set, and every other entry sets exactly one, so a
     * check on either flag accepts DEFAULT.
     */
    DEFAULT(isCustomerTarget = true, isSupplierTarget = true),
    CUSTOMER_ASK(isCustomerTarget = true, isSupplierTarget = false),
    CUSTOMER_ACTIVITY(isCustomerTarget = true, isSupplierTarget = false),
    CUSTOMER_ACTIVITY_BOOKED(isCustomerTarget = true, isSupplierTarget = false),
    CUSTOMER_ACTIVITY_PENDING(isCustomerTarget = true, isSupplierTarget = false),
    CUSTOMER_APPLY(isCustomerTarget = true, isSupplierTarget = false),
    CUSTOMER_ACCOUNT(isCustomerTarget = true, isSupplierTarget = false),
    /**
     * Each entry from here down targets only the supplier side.
     */
    SUPPLIER_APPLY(isCustomerTarget = false, isSupplierTarget = true),
    SUPPLIER_APPLY_PRIVATE(isCustomerTarget = false, isSupplierTarget = true),
    SUPPLIER_APPLY_PUBLIC(isCustomerTarget = false, isSupplierTarget = true),
    SUPPLIER_ACTIVITY(isCustomerTarget = false, isSupplierTarget = true),
    SUPPLIER_ACTIVITY_BOOKED(isCustomerTarget = false, isSupplierTarget = true),
    SUPPLIER_ACTIVITY_PENDING(isCustomerTarget = false, isSupplierTarget = true),
    SUPPLIER_ACCOUNT(isCustomerTarget = false, isSupplierTarget = true),
    SUPPLIER_CONVERSATION(isCustomerTarget = false, isSupplierTarget = true),
    SUPPLIER_DASHBOARD(isCustomerTarget = false, isSupplierTarget = true)
}
