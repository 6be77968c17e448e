/*
 * Remote time choice option; Gson reads answerFormat from the answer_format JSON key and the rest
 * by name.
 */
package com.normevio.data.model.remote.wizard.question.choice

import com.google.gson.annotations.SerializedName

data class QuestionChoiceOptionTimeRemoteData(
    override val type: String,
    override val id: String,
    override val label: String,
    @SerializedName(value = "answer_format")
    val answerFormat:String
)  : QuestionChoiceOptionRemoteData
