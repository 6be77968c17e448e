/*
 * A media answer whose content is one string value, kept alongside its type.
 */
package com.normevio.data.model.remote.wizard.answer.params

import com.normevio.data.model.remote.wizard.AnswerRemoteData

data class AnswerMediaParamsData(
    override val type: String,
    val value : String
) : AnswerRemoteData
