/*
 * Holds the package state strings; the supplier mapper compares only against ACTIVE.
 */
package com.normevio.data.model.remote.category

class CategoryPackageState {
    companion object {
        const val REMOVED = "removed"
        const val ACTIVE = "active"
    }
}
