/*
 * Holds the one regulation value the supplier mapper treats as regulated.
 */
package com.normevio.data.model.remote.category

class CategoryPackageRegulation {
    companion object {
        const val HIGH_REGULATION = "high"
    }
}
