/*
 * Carries a remote text answer: its type tag and string value.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.AnswerRemoteData

data class AnswerTextRemoteData(
    override val type: String,
    val value: String
) : AnswerRemoteData
