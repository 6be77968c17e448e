/*
 * Remote text choice option carrying only type, id and label.
 */
package com.normevio.data.model.remote.wizard.question.choice

data class QuestionChoiceOptionTextRemoteData(
    override val type: String,
    override val id: String,
    override val label: String,
)  : QuestionChoiceOptionRemoteData
