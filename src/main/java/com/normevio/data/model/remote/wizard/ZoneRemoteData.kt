/*
 * Serializable remote zone made of an address location and an integer radius.
 */
package com.normevio.data.model.remote.wizard

import com.normevio.data.model.remote.wizard.answer.AddressRemoteData
import java.io.Serializable

data class ZoneRemoteData(
        val location: AddressRemoteData,
        val radius: Int
) : Serializable
