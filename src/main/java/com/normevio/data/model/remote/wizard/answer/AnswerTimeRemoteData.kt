/*
 * Carries a remote time answer, whose value arrives as a raw string.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.AnswerRemoteData

data class AnswerTimeRemoteData(
    override val type: String,
    val value: String
) : AnswerRemoteData
