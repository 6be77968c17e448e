/*
 * Wraps the list of banks parsed from the JSON "collection" array.
 */
package com.normevio.data.model.remote.payment

import java.io.Serializable

data class BanksRemoteData(
    val collection: List<BankRemoteData>
) : Serializable
