/*
 * Callback through which a selected prediction's place id is resolved into an address.
 */
package com.normevio.module.location

interface SearchAddressListener {
    fun fetchPlaceDetails(id: String)
}
