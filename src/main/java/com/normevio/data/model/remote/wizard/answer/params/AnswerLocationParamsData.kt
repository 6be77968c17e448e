/*
 * A location answer that holds one destination address, stored in the field named to.
 */
package com.normevio.data.model.remote.wizard.answer.params

import com.normevio.data.model.remote.wizard.AnswerRemoteData

data class AnswerLocationParamsData(
    override val type: String,
    val to: AddressParamsData,
) : AnswerRemoteData
