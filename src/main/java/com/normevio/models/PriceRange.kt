/*
 * Serializable integer bounds that Gson reads from the JSON keys min and max.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PriceRange(@SerializedName("min")
                      val min: Int,
                      @SerializedName("max")
                      val max: Int): Serializable
