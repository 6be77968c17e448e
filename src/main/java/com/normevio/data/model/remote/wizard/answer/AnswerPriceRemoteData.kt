/*
 * Carries a remote price answer: its type tag and an integer value.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.AnswerRemoteData

data class AnswerPriceRemoteData(
    override val type: String,
    val value: Int
) : AnswerRemoteData
