/*
 * Date answer payload that keeps its type tag and the raw date text.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.AnswerRemoteData

data class AnswerDateRemoteData(override val type: String, val value:String) : AnswerRemoteData
