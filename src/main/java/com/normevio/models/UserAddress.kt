/*
 * Holds an address with coordinates and picks a single display line through a fallback chain;
 * toLocal keeps only the coordinates and locality.
 */
package com.normevio.models

import com.normevio.data.model.local.user.AddressLocalData
import java.io.Serializable

data class UserAddress(var latitude: Double,
                       var longitude: Double,
                       private var addressLine: String?,
                       var postalCode: String,
                       var locality: String?) : Serializable {
    /**
     * Lignes d'adresse de repli, indexées par position.
     */
    private val addressLines: HashMap<Int, String> = HashMap()

    /**
     * Tries addressLine, then entry 0 of addressLines, skipping null or blank values, and ends
     * with locality or an empty string.
     */
    fun getAddressLine(): String {
        addressLine?.let {
            if(it.isNotBlank()) return it
        }
        if(addressLines.isNotEmpty()){
            addressLines[0]?.let {
                if (it.isNotBlank()) return it
            }
        }
        return locality ?: ""
    }

    /**
     * Coordinates of exactly (0.0, 0.0) fail even with a full address line, while a
     * whitespace-only locality passes the emptiness check.
     */
    fun isValid() : Boolean{
        return (latitude!=0.0 || longitude!=0.0) && getAddressLine().isNotEmpty()
    }

    /**
     * With addressLine null, getAddressLine falls through to locality.
     */
    constructor(latitude: Double, longitude: Double, locality: String?) : this(latitude, longitude, addressLine = null, postalCode = "0", locality)
}

/**
 * Convertit l'adresse en modèle de données local.
 * **/
fun UserAddress.toLocal() = AddressLocalData(this.latitude, this.longitude, this.locality)
