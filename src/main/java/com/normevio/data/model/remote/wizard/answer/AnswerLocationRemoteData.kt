/*
 * Location answer payload with a type tag and one destination address.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.AnswerRemoteData

data class AnswerLocationRemoteData(override val type: String, val to: AddressRemoteData) : AnswerRemoteData
