/*
 * Yes-or-no answer payload that keeps its type tag and its boolean value.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.AnswerRemoteData

data class AnswerBooleanRemoteData(override val type: String, val value: Boolean) : AnswerRemoteData
